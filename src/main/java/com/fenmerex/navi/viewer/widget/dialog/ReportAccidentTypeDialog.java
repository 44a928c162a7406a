/*
 * Shows a bottom-anchored picker dialog, as wide as the display, for choosing one of the entries
 * in typeList, and reports the confirmed choice to an OnTypeSelectListener. The constructor
 * inflates the layout and wires the buttons in initView, then fills the picker from typeList in
 * initData, then hands rootView to customDialog as its middle content. OK reads the picker's
 * current string and index, passes them to the listener if one is set, and dismisses. Cancel only
 * dismisses. setSelectButton scrolls the picker to a matching label, so it needs the list that
 * construction fills.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenmerex.navi.util.EasyPickerView;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class ReportAccidentTypeDialog extends DialogHelper {

	public Button btn_ok;
	public Button btn_cancel;
	public TextView txt_title;
	
	public EasyPickerView loopView_type;
	public String selectButton;
	public View rootView;
	/**
	 * After initData this holds the typeList labels in the same order, and setSelectButton
	 * searches it.
	 */
	public List<String> list = new ArrayList<String>();
	public String[] typeList = new String[] { "追尾", "剐蹭","故障","严重事故" };

	public void setOnTypeSelectListener(OnTypeSelectListener listener) {
		this.listener = listener;
	}

	public OnTypeSelectListener listener;

	public ReportAccidentTypeDialog() {
		// customDialog and context come from DialogHelper, and every view below is built with that
		// context.
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog
				.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);

		// initView must run before initData: initData calls setDataList on loopView_type, which
		// stays null until initView looks it up.
		initView();
		initData();

		customDialog.setLineMarginTop(0, 0, 0, 0);
		// This comes after initView so that rootView is already inflated when the dialog receives
		// it.
		customDialog.setMiddleView(rootView);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		int width = wm.getDefaultDisplay().getWidth();

		// Caps the dialog at the display width in pixels, read once from the default display when
		// the dialog is constructed.
		customDialog.setMaxWidth(width);

	}

	/**
	 * Builds the dialog as the no-argument constructor does, then stores the label.
	 */
	public ReportAccidentTypeDialog(String selectButton) {
		// Only the field is set here and the picker does not move, so call setSelectButton to
		// scroll it.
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
		rootView = View
				.inflate(
						context,
						R.layout.fdnavi_fdreport_dialog_construction_type_por,
						null);

		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
		loopView_type = (EasyPickerView) rootView
				.findViewById(R.id.loopView);
		txt_title=(TextView) rootView.findViewById(R.id.txt_title);
		
		// Overwrites the title with the accident-type string resource.
		// ReportConstructionTypeDialog and ReportDangerLaneDialog inflate this same layout.
		txt_title.setText(GlobalUtil
				.getResources().getString(
						R.string.fdnavi_fd_report_accident_set_type));

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String type = loopView_type.getCurString();
				int index = loopView_type.getCurIndex();

				if (listener != null) {
					listener.OnTypeSelect(type, index);
				}
				// The dialog is dismissed whether or not a listener is registered, so with no
				// listener the choice is dropped.
				customDialog.dismiss();

			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes without calling the listener and leaves selectButton unchanged.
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
		// There is no break, so each matching entry scrolls the picker and the last match wins;
		// with these distinct labels at most one matches. A label equal to the third entry scrolls
		// to position 2, and an unknown label leaves the picker where it is. A null label throws
		// NullPointerException on the first comparison, because list is never empty after
		// construction.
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
