/*
 * Shows a bottom dialog with a scroll picker of strings, a title, and OK and cancel buttons. The
 * caller chains setData, setTitle and setOnSelectListener, and may then call setSelectButton to
 * scroll to a given value. OK reads the picker's current string, passes it to the listener if one
 * is set, and dismisses the dialog. Cancel only dismisses it.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenmerex.navi.util.EasyPickerView;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用ePickerDiaoHelper
 *
 */
public class CommonEasyPickerDialogHelper extends DialogHelper {
    public EasyPickerView easyPickerView;
    public Button btn_ok;
    public Button btn_cancel;
    public View rootView;
    public TextView tv_title;
    public List<String> data=new ArrayList<String>();
    public OnSelectListener listener;
    public String selectButton;
    /**
     * Builds the dialog as the no-argument constructor does, then stores the label.
     */
    public CommonEasyPickerDialogHelper(String selectButton){
        // No scrolling happens here, unlike in setSelectButton, since data is still an empty list
        // at this point.
        this();
        this.selectButton=selectButton;
    }
    public CommonEasyPickerDialogHelper() {
        customDialog = new CustomDialog(context);
        customDialog.setTitle("");
        customDialog.setMessage("");
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
        customDialog.setButtonMode(CustomDialog.ButtonMode.none);
        initView();
        customDialog.setLineMarginTop(0, 0, 0, 0);
        customDialog.setMiddleView(rootView);
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int x = manager.getDefaultDisplay().getWidth();
        customDialog.setMaxWidth(x);
    }
    private void initView(){
        rootView= View.inflate(context, R.layout.fdnavi_fdsetting_dialog_common_picker_por, null);
        btn_cancel=(Button)rootView.findViewById(R.id.btn_cancel);
        btn_ok=(Button)rootView.findViewById(R.id.btn_ok);
        tv_title=(TextView)rootView.findViewById(R.id.tv_title);
        easyPickerView=(EasyPickerView)rootView.findViewById(R.id.easyPickerView);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String curString=easyPickerView.getCurString(); //获取cur
                if(listener!= null){
                    // The dialog is dismissed after this call whether or not a listener exists.
                    listener.OnAxleNumberSelect(curString);
                }
                customDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });

        easyPickerView.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollFinished(int position) {

            }

            @Override
            public void onScrollChanged(int deltaY) {

            }
        });
    }


    public String getSelectButton() {
        return selectButton;
    }

    /**
     * Replaces the picker's list and resets it to the first item. Call this before
     * setSelectButton, which searches this.data.
     */
    public CommonEasyPickerDialogHelper setData(List<String> data) {
        if (data != null) {
            this.data = data;
        }
        easyPickerView.setDataList(data);
        easyPickerView.setScrollPosition1(0);
        return this;
    }

    public CommonEasyPickerDialogHelper setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public void setSelectButton(String selectButton) {
        this.selectButton = selectButton;
        // The loop does not stop at the first match, so the last equal entry wins: for
        // ["1","2","2"] and "2" it scrolls to index 2. With no match the position is left where it
        // was.
        for(int i=0;i<data.size();i++){
            if(data.get(i) != null && data.get(i).equals(selectButton)){
                easyPickerView.setScrollPosition1(i);
            }
        }
    }

    public CommonEasyPickerDialogHelper setTitle(String title) {
        tv_title.setText(title);
        return this;
    }

    @Override
    public void showDialog() {
        super.showDialog();
    }
    /**
     * Receives the string shown under the picker when OK is pressed.
     */
    public interface OnSelectListener{
        public void OnAxleNumberSelect(String axleNumber);
    }

}
