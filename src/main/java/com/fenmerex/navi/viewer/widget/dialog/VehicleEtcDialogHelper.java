/*
 * Shows a bottom-anchored yes/no dialog that asks whether the vehicle has ETC, using a two-label
 * scrolling picker. The constructor runs initView, initData and setListener in that order, then
 * embeds the layout and widens the dialog to the screen width. The layout is a generic type-picker
 * layout, so the question is supplied as the title text in code. OK sends the picker's current
 * string to the listener and closes the dialog, Cancel only closes it, and setSelectButton scrolls
 * the picker to a matching stored label.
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
import java.util.Arrays;
import java.util.List;

/**
 * @Description: 是否有ETC
 */
public class VehicleEtcDialogHelper extends DialogHelper {

	/**
	 * 返回监听接口
	 */
	public interface OnTypeSelectListener {

		public void OnTypeSelect(String number);
	}
	
	public Button btn_cancel;
	
	public Button btn_ok;
	public TextView tv_title;
	/** 是否有ETC选项 */
	public List<String> listNumber = new ArrayList<String>();
	/**
	 * The two picker labels in display order; setSelectButton returns an index into this array.
	 */
	public String[] data = {"是","否"};
	public EasyPickerView loopView;
	public String selectButton;
	
	/**
	 * 选中列表回调
	 */
	public OnTypeSelectListener listener;
	
	public View rootView;

	public VehicleEtcDialogHelper() {
		customDialog = new CustomDialog(context);
        customDialog.setTitle("");
        customDialog.setMessage("");
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
        customDialog.setButtonMode(CustomDialog.ButtonMode.none);
        
        initView();
        initData();
        // setListener runs after initView because it attaches handlers to the buttons and the
        // picker that initView looks up; called earlier, it would fail on null fields.
        setListener();
        customDialog.setLineMarginTop(0, 0, 0, 0);
        customDialog.setMiddleView(rootView);
        //设置宽度
        WindowManager wm1 = (WindowManager) context
		        .getSystemService(Context.WINDOW_SERVICE);
        // The screen width in pixels caps the dialog's width, so the bottom dialog can fill the
        // screen horizontally.
        int width = wm1.getDefaultDisplay().getWidth();
        customDialog.setMaxWidth(width);
	}
	
	/**
	 * Builds the dialog as the no-argument constructor does, then stores the label.
	 */
	public VehicleEtcDialogHelper(String selectButton) {
		this();
		this.selectButton = selectButton;
	}

	/**
	 * 初始化是否有ETC选项
	 */
	private void initData() {
		listNumber = Arrays.asList(data);
		loopView.setDataList(listNumber);
		loopView.setScrollPosition1(2);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		// 取消
		rootView = View.inflate(context, R.layout.fdnavi_fdsetting_dialog_type_por, null);
		btn_cancel = (Button)rootView.findViewById(R.id.btn_cancel);
		// 确认
		btn_ok = (Button)rootView.findViewById(R.id.btn_ok);
		// title
		tv_title = (TextView)rootView.findViewById(R.id.tv_title);
		// 是否有ETC选择
		loopView = (EasyPickerView) rootView.findViewById(R.id.loopView);
		// The title comes from code, not from the layout, so that the shared layout can be reused
		// for other questions.
		tv_title.setText("是否有ETC");
	}
	
	private void setListener() {
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 得到选择的滚轮数据
				String moredata = loopView.getCurString();
				// The listener is optional, and the dialog is dismissed either way.
				if (listener != null) {
					listener.OnTypeSelect(moredata);
				}
				
				customDialog.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		
		// Both scroll callbacks are empty, so the choice is read only when OK is pressed.
		loopView.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
			
			@Override
			public void onScrollChanged(int curIndex) {
				
			}
			
			@Override
			public void onScrollFinished(int result) {
				
			}
		});
	}
	
	
	public String getSelectButton() {
		return selectButton;
	}

	
	public void setOnTypeSelectListener(OnTypeSelectListener listener){
		this.listener = listener;
	}
	

	/**
	 * selectButton must not be null. A label equal to data[1] scrolls the picker to index 1, and a
	 * label that matches neither entry leaves the picker where it was.
	 */
	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		for (int i = 0; i < data.length; i++) {
			if (selectButton.equals(data[i].toString())) {
				// 设置是否有ETC设置
				loopView.setScrollPosition1(i);
			}
		}
	}
	
	@Override
	public void showDialog() {
		super.showDialog();
	}

}
