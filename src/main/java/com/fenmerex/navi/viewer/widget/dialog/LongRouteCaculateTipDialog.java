/*
 * Shows the default truck's plate with editable total length, tractor wheelbase and trailer
 * wheelbase, and saves them back to the default truck. onCreate pins the window full width at the
 * top and pads it for a notch and the rotation, then runs bindView, init and initInput in that
 * order, so the views exist before init fills them and the watchers are attached only after. Each
 * watcher clamps the typed text with checkDot and writes it into the matching field of
 * information. OK saves through saveTruckTotalLength and, only on success, notifies the confirm
 * listener and dismisses; Cancel notifies and dismisses.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.MainActivity;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;

import com.wcl.notchfit.args.NotchProperty;

/**
 * 长途算路前设置车辆总长及轴距的提示对话框
 */
public class LongRouteCaculateTipDialog extends Dialog implements
		View.OnClickListener {

	/**
	 * Context given to the constructor; the text watchers use it to fetch the main-car status
	 * string they compare vehicleStatus against.
	 */
	public Context m_context;
	/**
	 * 车辆参数是否发生了改变
	 */
	public boolean bChange = false;
	public TextView txt_number;
	public Button btn_ok;
	public Button btn_cancel;
	/**
	 * Default truck loaded by init; the watchers write edits straight into its fields, and stay
	 * inactive while it is null because no default truck exists.
	 */
	public Information information = null;
	/**
	 * Called by onConfirm only after saveTruckTotalLength returns true, just before the dialog is
	 * dismissed.
	 */
	public interface OnConfirmListener {
		// bChange 车辆参数是否发生了改变
		public void onConfirm(boolean bChange);
	}

	/**
	 * Called by onCancel before the dialog is dismissed.
	 */
	public interface OnCancelListener {
		public void onCancel();
	}
	/**
	 * Tractor wheelbase, trailer wheelbase and total length inputs; the first two are only
	 * required when the total exceeds 18.
	 */
	public EditText edit_input_tractor, edit_input_trailer,
			edit_input_vehicle_length;
	public OnConfirmListener onConfirmListener = null;
	public OnCancelListener onCancelListener = null;
	public final static int FULL_LOAD = 1;
	public final static int NO_LOAD = 0;
	public final static int OTHER = 2;

	/**
	 * Window size and gravity are set before the views are bound; init must precede initInput
	 * because init's setText calls would otherwise fire the watchers.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fdnavi_fdroute_caculate_length_dialog);
		Window window = getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.TOP;
		// Stays 0 when no notch is enabled, so the else branch repeats the same layout without
		// notch offsets.
		int notchHeight = 0;
		NotchProperty notchProperty = HmiCommondata
				.getG_instance().getNotchProperty();
		if (notchProperty != null && notchProperty.isNotchEnable()) {
			notchHeight = notchProperty.getNotchHeight();
			int displayRotation = LayoutUtils
					.getDisplayRotation(MainActivity.getInstance());
			View rootView = getWindow().getDecorView();
			// Rotation 0: equal side padding and the notch height as top padding; a rotation such
			// as 180 matches neither branch and leaves the padding unchanged.
			if (displayRotation == 0) {
				rootView.setPadding(GlobalUtil.getResources()
						.getDimensionPixelOffset(R.dimen.fdnavi_space_10),
						notchHeight, GlobalUtil.getResources()
								.getDimensionPixelOffset(R.dimen.fdnavi_space_10),
						0);
			} else if (displayRotation == 90
					|| displayRotation == 270) {
				// Landscape: left padding is the wide margin plus the notch, top and right are
				// notch + 5, so a notch of 80 gives 85 at the top and on the right.
				rootView.setPadding(GlobalUtil.getResources()
						.getDimensionPixelOffset(R.dimen.fdnavi_space_169)
						+ notchHeight, notchHeight + 5, notchHeight + 5, 0);

			}
		} else {
			int displayRotation = LayoutUtils
					.getDisplayRotation(MainActivity.getInstance());
			View rootView = getWindow().getDecorView();
			if (displayRotation == 0) {
				rootView.setPadding(GlobalUtil.getResources()
								.getDimensionPixelOffset(R.dimen.fdnavi_space_10),
						0,
						GlobalUtil.getResources()
								.getDimensionPixelOffset(R.dimen.fdnavi_space_10), 0);
			} else if (displayRotation == 90
					|| displayRotation == 270) {
				rootView.setPadding(GlobalUtil.getResources()
								.getDimensionPixelOffset(R.dimen.fdnavi_space_169),
						0,
						GlobalUtil.getResources()
								.getDimensionPixelOffset(R.dimen.fdnavi_space_10), 0);

			}
		}
		// Applies the top gravity stored in params; without this call the dialog keeps its default
		// placement.
		window.setAttributes(params);
		bindView();
		init();
		initInput();

	}

	/**
	 * Requests a fullscreen window as soon as the dialog is built, ahead of onCreate.
	 */
	public LongRouteCaculateTipDialog(Context context) {
		super(context, R.style.fdnavi_MyDialog);
		m_context = context;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private void bindView() {

		txt_number = (TextView) findViewById(R.id.txt_number);
		txt_number.requestFocus();
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);

		edit_input_tractor = (EditText) findViewById(R.id.edit_input_vehicle_tractor);
		edit_input_trailer = (EditText) findViewById(R.id.edit_input_vehicle_trailer);
		edit_input_vehicle_length = (EditText) findViewById(R.id.edit_input_vehicle_length);

	}
	// 限制输入为最多两位整数、两位小数，并补全或去掉开头的 0
	private void checkDot(final CharSequence pS, final EditText pEditText) {
		// Trims run in order; each setText re-enters this method through onTextChanged, and that
		// nested call finds the text already valid.
		CharSequence s = pS;
		if (s.toString().contains(".")) {
			// Keeps two decimals: "12.345" has its dot at 2 and 6 - 1 - 2 = 3 digits after it, so
			// it is cut to index 5, giving "12.34".
			if (s.length() - 1 - s.toString().indexOf(".") > 2) {
				s = s.toString().subSequence(0,
						s.toString().indexOf(".") + 3);
				pEditText.setText(s);
				pEditText.setSelection(s.length());
			}
		} else {
			// Without a dot, only two digits are kept: "123" becomes "12".
			if (s.length() > 2) {
				s = s.toString().substring(0,2);
				pEditText.setText(s);
				pEditText.setSelection(s.length());
			}
		}
		// A lone "." becomes "0." with the caret after the dot.
		if (s.toString().trim().substring(0).equals(".")) {
			s = "0" + s;
			pEditText.setText(s);
			pEditText.setSelection(2);
		}
		// A leading zero not followed by a dot is dropped, so "05" becomes "5" while "0.5" is
		// kept.
		if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
			if (!s.toString().substring(1, 2).equals(".")) {
				pEditText.setText(s.subSequence(1, s.length()));
				pEditText.setSelection(1);
				return;
			}
		}
	}
	private int checkRange(String res, int lowerLimit, int upperLimit) {
		try {
			double res_number = Double.parseDouble(res);
			if (res_number <= lowerLimit) {
				return 0;
			} else if (res_number > upperLimit) {
				return 1;
			} else {
				return 2;
			}

		} catch (Exception e) {
			return 2;
		}

	}

	/**
	 * 显示默认车辆的车牌、总长和轴距，轴距为空或为 0 时填入默认值
	 */
	private void init() {
		information = TruckListController.getInstance().getDefaultTruck();

		// 显示当前车牌信息
		if (information != null) {
			txt_number.setText(new StringBuilder()
					.append(information.city)
					.append(information.licence.toUpperCase()).toString());
			// The main-car status chooses length, tractor_wheelbase and trailer_wheelbase; any
			// other status uses trainLength and the train wheelbase fields.
			if (information.vehicleStatus
					.equals(GlobalUtil
							.getContext()
							.getResources()
							.getString(R.string.fdnavi_fd_truck_main_car))) {
				// A blank or zero wheelbase is shown as 4.6 and also written into information, so
				// saving treats it as the stored value.
				if (TextUtils.isEmpty(information.tractor_wheelbase)
						|| Double.valueOf(information.tractor_wheelbase) == 0.0d) {
					edit_input_tractor.setText("4.6");
					information.tractor_wheelbase = "4.6";
				} else {
					edit_input_tractor
							.setText(information.tractor_wheelbase);
				}
				if (TextUtils.isEmpty(information.trailer_wheelbase)
						|| Double.valueOf(information.trailer_wheelbase) == 0.0d) {
					edit_input_trailer.setText("1.3");
					information.trailer_wheelbase = "1.3";
				} else {
					edit_input_trailer
							.setText(information.trailer_wheelbase);
				}
				edit_input_vehicle_length.setText(information.length);
			} else {
				if (TextUtils.isEmpty(information.traintractor_wheelbase)
						|| Double.valueOf(information.traintractor_wheelbase) == 0.0d) {
					edit_input_tractor.setText("4.6");
					information.traintractor_wheelbase = "4.6";
				} else {
					edit_input_tractor
							.setText(information.traintractor_wheelbase);
				}
				if (TextUtils.isEmpty(information.traintrailer_wheelbase)
						|| Double.valueOf(information.traintrailer_wheelbase) == 0.0d) {
					edit_input_trailer.setText("1.3");
					information.traintrailer_wheelbase = "1.3";
				} else {
					edit_input_trailer
							.setText(information.traintrailer_wheelbase);
				}
				edit_input_vehicle_length.setText(information.trainLength);
			}

		} else {
			// With no default truck only a placeholder plate text is shown and the inputs keep
			// their layout contents.
			txt_number.setText(GlobalUtil
					.getContext()
					.getResources()
					.getString(R.string.fdnavi_fd_setting_no_license_plate_display));
		}
	}

	private void initInput() {
		// onTextChanged clamps the text; afterTextChanged then copies the field's current text,
		// unparsed, into the truck field chosen by vehicleStatus.
		edit_input_tractor.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int i, int j, int k) {
				checkDot(s,edit_input_tractor);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int i, int j, int k) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (information == null) {
					return;
				}
				String inputString = edit_input_tractor.getText().toString();
				if (information.vehicleStatus
						.equals(m_context
								.getString(R.string.fdnavi_fd_truck_main_car))) {
					information.tractor_wheelbase = inputString;
				} else {
					information.traintractor_wheelbase = inputString;
				}

			}

		});

		edit_input_tractor
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Next moves focus to the trailer field only when that field already has
						// text; returning false leaves the action unconsumed.
						if ((actionId == EditorInfo.IME_ACTION_NEXT)
								&& edit_input_trailer.length() != 0) {
							focusEditText(edit_input_trailer);
						}
						return false;
					}
				});
		edit_input_trailer.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				checkDot(s,edit_input_trailer);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (information == null) {
					return;
				}
				String inputString = edit_input_trailer.getText().toString();
				if (information.vehicleStatus
						.equals(m_context.getResources().getString(
								R.string.fdnavi_fd_truck_main_car))) {
					information.trailer_wheelbase = inputString;
				} else {
					information.traintrailer_wheelbase = inputString;
				}
			}
		});
		edit_input_trailer
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Same rule for the step from trailer to total length.
						if ((actionId == EditorInfo.IME_ACTION_NEXT)
								&& edit_input_vehicle_length.length() != 0) {
							focusEditText(edit_input_vehicle_length);
						}
						return false;
					}
				});
		edit_input_vehicle_length.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				checkDot(s,edit_input_vehicle_length);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (information == null) {
					return;
				}
				String inputString = edit_input_vehicle_length.getText()
						.toString();
				if (information.vehicleStatus
						.equals(m_context.getResources().getString(
								R.string.fdnavi_fd_truck_main_car))) {
					information.length = inputString;
				} else {
					information.trainLength = inputString;
				}
			}
		});

	}

	private void focusEditText(EditText editText) {
		focusEditText(editText, true);
	}

	/**
	 * Makes the field focusable, focuses it, puts the caret at the end and, if asked, requests the
	 * soft keyboard implicitly.
	 */
	private void focusEditText(EditText editText, boolean showKeyboard) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		editText.setSelection(editText.length());
		if (showKeyboard) {
			InputMethodManager inputManager = (InputMethodManager) editText
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * 取消
	 */
	private void onCancel() {
		if (onCancelListener != null) {
			onCancelListener.onCancel();
		}
		this.dismiss();
	}

	/**
	 * 确定
	 */
	private void onConfirm() {
		// Reset on every press so the listener only hears about changes from this save.
		bChange = false;
		// When validation fails the dialog stays open; most failures show a toast and focus the
		// faulty field.
		if (saveTruckTotalLength()) {
			if (onConfirmListener != null) {
				onConfirmListener.onConfirm(bChange);
			}
			this.dismiss();
		}

	}

	/**
	 * 校验输入的总长和轴距，并保存到默认车辆
	 * 
	 * @return 校验通过并保存时为 true
	 */
	private boolean saveTruckTotalLength() {

		String VehlengthTractor = "";
		String VehlengthTrailer = "";
		String VehlengthTotal = "";
		VehlengthTotal = edit_input_vehicle_length.getText().toString();
		VehlengthTractor = edit_input_tractor.getText().toString();
		VehlengthTrailer = edit_input_trailer.getText().toString();
		// An empty total length is rejected with a toast before any parsing.
		if (VehlengthTotal.equals("")) {
			ToastUtil.showToast(String.format(
					getContext().getString(R.string.fdnavi_fd_no_null), getContext().getResources().getString(R.string.fdnavi_fd_vehicle_set_length)));
			focusEditText(edit_input_vehicle_length);
			return false;
		}

		double vehicleTotallength = 0.0;
		try {
			vehicleTotallength = Double.parseDouble(VehlengthTotal);
			// Wheelbases are only required and parsed above 18; at 18 or less, empty wheelbases
			// are accepted.
			if (vehicleTotallength > 18) {
				if (VehlengthTractor.equals("")) {
					ToastUtil.showToast(String.format(
							getContext().getString(R.string.fdnavi_fd_no_null), getContext().getResources().getString(R.string.fdnavi_fd_tractor)));
					focusEditText(edit_input_tractor);
					return false;
				} else if (VehlengthTrailer.equals("")) {
					ToastUtil.showToast(String.format(
							getContext().getString(R.string.fdnavi_fd_no_null), getContext().getResources().getString(R.string.fdnavi_fd_trailer)));
					focusEditText(edit_input_trailer);
					return false;
				}

			}

			// Wheelbases must sum to less than the total: 4.6 + 1.3 = 5.9 passes for 20, while 12
			// + 8 = 20 fails for 19.
			if (vehicleTotallength > 18
					&& Double.valueOf(VehlengthTractor)
					+ Double.valueOf(VehlengthTrailer) >= vehicleTotallength) {
				ToastUtil.showToast(getContext().getString(
						R.string.fdnavi_fd_vehicle_wheel_tip));
				focusEditText(edit_input_tractor);
				return false;
			}
		} catch (Exception e) {

			// A value that does not parse ends the save silently, with no toast or focus change.
			return false;
		}

		// Saving uses the truck returned again by the controller, not the information field.
		Information information = TruckListController.getInstance()
				.getDefaultTruck();
		if (information != null) {
			int vechileType = information.vechileType;
			String vehicleStatus = information.vehicleStatus; // 车辆状态（主车；拖车）
			if (vechileType != 0) {
				// 仅 vechileType 为 0 的车辆可以保存
				return false;
			} else {
				// Same field-set choice as in init: main car versus the train fields.
				if (vehicleStatus.equals(GlobalUtil
						.getContext()
						.getResources()
						.getString(R.string.fdnavi_fd_truck_main_car))) {
					// A total length change always sets bChange.
					if (!information.length.equals(VehlengthTotal)) {
						bChange = true;
						information.length = VehlengthTotal;
					}
					// A wheelbase change sets bChange only above 18; a blank stored wheelbase
					// counts as changed only if the entry differs from the 4.6 or 1.3 default.
					if (!TextUtils.isEmpty(information.tractor_wheelbase)) {
						if (!information.tractor_wheelbase
								.equals(VehlengthTractor)) {

							if (vehicleTotallength > 18) {
								bChange = true;
							}
							information.tractor_wheelbase = VehlengthTractor;
						}
					} else {

						if (vehicleTotallength > 18
								&& !VehlengthTractor.equals("4.6")) {
							bChange = true;
						}
						information.tractor_wheelbase = VehlengthTractor;
					}

					if (!TextUtils.isEmpty(information.trailer_wheelbase)) {
						if (!information.trailer_wheelbase
								.equals(VehlengthTrailer)) {
							if (vehicleTotallength > 18) {
								bChange = true;
							}
							information.trailer_wheelbase = VehlengthTrailer;
						}
					} else {
						if (vehicleTotallength > 18
								&& !VehlengthTrailer.equals("1.3")) {
							bChange = true;
						}
						information.trailer_wheelbase = VehlengthTrailer;
					}

				} else {
					if (!information.trainLength.equals(VehlengthTotal)) {
						bChange = true;
						information.trainLength = VehlengthTotal;
					}
					if (!TextUtils.isEmpty(information.traintractor_wheelbase)) {
						if (!information.traintractor_wheelbase
								.equals(VehlengthTractor)) {
							if (vehicleTotallength > 18) {
								bChange = true;
							}
							information.traintractor_wheelbase = VehlengthTractor;
						}
					} else {
						if (vehicleTotallength > 18
								&& !VehlengthTractor.equals("4.6")) {
							bChange = true;
						}
						information.traintractor_wheelbase = VehlengthTractor;
					}
					if (!TextUtils.isEmpty(information.traintrailer_wheelbase)) {
						if (!information.traintrailer_wheelbase
								.equals(VehlengthTrailer)) {
							if (vehicleTotallength > 18) {
								bChange = true;
							}
							information.traintrailer_wheelbase = VehlengthTrailer;
						}
					} else {
						if (vehicleTotallength > 18
								&& !VehlengthTrailer.equals("1.3")) {
							bChange = true;
						}
						information.traintrailer_wheelbase = VehlengthTrailer;
					}

				}

			}

		}
		// Stores the updated truck as the default and reports success.
		TruckListController.getInstance().setDefaultTruck(information);
		return true;
	}

	/**
	 * Dispatches by view id to the OK and Cancel handlers.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_ok:

			onConfirm();

			break;
		case R.id.btn_cancel:
			onCancel();
			break;
		}

	}

	/**
	 * Listeners are read when a button is pressed, so they should be set before the dialog is
	 * shown.
	 */
	public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}

	public void setOnCancelListener(OnCancelListener onCancelListener) {
		this.onCancelListener = onCancelListener;
	}

}
