/*
 * Builds a bottom-anchored dialog whose single picker wheel offers three fixed hazard labels and
 * reports the one chosen. The constructor inflates the layout and fills the picker from typeList.
 * It then hands the view to the inherited customDialog, with the screen width as its maximum.
 * Pressing OK passes the picker's current label and index to the registered OnTypeSelectListener
 * and closes the dialog, while Cancel only closes it. setSelectButton moves the wheel to a label
 * by matching its text.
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

public class ReportDangerTypeDialog extends DialogHelper{
	public View rootView;
	public TextView txt_title;
	public EasyPickerView loopView_type;
	public Button btn_ok;
	public Button btn_cancel;
	public List<String> list = new ArrayList<String>();
	public String[] typeList = new String[]{"积水","有深坑","障碍物"};
	public String selectButton;
	public OnTypeSelectListener listener;

	@Override
	public void showDialog() {
		super.showDialog();
	}
	
	/**
	 * Order matters here. customDialog must exist before the view is attached, and initView must
	 * run before initData because initData fills loopView_type, which initView assigns.
	 */
	public ReportDangerTypeDialog() {
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		initView();
		initData();
		customDialog.setLineMarginTop(0, 0, 0, 0);
		customDialog.setMiddleView(rootView);
		// The display width becomes the dialog's maximum width, so the bottom panel can span the
		// whole screen.
		WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = mWindowManager.getDefaultDisplay().getWidth();
		customDialog.setMaxWidth(width);
	}
	
	private void initData() {
		for (int i = 0; i < typeList.length; i++) {
			list.add(typeList[i]);
		}
		loopView_type.setDataList(list);
	}

	private void initView() {
		rootView = View.inflate(context, R.layout.fdnavi_fdreport_dialog_construction_type_por, null);
		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
		txt_title = (TextView) rootView.findViewById(R.id.txt_title);
		loopView_type = (EasyPickerView) rootView.findViewById(R.id.loopView);
		txt_title.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_danger_set_type));
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Label and index are read from the picker at click time. The index follows list
				// order, so 0 is the first entry of typeList.
				String resultType = loopView_type.getCurString();
				int resultI = loopView_type.getCurIndex();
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
	public ReportDangerTypeDialog(String selectButton) {
		// This only stores the label. Unlike setSelectButton, it does not scroll the picker to it.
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
		// Scans every entry and scrolls to each match. With no match the wheel stays where it was,
		// and a null argument throws NullPointerException once the list is non-empty.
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
