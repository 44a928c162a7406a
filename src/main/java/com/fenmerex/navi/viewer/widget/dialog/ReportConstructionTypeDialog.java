/*
 * Shows a bottom-anchored picker dialog, as wide as the display, for choosing one of the three
 * entries in typeList, and reports the confirmed entry to an OnTypeSelectListener. Construction
 * inflates the layout and hooks up the buttons, feeds typeList to the picker, and places rootView
 * in the dialog's middle, in that order. OK passes the picker's current string and index to the
 * listener when one is set, then dismisses. Cancel dismisses only. setSelectButton scrolls the
 * picker to a label present in list.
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

public class ReportConstructionTypeDialog extends DialogHelper {

	public Button btn_ok;
	public Button btn_cancel;
	
	public EasyPickerView loopView_type;
	public String selectButton;
	public View rootView;
	/**
	 * Holds typeList's three labels in order after initData, and is used for lookups in
	 * setSelectButton.
	 */
	public List<String> list = new ArrayList<String>();
	public String[] typeList = new String[] { "可以通行", "不能通行","单向道行" };

	public void setOnTypeSelectListener(OnTypeSelectListener listener) {
		this.listener = listener;
	}

	public OnTypeSelectListener listener;

	public ReportConstructionTypeDialog() {
		// context and customDialog come from DialogHelper; the dialog and its content are built on
		// that context.
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog
				.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);

		// initView runs first because it assigns loopView_type, which initData immediately fills.
		initView();
		initData();

		customDialog.setLineMarginTop(0, 0, 0, 0);
		// rootView is inflated by initView, so this must follow it.
		customDialog.setMiddleView(rootView);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		int width = wm.getDefaultDisplay().getWidth();

		// Caps the width at the pixel width of the default display at construction time.
		customDialog.setMaxWidth(width);

	}

	/**
	 * Builds the dialog as the no-argument constructor does, then stores the label.
	 */
	public ReportConstructionTypeDialog(String selectButton) {
		// Stores the label only; the picker does not scroll to it here.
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
		// ReportAccidentTypeDialog and ReportDangerLaneDialog inflate this same layout and set its
		// title; this class leaves the title as inflated.
		rootView = View
				.inflate(
						context,
						R.layout.fdnavi_fdreport_dialog_construction_type_por,
						null);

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
					listener.OnTypeSelect(type, index);
				}
				// The dialog closes even when no listener receives the choice.
				customDialog.dismiss();

			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel dismisses without any callback.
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
		// Without a break, every equal entry scrolls the picker, so the last one wins. A label
		// equal to the third entry scrolls to position 2, and an unmatched label does nothing. A
		// null label throws NullPointerException on the first comparison.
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
