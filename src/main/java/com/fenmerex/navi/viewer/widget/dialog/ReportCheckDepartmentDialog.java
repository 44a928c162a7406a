/*
 * Shows a bottom-anchored picker dialog, as wide as the display, for choosing one of the four
 * entries in departmentList, and reports the confirmed entry to an OnDepartmentSelectListener.
 * Construction inflates the layout and attaches button handlers, loads the picker from
 * departmentList, and sets rootView as the dialog's middle view, in that order. OK forwards the
 * picker's current string and index to the listener, if one is set, and then dismisses. Cancel
 * dismisses silently. setSelectButton moves the picker to a label already in list.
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

public class ReportCheckDepartmentDialog extends DialogHelper {

	public Button btn_ok;
	public Button btn_cancel;
	public static final float START_LIMIT_WIDTH = 1.5f;

	public EasyPickerView loopView;
	public String selectButton;
	public View rootView;
	/**
	 * Filled by initData with departmentList's entries in order, and searched by setSelectButton.
	 */
	public List<String> list = new ArrayList<String>();
	public String[] departmentList = new String[] { "交警", "路政超载", "联合超载",
			"其他" };

	public void setOnDepartmentSelectListener(OnDepartmentSelectListener listener) {
		this.listener = listener;
	}

	public OnDepartmentSelectListener listener;

	public ReportCheckDepartmentDialog() {
		// context and customDialog are inherited from DialogHelper and are used here before any
		// view exists.
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog
				.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);

		// The order matters: initData uses loopView, which initView assigns, so swapping them
		// would fail with a NullPointerException.
		initView();
		initData();

		customDialog.setLineMarginTop(0, 0, 0, 0);
		// rootView exists only after initView, which is why this call follows it.
		customDialog.setMiddleView(rootView);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		int width = wm.getDefaultDisplay().getWidth();

		// Limits the dialog width to the pixel width of the default display at construction time.
		customDialog.setMaxWidth(width);

	}

	/**
	 * Builds the dialog as the no-argument constructor does, then stores the label.
	 */
	public ReportCheckDepartmentDialog(String selectButton) {
		// Stores the label without scrolling the picker; setSelectButton does both.
		this();
		this.selectButton = selectButton;
	}

	private void initData() {
		for (int i = 0; i < departmentList.length; i++) {
			list.add(departmentList[i]);
		}
		loopView.setDataList(list);
	}

	private void initView() {
		rootView = View.inflate(context, R.layout.fdnavi_fdreport_dialog_check_department_por, null);

		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
		loopView = (EasyPickerView) rootView.findViewById(R.id.loopView);

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String department = loopView.getCurString();
				int index = loopView.getCurIndex();

				if (listener != null) {
					// listener stays null until setOnDepartmentSelectListener is called, and then
					// the confirmed choice goes nowhere.
					listener.OnDepartmentSelect(department, index);
				}
				customDialog.dismiss();

			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses without notifying the listener.
				customDialog.dismiss();

			}
		});

		loopView.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {

			@Override
			public void onScrollChanged(int curY) {

			}

			@Override
			public void onScrollFinished(int curY) {

			}
		});
	}

	public String getSelectButton() {
		return selectButton;
	}

	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		// Each entry equal to the label scrolls the picker, with no early exit, so a later
		// duplicate would win. A label equal to the second entry scrolls to position 1, and a
		// label not in list changes nothing. A null label throws NullPointerException, since
		// equals is called on it.
		for (int i = 0; i < list.size(); i++) {
			if (selectButton.equals(list.get(i))) {
				loopView.setScrollPosition1(i);
			}
		}
	}

	@Override
	public void showDialog() {
		super.showDialog();
	}

	public interface OnDepartmentSelectListener {
		public void OnDepartmentSelect(String department, int index);
	}

}
