/*
 * A bottom-sheet picker for a vehicle's total-weight limit. The constructor runs initView, which
 * inflates the layout and wires OK and cancel, then initData, which fills the picker with the
 * whole numbers 1 to 49 as strings. OK sends the picker's current string to the listener, if one
 * is set, and dismisses the dialog. Cancel only dismisses. setSelectButton scrolls the picker to
 * the entry whose text matches a given value.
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

public class VehicleWeightLimitDialog extends DialogHelper {

	public Button btn_weight_cancel, btn_weight_ok;
	public EasyPickerView loopView_weight;
	// 总重起始值
	public static final int START_LIMIT_WEIGHT = 1;
	public String selectButton;
	
	public View rootView;
	
	public OnWeightSelectListener listener;
	
	/**
	 * Picker entries in display order, so an index in this list is the scroll position passed to
	 * setScrollPosition1.
	 */
	public List<String> listNumber = new ArrayList<String>();
	public VehicleWeightLimitDialog(){
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog
				.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		// initView must come before initData, because initData fills loopView_weight, which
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
	public VehicleWeightLimitDialog(String weight) {
		this();
		this.selectButton = weight;
	}
	
	private void initData() {
		// Counting from START_LIMIT_WEIGHT (1) up to but not including 50 gives 49 entries, "1"
		// through "49".
		for (int i = START_LIMIT_WEIGHT; i < 50; i++) {
			listNumber.add(i+"");
		}
		loopView_weight.setDataList((List<String>) listNumber);
	}
	
	/**
	 * 初始化视图
	 */
	private void initView(){
		rootView = View
				.inflate(
						context,
						R.layout.fdnavi_fdreport_dialog_vehicle_weight_por,
						null);
		btn_weight_cancel = (Button) rootView.findViewById(R.id.btn_axleNumber_cancel);
		btn_weight_ok = (Button) rootView.findViewById(R.id.btn_axleNumber_ok);
		loopView_weight = (EasyPickerView) rootView.findViewById(R.id.loopView_axleNumber);
		btn_weight_ok.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Whatever entry the picker shows is sent, even if the user never scrolled.
				String weight = loopView_weight.getCurString();
				if (listener != null) {
					listener.OnWeightSelect(weight);
				}
				
				customDialog.dismiss();					
			}
		});
		btn_weight_cancel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {

				customDialog.dismiss();					
			}
		});
		// Both scroll callbacks do nothing; the value is read only when OK is pressed.
		loopView_weight.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
			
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
	
	public void setOnWeightSelectListener(OnWeightSelectListener listener) {
		this.listener = listener;
	}

	public void setSelectButton(String weight) {
		this.selectButton = weight;
		
		// Matching is by exact string. "5" finds index 4, but "5.0" or a value outside 1 to 49
		// matches nothing and leaves the picker where it was. A null weight throws at equals.
		for (int i = 0; i < listNumber.size(); i++) {
			if (selectButton.equals(listNumber.get(i))) {
				loopView_weight.setScrollPosition1(i);
			}
		}
	}

	@Override
	public void showDialog() {
		super.showDialog();
	}
	public interface OnWeightSelectListener{
		public void OnWeightSelect(String curWeight);
	}
}
