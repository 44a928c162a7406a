/*
 * Shows a bottom-anchored dialog with a wheel picker over four fixed plate colour labels. On OK
 * the picker's current string goes to OnTypeSelectListener and the dialog closes, while cancel
 * only closes it. setSelectButton scrolls the picker to the entry equal to the given text. The
 * constructor must create the views before initData fills the picker.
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

public class VehiclePlateColorDialogHelper extends DialogHelper {
	public View rootView;
	public Button btn_cancel;
	public Button btn_ok;
	public EasyPickerView loopView_content;
	public List<String> listNumber = new ArrayList<String>();
	/**
	 * Picker order follows this array, and setSelectButton maps a label back to its index here.
	 */
	public String content[] = { "蓝牌", "黄牌", "绿牌", "黑牌" };
	
	public String selectButton;
	public OnTypeSelectListener listener;
	
	public VehiclePlateColorDialogHelper() {
		super();
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog
				.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		// initData uses loopView_content, so initView has to run first.
		this.initView();
		this.initData();
		customDialog.setLineMarginTop(0, 0, 0, 0);
		customDialog.setMiddleView(rootView);
		
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = windowManager.getDefaultDisplay().getWidth();
		
		customDialog.setMaxWidth(width);
	}
	
	/**
	 * Only stores the value; the picker is not scrolled until setSelectButton is called.
	 */
	public VehiclePlateColorDialogHelper(String selectButton) {
		this();
		this.selectButton = selectButton;
	}

	private void initView() {

		rootView = View.inflate(context,
				R.layout.fdnavi_fdsetting_dialog_vehicle_plate_color_por, null);
		btn_cancel = (Button) rootView
				.findViewById(R.id.btn_cancel);
		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
		loopView_content = (EasyPickerView) rootView.findViewById(R.id.loopView_content);

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Sends whatever the picker currently shows, not selectButton.
				String content = loopView_content.getCurString();
				if (listener != null) {
					listener.onTypeSelect(content);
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
			public void onScrollFinished(int currentItem) {
			}
		
			@Override
			public void onScrollChanged(int currentItem) {
			}
		});
		

	}

	
	private void initData() {
		
		// The list is backed by the content array and is fixed-size, and index 2 is passed as the
		// starting scroll position.
		listNumber = Arrays.asList(content);
		loopView_content.setDataList(listNumber);
		loopView_content.setScrollPosition1(2);
	}
	
	public String getSelectButton() {
		return selectButton;
	}
	/**
	 * 设置OnTypeSelectListener
	 * @param listener
	 */
	public void setOnTypeSelectListener(OnTypeSelectListener listener) {
		this.listener = listener;
	}
	public interface OnTypeSelectListener {
		void onTypeSelect(String truckType);		
	}
	
	@Override
	public void showDialog() {
		super.showDialog();
	}
	
	/**
	 * selectButton must be non-null; with no matching label the picker keeps its current position.
	 */
	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		for (int i=0; i < content.length; i++) {
			if (selectButton.equals(content[i].toString())) {
				loopView_content.setScrollPosition1(i);
			} 
		}
	}
	
}
