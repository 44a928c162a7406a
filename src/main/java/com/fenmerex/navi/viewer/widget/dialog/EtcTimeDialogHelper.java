/*
 * Builds a bottom-anchored picker dialog for choosing one of four time-range labels and passes the
 * chosen label to a callback. The constructor sets things up in a fixed order. initView inflates
 * the layout and finds the picker, initData loads the labels into it, and setListener attaches the
 * button handlers. Confirm sends the picker's current label to the registered
 * OnTypeSelectListener, if there is one, and closes the dialog. Cancel only closes it.
 * setSelectButton moves the picker to a matching label.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenmerex.navi.util.EasyPickerView;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EtcTimeDialogHelper extends DialogHelper {

	public Button btn_cancel;// 取消按钮
	public Button btn_ok;// 确定按钮
	public TextView tv_title;// 标题
	public View rootView;// dialog全局view
	public EasyPickerView loopView;
	public List<String>    listNumber                  = new ArrayList<String>();
	public String[] data = {"全部", "近一周", "近一个月", "近三个月"};

	public OnTypeSelectListener listener;
	public String selectButton;
	public EtcTimeDialogHelper() {
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		// initView must run first: initData and setListener dereference loopView and the buttons
		// it assigns, and they would throw NullPointerException on null fields if called earlier.
		initView();
		initData();
		setListener();
		customDialog.setLineMarginTop(0, 0, 0, 0);
		customDialog.setMiddleView(rootView);

		// 设置Dialog的宽
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		// Sets the maximum width to the full display width, so the bottom dialog can span the
		// screen.
		customDialog.setMaxWidth(display.getWidth());
	}
		
	public EtcTimeDialogHelper(String selectButton) {
		// Builds the whole dialog first, then stores the label for getSelectButton. The picker
		// position is not changed here; only setSelectButton moves it.
		this();
		this.selectButton = selectButton;
	}
	
	private void initData(){
		// Replaces the empty ArrayList from the field initializer with a fixed-size list backed by
		// data.
		listNumber = Arrays.asList(data);
		loopView.setDataList(listNumber);
		// Starts with index 2 selected, the third of the four labels.
		loopView.setScrollPosition1(2);
	}

	private void initView() {
		rootView = View.inflate(context, R.layout.fdnavi_fdsetting_etc_time_dialog_type_por, null);

		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
		tv_title = (TextView) rootView.findViewById(R.id.tv_title);
		loopView = (EasyPickerView) rootView.findViewById(R.id.loopView);
		tv_title.setText("请选择时间");
	}

	private void setListener() {
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads whatever label is under the picker at the moment of the click, not the
				// selectButton field.
				String selectmButton = loopView.getCurString();
				if (listener != null) {
					listener.OnTypeSelect(selectmButton);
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

		// Both scroll callbacks are empty, so the selection is only read when confirm is clicked.
		loopView.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
			public void onScrollFinished(int currentSelectItem) {


			}

		    public void onScrollChanged(int currentScrollItem){

		    }
		});

	}
	/**
	 * 获得已经选中的按钮
	 * @return
	 */
	public String getSelectButton() {
		return selectButton;
	}

	/**
	 * 设置事件侦听器
	 * @param listener
	 */
	public void setOnTypeSelectListener(OnTypeSelectListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 对话框被点击时的事件监听
	 * 
	 */
	public interface OnTypeSelectListener {
		public void OnTypeSelect(String selectedType);
	}

	/**类型的字符串*/
	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		// The argument must be non-null, because equals is called on it. Every entry is checked,
		// and a match scrolls the picker to that entry's index; for example, the second label goes
		// to index 1.
		boolean isSelectFlag =  false;
		for (int i = 0; i < data.length ; i++) {

			if (selectButton.equals(data[i].toString())) {
				loopView.setScrollPosition1(i);
				isSelectFlag = true;

			}

		}
		// A label that matches no entry resets the picker to index 0, the first label.
		if (!isSelectFlag) {
			loopView.setScrollPosition1(0);
		}

	}

	@Override
	public void showDialog() {
		super.showDialog();
	}
	
}
