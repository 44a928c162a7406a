/*
 * Lets the user choose one of four violation reasons from a picker in a bottom-anchored
 * CustomDialog and hands the confirmed choice to a listener. The constructor builds the dialog,
 * then initView inflates the layout and attaches the button handlers. initData then loads the
 * reasons into the picker, so the two must keep that order. setSelectButton can preselect a reason
 * by its text. OK reports the current text and index and closes the dialog; Cancel closes it
 * without reporting.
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

/**
 * 举报违章 类型选择
 * 
 */
public class ReportViolationPointReasonDialog extends DialogHelper
{
	public String[] typeList = {"违章停车","超速","超载","其他"};
	public List<String> list = new ArrayList<String>();
	
	public Button btn_ok;
	public Button btn_cancel;
	public View rootView;
	public EasyPickerView loopView_type;
	
	public String selectButton;
	
	public OnTypeSelectListener listener;
	
	public ReportViolationPointReasonDialog()
	{
		super();
		// With empty title and message and no built-in buttons, only the inflated layout and its
		// own buttons appear.
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		initView();
		initData();
		customDialog.setLineMarginTop(0,0,0,0);
		customDialog.setMiddleView(rootView);
		// Caps the width at the default display's pixel width.
		customDialog.setMaxWidth(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth());
	}

	/**
	 * Builds the dialog as the no-argument constructor does, then stores the label.
	 */
	public ReportViolationPointReasonDialog(String str)
	{
		this();
		// Stores the label only; the picker is not scrolled to it.
		this.selectButton = str;
	}
	
	/**
	 * The list keeps typeList's order, so an index reported on OK maps back to typeList; index 3
	 * is the last reason.
	 */
	private void initData()
	{
		for(int i = 0; i < typeList.length; i++)
		{
			list.add(typeList[i]);
		}
		loopView_type.setDataList(list);
	}

	/**
	 * Each list entry equal to buttonName scrolls the picker to its index. A label not in the list
	 * changes nothing in the picker but is still stored. A null label throws NullPointerException.
	 */
	public void setSelectButton(String buttonName){
		this.selectButton = buttonName;
		for(int i = 0; i < list.size(); i++)
		{
			if(buttonName.equals(list.get(i)))
				loopView_type.setScrollPosition1(i);
		}
	}
	
	public String getSelectButton(){
		return selectButton;
	}
	private void initView()
	{
		rootView = View.inflate(context, R.layout.fdnavi_fdreport_dialog_violation_type_por, null);
		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
		loopView_type = (EasyPickerView) rootView.findViewById(R.id.loopView);
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text and index come from the picker's current position, not from selectButton.
				String str = loopView_type.getCurString();
				int currIndex = loopView_type.getCurIndex();
				if (listener != null) {
					listener.OnTypeSelect(str, currIndex);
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
		
		// The scroll callbacks do nothing; the selection is read only when OK is pressed.
		loopView_type.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
			@Override
			public void onScrollFinished(int endPoint) {
			}
			@Override
			public void onScrollChanged(int topPoint) {
			}
		});
	}
	
	
	public void setOnTypeSelectListener(OnTypeSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void showDialog() {
		super.showDialog();
	}

	public interface OnTypeSelectListener {
		public void OnTypeSelect(String str, int currIndex);
	}

}
