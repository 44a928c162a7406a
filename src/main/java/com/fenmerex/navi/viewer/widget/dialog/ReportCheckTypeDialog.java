/*
 * Shows a bottom-anchored picker dialog, as wide as the display, for choosing between the two
 * entries in typeList, and reports the confirmed entry to an OnTypeSelectListener. The constructor
 * inflates the layout and wires the buttons in initView, fills the picker from typeList in
 * initData, then sets rootView as the dialog's middle content. OK hands the picker's current
 * string and index to the listener if one is set, then dismisses. Cancel just dismisses.
 * setSelectButton scrolls to a label that list contains.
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

public class ReportCheckTypeDialog extends DialogHelper {

	public Button btn_ok;
	public Button btn_cancel;
	
	public EasyPickerView loopView_type;
	public String selectButton;
	public View rootView;
	/**
	 * After construction this holds typeList's two labels in order, and it is the list
	 * setSelectButton searches.
	 */
	public List<String> list = new ArrayList<String>();
	public String[] typeList = new String[] { "临时查车点", "经常查车点" };

	public void setOnTypeSelectListener(OnTypeSelectListener listener) {
		this.listener = listener;
	}

	public OnTypeSelectListener listener;

	public ReportCheckTypeDialog() {
		// customDialog and context are fields inherited from DialogHelper; the dialog is built on
		// that context.
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog
				.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);

		// initData calls setDataList on loopView_type, so initView, which finds that view, must
		// run first.
		initView();
		initData();

		customDialog.setLineMarginTop(0, 0, 0, 0);
		// This needs rootView, which exists only after initView.
		customDialog.setMiddleView(rootView);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		int width = wm.getDefaultDisplay().getWidth();

		// Bounds the dialog to the default display's width in pixels, as measured when the dialog
		// is constructed.
		customDialog.setMaxWidth(width);

	}

	/**
	 * Builds the dialog as the no-argument constructor does, then stores the label.
	 */
	public ReportCheckTypeDialog(String selectButton) {
		// Only records the label; the picker keeps its initial position until setSelectButton is
		// called.
		this();
		this.selectButton = selectButton;
	}

	private void initData() {
		for (int i = 0; i < typeList.length; i++) {
			list.add(typeList[i]);
		}
		loopView_type.setDataList(list);
	}

	private void initView() {
		rootView = View.inflate(context,
				R.layout.fdnavi_fdreport_dialog_check_type_por, null);

		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
		loopView_type = (EasyPickerView) rootView
				.findViewById(R.id.loopView);

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String type = loopView_type.getCurString();
				int index = loopView_type.getCurIndex();

				if (listener != null) {
					// Skipped while no listener is set, but the dialog still closes below.
					listener.OnTypeSelect(type, index);
				}
				customDialog.dismiss();

			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing here sends nothing to the listener.
				customDialog.dismiss();

			}
		});

		loopView_type
				.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {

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
		// The last entry equal to the label sets the position, since the loop never breaks. A
		// label equal to the first entry scrolls to position 0, and an absent label leaves the
		// picker alone. Passing null throws NullPointerException, because list is non-empty.
		for (int i = 0; i < list.size(); i++) {
			if (selectButton.equals(list.get(i))) {
				loopView_type.setScrollPosition1(i);
			}
		}
	}

	@Override
	public void showDialog() {
		super.showDialog();
	}

	public interface OnTypeSelectListener {
		public void OnTypeSelect(String type, int index);
	}

}
