/*
 * Shows a bottom-anchored dialog where the user picks an axle-count label from a scrolling picker.
 * The constructor builds the views, loads the fixed labels into the picker, places the inflated
 * layout inside the shared customDialog and widens it to the screen width. Pressing OK reads the
 * picker's current string, hands it to the registered listener and closes the dialog, while Cancel
 * only closes it. setSelectButton scrolls the picker to a stored label so that a previous choice
 * is shown again.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.fenmerex.navi.util.EasyPickerView;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description: 车轴数
 */
public class VehicleAxleNumberDialogHelper extends DialogHelper {

	/**
	 * 返回监听接口
	 */
	public interface OnAxleNumberSelectListener {

		public void OnAxleNumberSelect(String number);
	}
	
	public Button btn_axleNumber_cancel;
	
	public Button btn_axleNumber_ok;
	/** 车轴 */
	public List<String> listNumber = new ArrayList<String>();
	/**
	 * Picker labels in display order; the initial position set in initData and the index found by
	 * setSelectButton both refer to positions in this array.
	 */
	public String[] axleNumber = {"2轴","3轴","4轴","5轴","6轴","6轴以上"};
	public EasyPickerView loopView_axleNumber;
	/**
	 * Holds the label passed to the constructor or to setSelectButton; getSelectButton returns it,
	 * and nothing else in this class reads it.
	 */
	public String selectButton;
	
	/**
	 * 选中列表回调
	 */
	public OnAxleNumberSelectListener listener;
	
	public View rootView;

	public VehicleAxleNumberDialogHelper() {
		customDialog = new CustomDialog(context);
        customDialog.setTitle("");
        customDialog.setMessage("");
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
        customDialog.setButtonMode(CustomDialog.ButtonMode.none);
        
        // initView must run first, because initData fills the picker it finds and setMiddleView
        // needs the rootView it inflates; in the other order both calls would hit null fields.
        initView();
        initData();
        
        customDialog.setLineMarginTop(0, 0, 0, 0);
        customDialog.setMiddleView(rootView);
        //设置宽度
        WindowManager wm1 = (WindowManager) context
		        .getSystemService(Context.WINDOW_SERVICE);
        // The default display's width in pixels becomes the dialog's maximum width, so the bottom
        // dialog can span the whole screen.
        int width = wm1.getDefaultDisplay().getWidth();
        customDialog.setMaxWidth(width);
	}
	
	/**
	 * Builds the dialog as the no-argument constructor does, then stores the label.
	 */
	public VehicleAxleNumberDialogHelper(String selectButton) {
		this();
		this.selectButton = selectButton;
	}

	/**
	 * 初始化车轴数
	 */
	private void initData() {
		listNumber = Arrays.asList(axleNumber);
		loopView_axleNumber.setDataList(listNumber);
		// Starts the picker on index 2, the third label, until setSelectButton moves it.
		loopView_axleNumber.setScrollPosition1(2);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		// 取消
		rootView = View.inflate(context, R.layout.fdnavi_fdsetting_dialog_vehicle_axle_number_por, null);
		btn_axleNumber_cancel = (Button)rootView.findViewById(R.id.btn_axleNumber_cancel);
		// 确认
		btn_axleNumber_ok = (Button)rootView.findViewById(R.id.btn_axleNumber_ok);
		// 车轴数选择
		loopView_axleNumber = (EasyPickerView) rootView.findViewById(R.id.loopView_axleNumber);
		btn_axleNumber_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 得到选择的滚轮数据
				String selectedABuf = loopView_axleNumber.getCurString();
				// The listener is optional, and the dialog is dismissed whether or not one is set.
				if (listener != null) {
					listener.OnAxleNumberSelect(selectedABuf);
				}
				
				customDialog.dismiss();
			}
		});
		btn_axleNumber_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		
		// Both scroll callbacks are empty, so the choice is read only when OK is pressed.
		loopView_axleNumber.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
			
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

	
	public void setOnAxleNumberSelectListener(OnAxleNumberSelectListener listener){
		this.listener = listener;
	}
	

	/**
	 * selectButton must not be null, because equals is called on it. The loop does not break, but
	 * the labels are distinct, so at most one index matches. For example, a label equal to
	 * axleNumber[1] scrolls the picker to 1, and an unknown label leaves the picker where it was.
	 */
	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		for (int i = 0; i < axleNumber.length; i++) {
			if (selectButton.equals(axleNumber[i].toString())) {
				// 设置车轴数回显
				loopView_axleNumber.setScrollPosition1(i);
			}
		}
	}
	
	@Override
	public void showDialog() {
		super.showDialog();
	}

}
