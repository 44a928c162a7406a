/*
 * Shows a bottom dialog that lists phone numbers and dials the one whose row is tapped. The
 * constructor builds the inherited customDialog from the inherited context, inflates the view,
 * fills the list, then sets that view as the dialog body at full display width. A child click on a
 * row looks up the number at that position in phoneList and passes it to TelephoneCallHelper. The
 * cancel button only dismisses the dialog.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.TelephoneCallHelper;
import com.fenmerex.navi.viewer.widget.searchlistwidget.SearchPoiPhoneAdapter;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 拨打电话DialogHelper
 *
 */
public class CallPhoneDialogHelper extends DialogHelper implements
        BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener {
    public RecyclerView list_phone;
    public List<String> listPhone=new ArrayList<String>();
    public String[] phoneNumber = new String[]{};
    public Button btn_callPhone_cancel;
    public SearchPoiPhoneAdapter adapter;
    public View rootView;
    /**
     * Mutable copy of the numbers that backs the adapter, and where click positions are looked up.
     */
    public ArrayList<String> phoneList=new ArrayList<String>();
    public CallPhoneDialogHelper(String[] phoneNumber){
        this.phoneNumber=phoneNumber;
        customDialog = new CustomDialog(context);
        customDialog.setTitle("");
        customDialog.setMessage("");
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
        customDialog.setButtonMode(CustomDialog.ButtonMode.none);
        // initView must run before initData, because initData sets the adapter on list_phone,
        // which initView creates.
        initView();
        initData();
        customDialog.setLineMarginTop(0, 0, 0, 0);
        customDialog.setMiddleView(rootView);
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        customDialog.setMaxWidth(manager.getDefaultDisplay().getWidth());
    }
    private void initData(){
        // Arrays.asList gives a fixed-size view of the array, so its items are copied one by one
        // into the separate phoneList.
        listPhone= Arrays.asList(phoneNumber);
        for(int i=0;i<listPhone.size();i++){
            phoneList.add(listPhone.get(i));
        }
        adapter=new SearchPoiPhoneAdapter(phoneList);
        list_phone.setAdapter(adapter);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(GlobalUtil.getContext());//获取layoutManager
        list_phone.setLayoutManager(layoutManager);//给recycler设置layoutManager
        // Only child clicks are registered; onItemClick is never set as a listener here.
        adapter.setOnItemChildClickListener(this);

    }
    private void initView(){
        rootView=View.inflate(context, R.layout.fdnavi_fdsearch_dialog_call_phone_por, null);
        btn_callPhone_cancel=(Button)rootView.findViewById(R.id.btn_callPhone_cancel);
        list_phone=(RecyclerView)rootView.findViewById(R.id.list_phone);
        btn_callPhone_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
    }

    @Override
    public void showDialog() {
        super.showDialog();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes phoneList, which holds the same order as the adapter's list.
        callPhone(phoneList.get(position));
    }

    private void callPhone(String phone){
        TelephoneCallHelper.getInstance().TelephoneCall(phone);
    }

}
