/*
 * Shows a bottom-anchored picker dialog with three fixed traffic-congestion labels and returns the
 * one confirmed. Construction creates the inherited customDialog, inflates the jam layout, copies
 * typeList into list for the picker and caps the width at the screen width. OK reports the
 * picker's current label and index to OnTypeSelectListener before dismissing, and Cancel just
 * dismisses.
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

public class ReportJamTypeDialog extends DialogHelper{
	public View rootView;
	public EasyPickerView loopView_type;
	public Button btn_ok;
	public Button btn_cancel;
	public List<String> list = new ArrayList<String>();
	public String[] typeList = new String[]{"缓慢行驶","轻微拥堵","堵住不动"};
	public String selectButton;
	public OnTypeSelectListener listener;

	@Override
	public void showDialog() {
		super.showDialog();
	}
	
	/**
	 * initView has to come before initData, because initData fills the picker field that initView
	 * assigns. rootView must also be inflated before setMiddleView.
	 */
	public ReportJamTypeDialog() {
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		initView();
		initData();
		customDialog.setLineMarginTop(0, 0, 0, 0);
		customDialog.setMiddleView(rootView);
		WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = mWindowManager.getDefaultDisplay().getWidth();
		customDialog.setMaxWidth(width);
	}
	
	private void initData() {
		// list starts empty and is filled once here, so its indices match typeList: entry 2 is the
		// third label.
		for (int i = 0; i < typeList.length; i++) {
			list.add(typeList[i]);
		}
		loopView_type.setDataList(list);
	}

	private void initView() {
		rootView = View.inflate(context, R.layout.fdnavi_fdreport_dialog_jam_type_por, null);
		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
		loopView_type = (EasyPickerView) rootView.findViewById(R.id.loopView);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String resultType = loopView_type.getCurString();
				int resultI = loopView_type.getCurIndex();
				// Without a listener the choice is discarded, and the dialog still closes.
				if (listener != null) {
					listener.OnTypeSelect(resultType, resultI);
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

		// Both scroll callbacks are empty. Scrolling changes nothing here, and the choice is read
		// only when OK is pressed.
		loopView_type.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
			@Override
			public void onScrollFinished(int y) {
			}
			@Override
			public void onScrollChanged(int y) {
			}
		});
	}

	/**
	 * @param selectButton
	 */
	public ReportJamTypeDialog(String selectButton) {
		// The stored label does not move the picker; setSelectButton does that.
		this();
		this.selectButton = selectButton;
	}

	/**
	 * @return the selectButton
	 */
	public String getSelectButton() {
		return selectButton;
	}

	/**
	 * @param selectButton
	 *            the selectButton to set
	 */
	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		// Matches by exact text and scrolls to the matching position. An unknown label leaves the
		// wheel unchanged.
		for (int i = 0; i < list.size(); i++) {
			if(selectButton.equals(list.get(i))){
				loopView_type.setScrollPosition1(i);
			}
		}
	}
	
	/**
	 * @param listener the listener to set
	 */
	public void setOnTypeSelectListener(OnTypeSelectListener listener) {
		this.listener = listener;
	}

	public interface OnTypeSelectListener {
		public void OnTypeSelect(String str, int resultI);
	}
}
