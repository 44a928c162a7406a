/*
 * Shows a bottom-anchored picker dialog, as wide as the display, for choosing one of the three
 * entries in typeList, and reports the confirmed entry to an OnTypeSelectListener. The constructor
 * inflates a layout it shares with ReportConstructionTypeDialog, sets its own title, wires the
 * buttons, loads typeList into the picker, and then installs rootView as the dialog's middle view.
 * OK forwards the picker's current string and index to the listener if one is set, then dismisses.
 * Cancel only dismisses. setSelectButton scrolls the picker to a label found in list.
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

public class ReportDangerLaneDialog extends DialogHelper {

	public Button btn_ok;
	public Button btn_cancel;
	public TextView txt_title;
	
	public EasyPickerView loopView_type;
	public String selectButton;
	public View rootView;
	/**
	 * Receives typeList's three labels in order during initData, and is the list setSelectButton
	 * scans.
	 */
	public List<String> list = new ArrayList<String>();
	public String[] typeList = new String[] { "左侧车道", "中间车道", "右侧车道" };

	public void setOnTypeSelectListener(OnTypeSelectListener listener) {
		this.listener = listener;
	}

	public OnTypeSelectListener listener;

	public ReportDangerLaneDialog() {
		// customDialog and context are DialogHelper's fields; the layout below is inflated with
		// that context.
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog
				.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);

		// Calling initData first would hit a null loopView_type, because initView is what looks it
		// up.
		initView();
		initData();

		customDialog.setLineMarginTop(0, 0, 0, 0);
		// This must come after initView, which creates rootView.
		customDialog.setMiddleView(rootView);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		int width = wm.getDefaultDisplay().getWidth();

		// Bounds the dialog to the default display's pixel width, read once here.
		customDialog.setMaxWidth(width);

	}

	/**
	 * Builds the dialog as the no-argument constructor does, then stores the label.
	 */
	public ReportDangerLaneDialog(String selectButton) {
		// Keeps the label only and leaves the picker where it is; use setSelectButton to scroll as
		// well.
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
		
		// The shared layout gets a lane-specific title here from a string resource.
		txt_title.setText(GlobalUtil
				.getResources().getString(
						R.string.fdnavi_fd_report_danger_set_lane));

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String type = loopView_type.getCurString();
				int index = loopView_type.getCurIndex();

				if (listener != null) {
					listener.OnTypeSelect(type, index);
				}
				// Dismisses whether or not a listener was called, so nothing is reported when none
				// is set.
				customDialog.dismiss();

			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel closes the dialog without notifying the listener.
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
		// The loop runs to the end, so the last equal entry decides the position. A label equal to
		// the first entry scrolls to position 0, and a label not in list leaves the picker as it
		// is. A null label throws NullPointerException, since list always has entries after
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
