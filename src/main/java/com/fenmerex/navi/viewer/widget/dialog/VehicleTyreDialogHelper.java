/*
 * A bottom-sheet dialog where the user picks one of eight preset tyre options or an "other" choice
 * whose text comes from a separate input page. initView inflates the layout, stores the eight
 * preset buttons in tyreButton in on-screen order, and sends every click to onClick. Selection
 * state is kept in the views' selected flags plus position. tyreSelectStatus, setSelectButton and
 * the "other" click update that state, and checkBtnStatus enables OK only when a preset or "other"
 * is selected. OK reports the custom text, the "other" label or the preset at position to the
 * listener. Cancel, OK and a tap on the input field each dismiss the dialog, while a preset or
 * "other" tap leaves it open.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmerex.navi.page.setting.SettingVehicleInputTyrePage;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.widget.CustomDialog;

/**
 * Every interactive view in the layout shares this one listener, and onClick tells them apart by
 * view id.
 */
public class VehicleTyreDialogHelper extends DialogHelper implements
		View.OnClickListener {

	public Button btn_tyre_cancel, btn_tyre_ok, btn_vehicle_tyre_one,
			btn_vehicle_tyre_two, btn_vehicle_tyre_three,
			btn_vehicle_tyre_four, btn_vehicle_tyre_five, btn_vehicle_tyre_six,
			btn_vehicle_tyre_seven, btn_vehicle_tyre_eight;

	/**
	 * Index i here is the same index that tyreSelectStatus receives and that OK reads through
	 * position.
	 */
	public Button[] tyreButton = new Button[8];

	public EditText txt_input_tyre_type;

	public TextView btn_other;

	/**
	 * Index of the selected preset. OK reads tyreButton[position] whenever "other" is not
	 * selected, so it must stay within 0..7.
	 */
	public int position = 0;

	public OnTyreSelectListener listener;

	/**
	 * Request code passed to PageManager.goForResult when the tyre input page is opened.
	 */
	public static final int CLICK_INPUT_TYRE = 0;

	public View rootView;
	
	/**
	 * Text of the caller's current choice: a preset's label, the "other" label, or free text.
	 */
	public String selectButton;

	/**
	 * initView must run before setMiddleView, because rootView stays null until initView inflates
	 * it.
	 */
	public VehicleTyreDialogHelper() {
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog
				.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		initView();
		customDialog.setLineMarginTop(0, 0, 0, 0);
		customDialog.setMiddleView(rootView);
		// The window width in pixels becomes the dialog's maximum width, so the bottom sheet can
		// span the screen.
		int width = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		customDialog.setMaxWidth(width);
	}
	
	/**
	 * this() builds every view first, and then the text is only stored: no button is selected
	 * until setSelectButton is called.
	 */
	public VehicleTyreDialogHelper(String btnName) {
		this();
		this.selectButton = btnName;
	}

	private void initView() {
		rootView = View
				.inflate(
						context,
						R.layout.fdnavi_fdsetting_dialog_vehicle_tyre_por,
						null);

		btn_tyre_cancel = (Button) rootView.findViewById(R.id.btn_tyre_cancel);
		btn_tyre_ok = (Button) rootView.findViewById(R.id.btn_tyre_ok);

		btn_vehicle_tyre_one = (Button) rootView
				.findViewById(R.id.btn_vehicle_tyre_one);
		tyreButton[0] = btn_vehicle_tyre_one;
		btn_vehicle_tyre_two = (Button) rootView
				.findViewById(R.id.btn_vehicle_tyre_two);
		tyreButton[1] = btn_vehicle_tyre_two;
		btn_vehicle_tyre_three = (Button) rootView
				.findViewById(R.id.btn_vehicle_tyre_three);
		tyreButton[2] = btn_vehicle_tyre_three;
		btn_vehicle_tyre_four = (Button) rootView
				.findViewById(R.id.btn_vehicle_tyre_four);
		tyreButton[3] = btn_vehicle_tyre_four;
		btn_vehicle_tyre_five = (Button) rootView
				.findViewById(R.id.btn_vehicle_tyre_five);
		tyreButton[4] = btn_vehicle_tyre_five;
		btn_vehicle_tyre_six = (Button) rootView
				.findViewById(R.id.btn_vehicle_tyre_six);
		tyreButton[5] = btn_vehicle_tyre_six;
		btn_vehicle_tyre_seven = (Button) rootView
				.findViewById(R.id.btn_vehicle_tyre_seven);
		tyreButton[6] = btn_vehicle_tyre_seven;
		btn_vehicle_tyre_eight = (Button) rootView
				.findViewById(R.id.btn_vehicle_tyre_eight);
		tyreButton[7] = btn_vehicle_tyre_eight;

		txt_input_tyre_type = (EditText) rootView
				.findViewById(R.id.txt_input_tyre_type);
		btn_other = (TextView) rootView.findViewById(R.id.btn_other);

		btn_tyre_cancel.setOnClickListener(this);
		btn_tyre_ok.setOnClickListener(this);
		btn_vehicle_tyre_one.setOnClickListener(this);
		btn_vehicle_tyre_two.setOnClickListener(this);
		btn_vehicle_tyre_three.setOnClickListener(this);
		btn_vehicle_tyre_four.setOnClickListener(this);
		btn_vehicle_tyre_five.setOnClickListener(this);
		btn_vehicle_tyre_six.setOnClickListener(this);
		btn_vehicle_tyre_seven.setOnClickListener(this);
		btn_vehicle_tyre_eight.setOnClickListener(this);
		// The field is disabled and not focusable, so a tap reaches onClick only while "other" has
		// enabled it, and that tap opens the input page instead of the keyboard.
		txt_input_tyre_type.setOnClickListener(this);
		btn_other.setOnClickListener(this);
		txt_input_tyre_type.setEnabled(false);
		txt_input_tyre_type.setFocusable(false);

		GlobalUtil.hideKeyboard();
		
		// Nothing is selected yet at this point, so OK starts disabled.
		checkBtnStatus();
	}

	/**
	 * Makes curPosition the only selected preset, clears "other", resets the field's colour and
	 * disables the field. For example, curPosition 2 selects only tyreButton[2] and sets position
	 * to 2.
	 */
	private void tyreSelectStatus(int curPosition) {
		btn_other.setSelected(false);
		txt_input_tyre_type.setTextColor(context.getResources().getColor(
				R.color.fdnavi_search_main_title_txt_enable_color));
		txt_input_tyre_type.setEnabled(false);
		for (int i = 0; i < tyreButton.length; i++) {
			if (i == curPosition) {
				tyreButton[i].setSelected(true);
			} else {
				tyreButton[i].setSelected(false);
			}
		}
		position = curPosition;
		checkBtnStatus();
	}

	public void setOnTyreSelectListener(OnTyreSelectListener listener) {
		this.listener = listener;
	}
	
	public String getSelectButton() {
		return selectButton;
	}
	
	/**
	 * Restores a choice from its text, which must not be null. The "other" label selects "other"
	 * and enables the field. Text equal to a preset's label selects that preset and turns "other"
	 * off. Any other text leaves every preset unselected and is shown in the input field in the
	 * darker colour.
	 */
	public void setSelectButton(String btnName) {
		this.selectButton = btnName;
		if (selectButton.equals(context.getResources().getString(
				R.string.fdnavi_fd_vehicle_oil_other))) {
			btn_other.setSelected(true);
			txt_input_tyre_type.setEnabled(true);
		}
		for (int i = 0; i < tyreButton.length; i++) {			
			if(selectButton.equals(tyreButton[i].getText().toString())){
				tyreButton[i].setSelected(true);
				position = i;
				btn_other.setSelected(false);
				txt_input_tyre_type.setEnabled(false);
				txt_input_tyre_type.setTextColor(context.getResources().getColor(
						R.color.fdnavi_search_main_title_txt_enable_color));
			}else {
				tyreButton[i].setSelected(false);
			}
		}
		// This branch is left empty on purpose: a preset or the "other" label matched, so the
		// input field is left unchanged.
		if (tyreButton[0].isSelected()
				|| tyreButton[1].isSelected()
				|| tyreButton[2].isSelected()
				|| tyreButton[3].isSelected()
				|| tyreButton[4].isSelected()
				|| tyreButton[5].isSelected()
				|| tyreButton[6].isSelected()
				|| tyreButton[7].isSelected()
				|| selectButton.equals(context.getResources().getString(
						R.string.fdnavi_fd_vehicle_oil_other))) {

		}else {
			// a custom tyre type: show it in the input field
			txt_input_tyre_type.setText(btnName);
			txt_input_tyre_type.setTextColor(context.getResources().getColor(
					R.color.fdnavi_setting_color_212121));
		}
		
		// Re-evaluates OK, because the selected flags may have changed above.
		checkBtnStatus();
	}

	/**
	 * OK is enabled only when "other" or at least one preset is selected.
	 */
	private void checkBtnStatus() {
		if (btn_other.isSelected() || getBoolean()) {
			btn_tyre_ok.setEnabled(true);
		} else {
			btn_tyre_ok.setEnabled(false);
		}
	}

	/**
	 * Returns true at the first preset whose selected flag is set, and false when none is set.
	 */
	private boolean getBoolean() {
		for (int i = 0; i < tyreButton.length; i++) {
			if (tyreButton[i].isSelected()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Cancel does nothing here and falls through to the dismiss at the end.
		if (v.getId() == R.id.btn_tyre_cancel) {
			// cancel only closes the dialog
		} else if (v.getId() == R.id.btn_tyre_ok) {
			// With no listener set, OK still dismisses the dialog but reports nothing.
			if (listener != null) {
				// Priority of the reported value: non-empty custom text comes first, then the
				// "other" label, then the preset at position. For example, "other" selected with
				// an empty field sends btn_other's own text.
				if (btn_other.isSelected()) {
					if (!txt_input_tyre_type.getText().toString().equals("")) {
						listener.onTyreSelect(txt_input_tyre_type.getText()
								.toString());
					} else {
						listener.onTyreSelect(btn_other.getText().toString());
					}
				} else {
					listener.onTyreSelect(tyreButton[position].getText()
							.toString());
				}
			}
		} else if (v.getId() == R.id.btn_vehicle_tyre_one) {
			// Preset taps return early, so the dialog stays open until OK or cancel is pressed.
			tyreSelectStatus(0);
			return;
		} else if (v.getId() == R.id.btn_vehicle_tyre_two) {
			tyreSelectStatus(1);
			return;
		} else if (v.getId() == R.id.btn_vehicle_tyre_three) {
			tyreSelectStatus(2);
			return;
		} else if (v.getId() == R.id.btn_vehicle_tyre_four) {
			tyreSelectStatus(3);
			return;
		} else if (v.getId() == R.id.btn_vehicle_tyre_five) {
			tyreSelectStatus(4);
			return;
		} else if (v.getId() == R.id.btn_vehicle_tyre_six) {
			tyreSelectStatus(5);
			return;
		} else if (v.getId() == R.id.btn_vehicle_tyre_seven) {
			tyreSelectStatus(6);
			return;
		} else if (v.getId() == R.id.btn_vehicle_tyre_eight) {
			tyreSelectStatus(7);
			return;
		} else if (v.getId() == R.id.btn_other) {
			// Switching to "other" clears every preset and enables the field. Existing text is
			// drawn in the darker colour, while empty text keeps its current colour.
			for (int i = 0; i < tyreButton.length; i++) {
				tyreButton[i].setSelected(false);
			}
			btn_other.setSelected(true);
			txt_input_tyre_type.setEnabled(true);
			if (!txt_input_tyre_type.getText().toString().equals("")) {
				txt_input_tyre_type.setTextColor(context.getResources()
						.getColor(R.color.fdnavi_setting_color_212121));
			}
			checkBtnStatus();
			return;
		} else if (v.getId() == R.id.txt_input_tyre_type) {
			// Opens the input page pre-filled with the current text under request code
			// CLICK_INPUT_TYRE, then falls through to dismiss this dialog.
			GlobalUtil.hideKeyboard();
			SettingVehicleInputTyrePage inputTyrePage = new SettingVehicleInputTyrePage();
			inputTyrePage.getPageData().setTruckTyre(
					txt_input_tyre_type.getText().toString());
			PageManager
					.goForResult(inputTyrePage, VehicleTyreDialogHelper.CLICK_INPUT_TYRE);
		} else {
			// Clicks from any other id are ignored and do not dismiss the dialog.
			return;
		}

		// Only cancel, OK and the input field reach this line.
		customDialog.dismiss();
	}

	/**
	 * Receives the chosen tyre text: a preset label, custom text, or the "other" label.
	 */
	public interface OnTyreSelectListener {
		public void onTyreSelect(String status);
	}
	
	@Override
	public void showDialog() {
		super.showDialog();
	}

}
