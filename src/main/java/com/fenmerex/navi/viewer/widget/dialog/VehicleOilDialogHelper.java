/*
 * Builds a bottom-anchored dialog where the user picks one of eight oil buttons or an "other"
 * option with free text, and reports the choice through OnOilSelectListener. The constructor
 * inflates the layout and wires every view to this class's onClick, which acts as the single
 * dispatcher. Oil buttons and "other" keep the selection exclusive and stay open, while OK, cancel
 * and the text field close the dialog. The shared state is the views' selected flags plus
 * position, and checkBtnStatus recomputes the OK button's enabled state after each change.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmerex.navi.page.setting.SettingVehicleInputOilPage;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.widget.CustomDialog;

import text.util.TextHelper;

public class VehicleOilDialogHelper extends DialogHelper implements
		View.OnClickListener {
	/**
	 * Request code passed to PageManager.goForResult when the text field opens the oil input page.
	 */
	public static final int CLICK_INPUT_OIL = 1;
	public View rootView;
	public Button btn_oil_cancel;
	public Button btn_oil_ok;
	
	public Button btn_vehicle_oil_one;
	public Button btn_vehicle_oil_two;
	public Button btn_vehicle_oil_three;
	public Button btn_vehicle_oil_four;
	
	public Button btn_vehicle_oil_five;
	public Button btn_vehicle_oil_six;
	public Button btn_vehicle_oil_seven;
	public Button btn_vehicle_oil_eight;
	
	public TextView btn_other;
	public EditText txt_input_oil_type;
	
	/**
	 * Array index equals the value stored in position and passed to oilSelectStatus, so order here
	 * must match the order used in onClick.
	 */
	public Button[] oilButton = new Button[8];
	
	/**
	 * Only stored; getSelectButton returns this value, not whatever the buttons currently show as
	 * selected.
	 */
	public String selectButton;
	public OnOilSelectListener listener;
	
	/**
	 * Index into oilButton of the last chosen oil button, read by OK when "other" is not selected;
	 * defaults to 0.
	 */
	public int position = 0;

	/**
	 * initView must run before setMiddleView because it creates rootView; the full display width
	 * is used as the dialog's maximum width.
	 */
	public VehicleOilDialogHelper() {
		super();
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog
				.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		this.initView();
		customDialog.setLineMarginTop(0, 0, 0, 0);
		customDialog.setMiddleView(rootView);
		
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = windowManager.getDefaultDisplay().getWidth();
		
		customDialog.setMaxWidth(width);
	}
	
	/**
	 * Stores the value only; call setSelectButton to reflect it in the buttons.
	 */
	public VehicleOilDialogHelper(String selectButton) {
		this();
		this.selectButton = selectButton;
	}
	
	private void initView() {

		rootView = View.inflate(context,
				R.layout.fdnavi_fdsetting_dialog_vehicle_oil_por, null);
		btn_oil_cancel = (Button) rootView
				.findViewById(R.id.btn_oil_cancel);
		btn_oil_ok = (Button) rootView
				.findViewById(R.id.btn_oil_ok);
		btn_vehicle_oil_one = (Button) rootView
				.findViewById(R.id.btn_vehicle_oil_one);
		btn_vehicle_oil_two = (Button) rootView
				.findViewById(R.id.btn_vehicle_oil_two);
		btn_vehicle_oil_three = (Button) rootView
				.findViewById(R.id.btn_vehicle_oil_three);
		btn_vehicle_oil_four = (Button) rootView
				.findViewById(R.id.btn_vehicle_oil_four);
		
		btn_vehicle_oil_five = (Button) rootView
				.findViewById(R.id.btn_vehicle_oil_five);
		btn_vehicle_oil_six = (Button) rootView
				.findViewById(R.id.btn_vehicle_oil_six);
		btn_vehicle_oil_seven = (Button) rootView
				.findViewById(R.id.btn_vehicle_oil_seven);
		btn_vehicle_oil_eight = (Button) rootView
				.findViewById(R.id.btn_vehicle_oil_eight);
		
		txt_input_oil_type = (EditText) rootView.findViewById(R.id.txt_input_oil_type);
		btn_other = (TextView) rootView.findViewById(R.id.btn_other);
		
		oilButton[0] = btn_vehicle_oil_one;
		oilButton[1] = btn_vehicle_oil_two;
		oilButton[2] = btn_vehicle_oil_three;
		oilButton[3] = btn_vehicle_oil_four;
		
		oilButton[4] = btn_vehicle_oil_five;
		oilButton[5] = btn_vehicle_oil_six;
		oilButton[6] = btn_vehicle_oil_seven;
		oilButton[7] = btn_vehicle_oil_eight;
		
		btn_oil_cancel.setOnClickListener(this);
		btn_oil_ok.setOnClickListener(this);
		btn_vehicle_oil_one.setOnClickListener(this);
		btn_vehicle_oil_two.setOnClickListener(this);
		btn_vehicle_oil_three.setOnClickListener(this);
		btn_vehicle_oil_four.setOnClickListener(this);
		
		btn_vehicle_oil_five.setOnClickListener(this);
		btn_vehicle_oil_six.setOnClickListener(this);
		btn_vehicle_oil_seven.setOnClickListener(this);
		btn_vehicle_oil_eight.setOnClickListener(this);
		
		txt_input_oil_type.setOnClickListener(this);
		btn_other.setOnClickListener(this);
		
		// A disabled view gets no click callbacks, so the field's onClick (which opens the input
		// page) only fires after "other" or setSelectButton enables it.
		txt_input_oil_type.setEnabled(false);
		txt_input_oil_type.setFocusable(false);
		GlobalUtil.hideKeyboard();
		
		// Nothing is selected yet at this point, so OK starts disabled.
		checkBtnStatus();

	}

	/**
	 * 油号选项卡选择
	 * @param position 用于判断第几个Button
	 */
	private void oilSelectStatus(int position){
		btn_other.setSelected(false);
		//文本颜色
		txt_input_oil_type.setTextColor(context.getResources().getColor(
				R.color.fdnavi_search_main_title_txt_enable_color));
		txt_input_oil_type.setEnabled(false);
		
		// Exactly the button at position ends up selected, for example position 2 selects only the
		// third button.
		for(int i=0;i<oilButton.length;i++){
			if(i == position){
				oilButton[i].setSelected(true);
			}else{
				oilButton[i].setSelected(false);
			}
		}
		
		this.position = position;
		checkBtnStatus();
	}
	
	public String getSelectButton() {
		return selectButton;
	}

	@Override
	public void onClick(View v) {
		// Cancel does nothing here and falls through to the dismiss at the end.
		if (v.getId() == R.id.btn_oil_cancel) {
			// 仅关闭对话框
		}

		else if (v.getId() == R.id.btn_oil_ok) {
			if (listener != null) {
				String selectOil = "";
				// With "other" selected the typed text wins, falling back to the "other" button's
				// own label when the field's text equals the empty string per TextHelper;
				// otherwise the label of oilButton[position] is sent.
				if(btn_other.isSelected()){
					if(!TextHelper.isTextEqual(txt_input_oil_type, "")){
						selectOil = txt_input_oil_type.getText().toString();
					}else{
						selectOil = btn_other.getText().toString();
					}
				}else{
					selectOil = oilButton[position].getText().toString();
				}
				// The dialog is dismissed afterwards even when no listener is set.
				listener.onOilSelect(selectOil);
			}
		}
		else if(v.getId() == R.id.btn_vehicle_oil_one){
			this.oilSelectStatus(0);
			// Returning skips the dismiss, so choosing an oil only changes the selection.
			return;
		}
		else if(v.getId() == R.id.btn_vehicle_oil_two){
			this.oilSelectStatus(1);
			return;
		}
		else if(v.getId() == R.id.btn_vehicle_oil_three){
			this.oilSelectStatus(2);
			return;
		}
		else if(v.getId() == R.id.btn_vehicle_oil_four){
			this.oilSelectStatus(3);
			return;
		}
		else if(v.getId() == R.id.btn_vehicle_oil_five){
			this.oilSelectStatus(4);
			return;
		}
		else if(v.getId() == R.id.btn_vehicle_oil_six){
			this.oilSelectStatus(5);
			return;
		}
		else if(v.getId() == R.id.btn_vehicle_oil_seven){
			this.oilSelectStatus(6);
			return;
		}
		else if(v.getId() == R.id.btn_vehicle_oil_eight){
			this.oilSelectStatus(7);
			return;
		}
		else if(v.getId() == R.id.btn_other){
			// Clears every oil button so "other" becomes the only selection and OK stays enabled
			// through btn_other.
			for(int i=0;i<oilButton.length;i++){
				oilButton[i].setSelected(false);
			}
			btn_other.setSelected(true);
			txt_input_oil_type.setEnabled(true);
			
			// Dark text only when something was typed; an empty field keeps its colour.
			if(!TextHelper.isTextEqual(txt_input_oil_type, "")) {
				txt_input_oil_type.setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_212121));
			}
			checkBtnStatus();
			return;
		}
		else if(v.getId() == R.id.txt_input_oil_type) {
			GlobalUtil.hideKeyboard();
			// The page is seeded with the current text and the dialog is dismissed below, so the
			// result returns to the caller of goForResult, not to this dialog.
			SettingVehicleInputOilPage page = new SettingVehicleInputOilPage();
			page.getPageData().setTruckOil(txt_input_oil_type.getText().toString());
			PageManager.goForResult(page, CLICK_INPUT_OIL);
		}
		else {
			// Clicks from other views neither change state nor close the dialog.
			return;
		}
		customDialog.dismiss();
	}

	/**
	 * 设置OnOilSelectListener
	 * @param listener
	 */
	public void setOnOilSelectListener(OnOilSelectListener listener) {
		this.listener = listener;
	}

	public interface OnOilSelectListener {
		void onOilSelect(String oil);
	}
	
	@Override
	public void showDialog() {
		super.showDialog();
	}
	
	/** 设置当前选择的油号
	 */
	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		// selectButton must be non-null because equals is called on it.
		if (selectButton.equals(context.getResources().getString(R.string.fdnavi_fd_vehicle_oil_other))) {
			btn_other.setSelected(true);
			txt_input_oil_type.setEnabled(true);
		}
		// If the value matches an oil button label, that button becomes the only one selected and
		// "other" is turned off again, even after the check above.
		for(int i=0;i<oilButton.length;i++){
			if(selectButton.equals(oilButton[i].getText().toString())){
				oilButton[i].setSelected(true);
				position = i;
				btn_other.setSelected(false);
				txt_input_oil_type.setEnabled(false);
				txt_input_oil_type.setTextColor(context.getResources().getColor(
						R.color.fdnavi_search_main_title_txt_enable_color));
			}else {
				oilButton[i].setSelected(false);
			}
		}
		
		// A value that matches no oil label and is not "other" is treated as custom text and shown
		// in the field; "other" stays unselected, so checkBtnStatus then leaves OK disabled until
		// a choice is made.
		if(!oilButton[0].isSelected() && !oilButton[1].isSelected() && !oilButton[2].isSelected() && !oilButton[3].isSelected() && 
		   !oilButton[4].isSelected() && !oilButton[5].isSelected() && !oilButton[6].isSelected() && !oilButton[7].isSelected() && 
		   !selectButton.equals(context.getResources().getString(R.string.fdnavi_fd_vehicle_oil_other))) {
			txt_input_oil_type.setText(selectButton);
			txt_input_oil_type.setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_212121));
		}
		checkBtnStatus();
	}
	
	private void checkBtnStatus() {
		// OK is enabled only when "other" or at least one oil button is selected.
		if (btn_other.isSelected() || getBoolean()) {
			btn_oil_ok.setEnabled(true);
		} else {
			btn_oil_ok.setEnabled(false);
		}
	}
	
	/**
	 * Returns true as soon as any oil button is selected.
	 */
	private boolean getBoolean() {
		for (int i = 0; i<oilButton.length; i++) {
			if (oilButton[i].isSelected()) {
				return true;
			}
		}
		return false;
	}
}
