/*
 * Presents a bottom-anchored picker with three fixed maintenance-service labels and delivers the
 * confirmed one through OnServiceSelectListener. The constructor sets up the inherited
 * customDialog with ButtonMode.none, inflates the maintain-service layout, copies typeList into
 * list for the wheel and limits the width to the screen width. OK hands over the wheel's current
 * label and index and then dismisses, while Cancel only dismisses.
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

public class ReportMaintainServiceDialog extends DialogHelper{
	public View rootView;
	public EasyPickerView loopView_type;
	public Button btn_ok;
	public Button btn_cancel;
	public List<String> list = new ArrayList<String>();
	public String[] typeList = new String[]{"常规维修保养","轮胎服务","其他"};
	public String selectButton;
	public OnServiceSelectListener listener;

	@Override
	public void showDialog() {
		super.showDialog();
	}
	
	/**
	 * initView runs before initData because initData fills loopView_type, which exists only after
	 * initView has inflated the layout and looked it up.
	 */
	public ReportMaintainServiceDialog() {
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
		for (int i = 0; i < typeList.length; i++) {
			list.add(typeList[i]);
		}
		loopView_type.setDataList(list);
	}

	private void initView() {
		rootView = View.inflate(context, R.layout.fdnavi_fdreport_dialog_maintain_service_por, null);
		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
		loopView_type = (EasyPickerView) rootView.findViewById(R.id.loopView);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index and label come from the same picker state, so index 2 pairs with the third
				// typeList entry.
				String resultType = loopView_type.getCurString();
				int resultI = loopView_type.getCurIndex();
				// The callback fires before dismiss, and only if a listener has been set.
				if (listener != null) {
					listener.OnServiceSelect(resultType, resultI);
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
	public ReportMaintainServiceDialog(String selectButton) {
		// Records the label without scrolling the wheel, so the picker keeps its position.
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
		// Compares the argument with every list entry by exact text. Each match scrolls the wheel,
		// a miss leaves it as it was, and null throws NullPointerException.
		for (int i = 0; i < list.size(); i++) {
			if(selectButton.equals(list.get(i))){
				loopView_type.setScrollPosition1(i);
			}
		}
	}
	
	/**
	 * @param listener the listener to set
	 */
	public void setOnServiceSelectListener(OnServiceSelectListener listener) {
		this.listener = listener;
	}

	public interface OnServiceSelectListener {
		public void OnServiceSelect(String str, int resultI);
	}
}
