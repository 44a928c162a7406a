/*
 * Shows a bottom-anchored dialog with a wheel picker over four fixed truck type labels. OK passes
 * the picker's current string to OnTypeSelectListener.OnTruckTypeSelect and dismisses, and cancel
 * just dismisses. setSelectButton scrolls the picker to the entry whose text matches. The
 * constructor runs initView, initData and setListener in that order because the later two use
 * views created by the first.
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

public class VehicleTypeDialogHelper extends DialogHelper {
	
	public View rootView;
	public Button btn_cancel;
	public Button btn_ok;
	public EasyPickerView loopView_truckType;
	public List<String> listNumber = new ArrayList<String>();
	/**
	 * The picker shows these in array order, and setSelectButton relies on the same indices.
	 */
	public String truckType[] = { "微型货车", "轻型货车", "中型货车", "重型货车" };
	
	public String selectButton;
	public OnTypeSelectListener listener;
	
	public VehicleTypeDialogHelper() {
		super();
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog
				.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		this.initView();
		this.initData();
		this.setListener();
		customDialog.setLineMarginTop(0, 0, 0, 0);
		customDialog.setMiddleView(rootView);
		
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = windowManager.getDefaultDisplay().getWidth();
		
		customDialog.setMaxWidth(width);
		
	}

	/**
	 * Only stores the value; call setSelectButton to move the picker.
	 */
	public VehicleTypeDialogHelper(String selectButton) {
		this();
		this.selectButton = selectButton;	
	}
	
	
	private void initView() {

		rootView = View.inflate(context,
				R.layout.fdnavi_fdsetting_dialog_vehicle_type_por, null);
		btn_cancel = (Button) rootView
				.findViewById(R.id.btn_cancel);
		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
		loopView_truckType = (EasyPickerView) rootView.findViewById(R.id.loopView_truckType);
	}

	private void initData() {
		
		// The list wraps the truckType array at a fixed size, and index 2 is set as the initial
		// scroll position before any selection is applied.
		listNumber = Arrays.asList(truckType);
		loopView_truckType.setDataList(listNumber);
		loopView_truckType.setScrollPosition1(2);
	}
	
	private void setListener() {
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Reports the picker's current text, regardless of selectButton.
				String content = loopView_truckType.getCurString();
				if (listener != null) {
					listener.OnTruckTypeSelect(content);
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
		// Both scroll callbacks are empty, so scrolling alone changes no state here.
		loopView_truckType.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
		
			@Override
			public void onScrollFinished(int currentItem) {
			}
			
			@Override
			public void onScrollChanged(int currentItem) {
			}
		});
		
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
		void OnTruckTypeSelect(String truckType);		
	}
	
	@Override
	public void showDialog() {
		super.showDialog();
	}
	
	/** 
	 * 设置当前选择的车型
	 */
	public void setSelectButton(String selectButton) {
		// selectButton must be non-null because equals is called on it; a label not in truckType
		// leaves the picker where it was.
		this.selectButton = selectButton;
		for (int i=0; i < truckType.length; i++) {
			if (selectButton.equals(truckType[i].toString())) {
				loopView_truckType.setScrollPosition1(i);
			} 
		}
	}
	
}
