/*
 * Shows a bottom-anchored picker dialog, as wide as the display, for choosing between the two
 * entries in directionList, and reports the confirmed entry to an OnDirectionSelectListener. The
 * constructor builds the views and click handlers, fills the picker from directionList, and sets
 * rootView as the dialog's middle content, in that order. Confirming passes the picker's current
 * string and index to the listener when one is set, and then dismisses. Cancelling only dismisses.
 * setSelectButton scrolls the picker to a label found in list.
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

public class ReportCheckDirectionDialog extends DialogHelper {

	public Button btn_ok;
	public Button btn_cancel;
	public static final float START_LIMIT_WIDTH = 1.5f;

	public EasyPickerView loopView;
	public String selectButton;
	public View rootView;
	/**
	 * Holds directionList's two labels in order once initData has run; setSelectButton matches
	 * against it.
	 */
	public List<String> list = new ArrayList<String>();
	public String[] directionList = new String[] { "单向", "双向" };

	public void setOnDirectionSelectListener(
			OnDirectionSelectListener listener) {
		this.listener = listener;
	}

	public OnDirectionSelectListener listener;

	public ReportCheckDirectionDialog() {
		// Both context and customDialog belong to DialogHelper; this dialog is created with the
		// inherited context.
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog
				.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);

		// initView assigns loopView, which initData then fills, so initView has to come first.
		initView();
		initData();

		customDialog.setLineMarginTop(0, 0, 0, 0);
		// This relies on rootView having been inflated by initView just above.
		customDialog.setMiddleView(rootView);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		int width = wm.getDefaultDisplay().getWidth();

		// The maximum width is the default display's pixel width, captured once here.
		customDialog.setMaxWidth(width);

	}

	/**
	 * Builds the dialog as the no-argument constructor does, then stores the label.
	 */
	public ReportCheckDirectionDialog(String selectButton) {
		// Sets selectButton after full construction, but does not move the picker to it.
		this();
		this.selectButton = selectButton;
	}

	private void initData() {
		for (int i = 0; i < directionList.length; i++) {
			list.add(directionList[i]);
		}
		loopView.setDataList(list);
	}

	private void initView() {
		rootView = View.inflate(context,
				R.layout.fdnavi_fdreport_dialog_check_direction_por, null);

		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
		loopView = (EasyPickerView) rootView
				.findViewById(R.id.loopView);

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String direction = loopView.getCurString();
				int index = loopView.getCurIndex();

				if (listener != null) {
					// With no listener registered the selection is read and then discarded.
					listener.OnDirectionSelect(direction, index);
				}
				customDialog.dismiss();

			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel closes the dialog and reports nothing.
				customDialog.dismiss();

			}
		});

		loopView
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
		// The loop does not stop at a match, so a duplicate label would leave the picker at the
		// last one. A label equal to the second entry scrolls to position 1, and any other
		// non-null label leaves the picker unmoved. A null argument throws NullPointerException on
		// the first equals call.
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

	public interface OnDirectionSelectListener {
		public void OnDirectionSelect(String direction, int index);
	}

}
