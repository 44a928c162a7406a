/*
 * Shows a bottom-anchored dialog with a scrolling picker for the vehicle energy type, drawn from
 * one of two label arrays. The isNewEnergy flag decides which array initData loads: the four-entry
 * content or the two-entry content1. The constructor builds the views, loads the list for the
 * current flag and sizes the dialog to the screen width. OK passes the picker's current string to
 * the listener and closes the dialog, Cancel only closes it, and setSelectButton scrolls to a
 * stored label within whichever array the flag selects.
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
 * @Description: 能源类型
 */
public class VehicleEnergyTypeDialogHelper extends DialogHelper {

	/**
	 * 返回监听接口
	 */
	public interface OnTypeSelectListener {

		public void onTypeSelect(String number);
	}
	
	public Button btn_cancel;
	
	public Button btn_ok;
	/** 能源类型 */
	public List<String> listNumber = new ArrayList<String>();
	/**
	 * False at construction, so the picker first shows content. Changing it through setNewEnergy
	 * reloads the picker, but assigning the public field directly does not.
	 */
	public boolean isNewEnergy = false;
	//非新能源类型
	public String[] content = {"汽油","柴油","纯电动","插电混合"};
	public EasyPickerView loopView_content;
	
	public String selectButton;
	
	
	//新能源类型
	public String[] content1 = {"纯电动","插电混合"};
	public OnTypeSelectListener listener;
	public View rootView;

	public VehicleEnergyTypeDialogHelper() {
		customDialog = new CustomDialog(context);
        customDialog.setTitle("");
        customDialog.setMessage("");
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
        customDialog.setButtonMode(CustomDialog.ButtonMode.none);
        
        // The views must exist before initData fills the picker and before setMiddleView attaches
        // rootView.
        initView();
        initData();
        
        customDialog.setLineMarginTop(0, 0, 0, 0);
        customDialog.setMiddleView(rootView);
        //设置宽度
        WindowManager wm1 = (WindowManager) context
		        .getSystemService(Context.WINDOW_SERVICE);
        int width = wm1.getDefaultDisplay().getWidth();
        customDialog.setMaxWidth(width);
	}
	
	public VehicleEnergyTypeDialogHelper(String selectButton) {
		this();
		this.selectButton = selectButton;
	}

	/**
	 * 初始化
	 */
	private void initData() {
		// The flag picks the source array. The picker's list is replaced outright, not merged with
		// the old one.
		if (isNewEnergy) {
			listNumber = Arrays.asList(content1);			
		}else {
			listNumber = Arrays.asList(content);
		}
		loopView_content.setDataList(listNumber);
		// Starts on index 1, the second label of whichever list was just loaded.
		loopView_content.setScrollPosition1(1);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		// 取消
		rootView = View.inflate(context, R.layout.fdnavi_fdsetting_dialog_vehicle_energy_type_por, null);
		btn_cancel = (Button)rootView.findViewById(R.id.btn_cancel);
		// 确认
		btn_ok = (Button)rootView.findViewById(R.id.btn_ok);
		// 选择
		loopView_content = (EasyPickerView) rootView.findViewById(R.id.loopView_content);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 得到选择的滚轮数据
				String selectedBuf = loopView_content.getCurString();
				// The listener is optional, and the dialog closes either way.
				if (listener != null) {
					listener.onTypeSelect(selectedBuf);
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
		
		loopView_content.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
			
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
	public boolean isNewEnergy() {
		return isNewEnergy;
	}

	/**
	 * Stores the flag and reloads the picker at once, which also resets it to index 1. Call this
	 * before setSelectButton, because that method searches the array the flag currently selects.
	 */
	public void setNewEnergy(boolean isNewEnergy) {
		this.isNewEnergy = isNewEnergy;
		initData();
	}
	
	public void setOnTypeSelectListener(OnTypeSelectListener listener){
		this.listener = listener;
	}
	

	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		// Positions differ between the two arrays. The label at content1[0] is also content[2], so
		// the same label scrolls to 0 when the flag is true and to 2 when it is false.
		// selectButton must not be null, and an unmatched label leaves the picker unchanged.
		if (isNewEnergy) {
			for (int i = 0; i < content1.length; i++) {
				if (selectButton.equals(content1[i].toString())) {
					// 能源类型回显
					loopView_content.setScrollPosition1(i);
				}
			}
		}else {
			for (int i = 0; i < content.length; i++) {
				if (selectButton.equals(content[i].toString())) {
					// 能源类型回显
					loopView_content.setScrollPosition1(i);
				}
			}
		}
		
	}
	
	@Override
	public void showDialog() {
		super.showDialog();
	}

}
