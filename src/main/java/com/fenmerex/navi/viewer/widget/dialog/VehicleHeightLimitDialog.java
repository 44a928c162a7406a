/*
 * Shows a bottom-anchored picker dialog for choosing a vehicle height limit from a list of height
 * strings. The constructor inflates the view and fills the picker before handing the view to the
 * dialog. OK reports the picker's current string to the registered listener and dismisses; cancel
 * only dismisses. setSelectButton can preselect an entry by exact string match.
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

/**
 * 汽车高度
 */
public class VehicleHeightLimitDialog extends DialogHelper {
	public EasyPickerView loopView_height;
	public Button btn_height_cancel;
	public Button btn_height_ok;
	public View rootView;
	public OnHeightSelectListener listener;
	public List<String> listNumber = new ArrayList<String>();
	public String selectButton;
	public static final float START_LIMIT_HEIGHT = 1.5f;

	public interface OnHeightSelectListener {
		void OnHeightSelect(String str);
	}

	/**
	 * initView must run before initData, which fills the picker that initView looks up, and before
	 * setMiddleView, which needs rootView. The dialog is then widened to the default display's
	 * width.
	 */
	public VehicleHeightLimitDialog() {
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

	private void initData() {
		// Adds 31 entries, one per tenth from 1.5 upward: i = 0 gives 1.5 and i = 30 gives 1.5 +
		// 3.0 = 4.5. Each entry is the float's string form.
		for (int i = 0; i <= 30; i++) {
			float number=START_LIMIT_HEIGHT+(float)i/10;
			listNumber.add("" + number);
		}
		loopView_height.setDataList(listNumber);
	}

	/**
	 * Builds the dialog as the no-argument constructor does, then stores the label.
	 */
	public VehicleHeightLimitDialog(String selectButton) {
		this();
		this.selectButton = selectButton;
	}

	private void initView() {
		rootView = View.inflate(context, R.layout.fdnavi_fdreport_dialog_vehicle_height_por, null);
		btn_height_cancel = (Button) rootView.findViewById(R.id.btn_axleNumber_cancel);
		btn_height_ok = (Button) rootView.findViewById(R.id.btn_axleNumber_ok);
		loopView_height = (EasyPickerView) rootView.findViewById(R.id.loopView_axleNumber);

		btn_height_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener gets the picker's text as shown, not a number, and the dialog
				// closes whether or not a listener is set.
				String height = loopView_height.getCurString();
				if (listener != null) {
					listener.OnHeightSelect(height);
				}
				customDialog.dismiss();
			}
		});
		btn_height_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});

		loopView_height.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
			@Override
			public void onScrollFinished(int position) {
			}

			@Override
			public void onScrollChanged(int scrolledDistance) {
			}
		});
	}

	/**
	 * value must not be null. It is compared with each entry's exact string, so "2" does not match
	 * "2.0", and when nothing matches the picker stays where it is.
	 */
	public void setSelectButton(String value) {
		selectButton=value;
		for (int i = 0; i < listNumber.size(); i++) {
			if (value.equals(listNumber.get(i))) {
				loopView_height.setScrollPosition1(i);
			}
		}
	}

	public String getSelectButton() {
		return selectButton;
	}

	public void setOnHeightSelectListener(OnHeightSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void showDialog() {
		super.showDialog();
	}
}
