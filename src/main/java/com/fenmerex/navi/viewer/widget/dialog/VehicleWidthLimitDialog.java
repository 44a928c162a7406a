/*
 * A bottom-sheet picker for a vehicle's width limit. The constructor runs initView, which inflates
 * the layout and wires OK and cancel, then initData, which fills the picker with widths from 1.5
 * to 3.5 in 0.1 steps as strings. OK sends the picker's current string to the listener, if one is
 * set, and dismisses the dialog. Cancel only dismisses. setSelectButton scrolls the picker to the
 * entry whose text matches a given value.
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
import java.util.List;

public class VehicleWidthLimitDialog extends DialogHelper {

	public Button btn_width_cancel, btn_width_ok;
	public EasyPickerView loopView_width;
	// 宽度开始值
	public static final float START_LIMIT_WIDTH = 1.5f;
	public String selectButton;
	
	public View rootView;
	
	public OnWidthSelectListener listener;
	
	/**
	 * Picker entries in display order, so an index in this list is the scroll position passed to
	 * setScrollPosition1.
	 */
	public List<String> listNumber = new ArrayList<String>();
	public VehicleWidthLimitDialog(){
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog
				.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		// initView must come before initData, because initData fills loopView_width, which
		// initView looks up.
		initView();
		initData();
		customDialog.setLineMarginTop(0, 0, 0, 0);
		customDialog.setMiddleView(rootView);
		int width = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		customDialog.setMaxWidth(width);
	}
	
	/**
	 * Only stores the value; the picker is not scrolled unless setSelectButton is called.
	 */
	public VehicleWidthLimitDialog(String weight) {
		this();
		this.selectButton = weight;
	}
	
	/**
	 * Builds 21 entries with i from 0 to 20 inclusive: i=0 gives 1.5, i=5 gives 2.0 and i=20 gives
	 * 3.5. The labels come from converting each float to a string, so "2.0" is an entry but "2" is
	 * not.
	 */
	private void initData() {
		float curWidth = 0;
		for (int i = 0; i <= 20; i++) {
			curWidth = START_LIMIT_WIDTH + (float)i/10;
			listNumber.add(curWidth+"");
		}
		loopView_width.setDataList((List<String>) listNumber);
	}
	
	/**
	 * 初始化视图
	 */
	private void initView(){
		rootView = View
				.inflate(
						context,
						R.layout.fdnavi_fdreport_dialog_vehicle_width_por,
						null);
		btn_width_cancel = (Button) rootView.findViewById(R.id.btn_axleNumber_cancel);
		btn_width_ok = (Button) rootView.findViewById(R.id.btn_axleNumber_ok);
		loopView_width = (EasyPickerView) rootView.findViewById(R.id.loopView_axleNumber);
		btn_width_ok.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Whatever entry the picker shows is sent, even if the user never scrolled.
				String weight = loopView_width.getCurString();
				if (listener != null) {
					listener.OnWidthSelect(weight);
				}
				
				customDialog.dismiss();					
			}
		});
		btn_width_cancel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {

				customDialog.dismiss();					
			}
		});
		// Both scroll callbacks do nothing; the value is read only when OK is pressed.
		loopView_width.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
			
			@Override
			public void onScrollFinished(int y) {
				
			}
			
			@Override
			public void onScrollChanged(int y) {
				
			}
		});
	}
	

	public String getSelectButton() {
		return selectButton;
	}
	
	public void setOnWidthSelectListener(OnWidthSelectListener listener) {
		this.listener = listener;
	}

	public void setSelectButton(String weight) {
		this.selectButton = weight;
		
		// Matching is by exact string, so the caller must pass text in the same float-string form,
		// such as "2.0". An unmatched value leaves the picker where it was. A null value throws at
		// equals.
		for (int i = 0; i < listNumber.size(); i++) {
			if (selectButton.equals(listNumber.get(i))) {
				loopView_width.setScrollPosition1(i);
			}
		}
	}

	@Override
	public void showDialog() {
		super.showDialog();
	}
	public interface OnWidthSelectListener{
		public void OnWidthSelect(String curWidth);
	}
}
