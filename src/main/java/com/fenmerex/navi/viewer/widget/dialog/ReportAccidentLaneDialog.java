/*
 * Builds a bottom-anchored CustomDialog, using customDialog and context from DialogHelper, with a
 * scroll picker of three lane labels. OK passes the picked label and its index to the listener and
 * dismisses; Cancel only dismisses. setSelectButton scrolls the picker to a given label.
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

/**
 * 上报事故时选择车道的对话框
 */
public class ReportAccidentLaneDialog extends DialogHelper{

	public interface OnTypeSelectListener {
		 /**
		  * Receives the picked label and its position in list, which follows typeList order.
		  */
		 void OnTypeSelect(String text,
						   int i);
	}

	
	public EasyPickerView loopView_type;
	public Button btn_ok;
	public Button btn_cancel;
	public List<String> list = new ArrayList<String>();
	public String[] typeList = new String[]{"左侧车道",  "中间车道",   "右侧车道"};
	public TextView txt_title;
	public String selectButton;
	public View rootView;
	public OnTypeSelectListener listener;


	/**
	 * Builds the dialog as the no-argument constructor does, then stores the label.
	 */
	public ReportAccidentLaneDialog(String selectButton) {
		this();
		// Only stores the label; unlike setSelectButton it does not scroll the picker.
		this.selectButton = selectButton;
	}

	/**
	 * initView must run before initData and setMiddleView, since it creates the picker and
	 * rootView they use; the width cap is the full screen width.
	 */
	public ReportAccidentLaneDialog() {
		 customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		initView();
		initData();
		customDialog.setLineMarginTop(0,0,0,0);
		customDialog.setMiddleView(rootView);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		customDialog.setMaxWidth(width);
	}

	private void initView() {
		rootView = View.inflate(context,R.layout.fdnavi_fdreport_dialog_construction_type_por,null);
		btn_cancel = (Button)rootView. findViewById(R.id.btn_cancel);
		btn_ok = (Button)rootView.findViewById(R.id.btn_ok);
		loopView_type = (EasyPickerView)rootView. findViewById(R.id.loopView);
		txt_title = (TextView)rootView.findViewById(R.id.txt_title);
		txt_title.setText(GlobalUtil.getResources().getString(
				R.string.fdnavi_fd_report_danger_set_lane));
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the picker at the moment OK is pressed; the listener is optional.
				String curStr=loopView_type.getCurString();
				int tag=loopView_type.getCurIndex();
				if(listener != null){
					listener.OnTypeSelect(curStr, tag);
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
			public void onScrollChanged(int scrollY) {

			}

			@Override
			public void onScrollFinished(int currentSelected) {

			}
		});
	}
	
	/**
	 * Copies typeList into list and hands it to the picker; called once from the constructor.
	 */
	private void initData(){
		for (int i = 0; i < typeList.length; i++) {
			list.add(typeList[i]); 
		}
		loopView_type.setDataList(list);
	}

	public void setOnTypeSelectListener(OnTypeSelectListener listener) {
		this.listener = listener;
	}
	public String getSelectButton(){
		return selectButton;
	}

	/**
	 * Scrolls the picker to the matching label; with no match the picker stays where it is.
	 */
	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		for (int i = 0; i < list.size(); i++) {
			if(selectButton.equals(list.get(i))){
				loopView_type.setScrollPosition1(i);
			}
		}
	}

	@Override
	public void showDialog() {
		super.showDialog();
			}

}
