/*
 * Shows a bottom-anchored picker dialog for choosing one of six national standard labels, starting
 * on the third. The constructor inflates the view, fills the picker and hands the view to the
 * dialog. OK passes the picker's current label to the registered listener and dismisses; cancel
 * only dismisses. setSelectButton can move the picker to a label by exact match.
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
 * 汽车国标的弹窗
 */
public class VehicleNationalStandardDialogHelper extends DialogHelper {
	public EasyPickerView loopView_nationalStandard;
	public Button btn_nationalStandard_cancel;
	public Button btn_nationalStandard_ok;
	public View rootView;
	public OnNationalStandardSelectListener listener;
	public List<String> listStandard = new ArrayList<String>();
	public String selectButton;
	/**
	 * Static and not final, so every instance reads the same array, and both the picker list and
	 * setSelectButton index into it.
	 */
	public static String[] nationalStandard = new String[] { "国1", "国2", "国3", "国4", "国5", "国6" };

	public interface OnNationalStandardSelectListener {
		void OnNationalStandardSelect(String text);
	}

	/**
	 * initView must run first, since initData fills the picker that initView looks up and
	 * setMiddleView needs rootView.
	 */
	public VehicleNationalStandardDialogHelper() {
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		initView();
		initData();
		customDialog.setLineMarginTop(0, 0, 0, 0);
		customDialog.setMiddleView(rootView);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		customDialog.setMaxWidth(width);
	}

	/**
	 * Builds the dialog as the no-argument constructor does, then stores the label.
	 */
	public VehicleNationalStandardDialogHelper(String selectButton) {
		this();
		this.selectButton = selectButton;
	}

	private void initData() {
		// Arrays.asList gives a fixed-size list backed by the array, replacing the empty ArrayList
		// assigned at the field.
		listStandard = Arrays.asList(nationalStandard);
		loopView_nationalStandard.setDataList(listStandard);
		// Starts on index 2, the third label "国3", until setSelectButton moves it.
		loopView_nationalStandard.setScrollPosition1(2);
	}

	private void initView() {
		rootView = View.inflate(context, R.layout.fdnavi_fdsetting_dialog_vehicle_national_standard_por, null);
		btn_nationalStandard_cancel = (Button) rootView.findViewById(R.id.btn_nationalStandard_cancel);
		btn_nationalStandard_ok = (Button) rootView.findViewById(R.id.btn_nationalStandard_ok);
		loopView_nationalStandard = (EasyPickerView) rootView.findViewById(R.id.loopView_nationalStandard);

		btn_nationalStandard_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label is passed as shown, and the dialog closes whether or not a listener is
				// set.
				String national = loopView_nationalStandard.getCurString();
				if (listener != null) {
					listener.OnNationalStandardSelect(national);
				}
				customDialog.dismiss();
			}
		});
		btn_nationalStandard_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();

			}
		});

		loopView_nationalStandard.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
			@Override
			public void onScrollFinished(int position) {
			}

			@Override
			public void onScrollChanged(int scrolledDistance) {
			}
		});
	}

	/**
	 * value must not be null. A match moves the picker to that index, so "国5" gives 4, and an
	 * unknown label leaves the picker where it is.
	 */
	public void setSelectButton(String value) {
		selectButton = value;
		for (int i = 0; i < nationalStandard.length; i++) {
			if (value.equals(nationalStandard[i].toString())) {
				loopView_nationalStandard.setScrollPosition1(i);
			}
		}
	}

	public String getSelectButton() {
		return selectButton;
	}

	/**
	 * 提供接口回调用来获得选择的哪个选项
	 * 
	 * @param listener
	 */
	public void setOnNationalStandardSelectListener(OnNationalStandardSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void showDialog() {
		super.showDialog();
	}
}
