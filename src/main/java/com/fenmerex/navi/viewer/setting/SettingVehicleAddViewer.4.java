/*
 * Wires live validation into a vehicle settings form. Each numeric field gets a TextWatcher that
 * filters decimal points while the text changes, shows the unit label only when there is text,
 * checks the value, and switches a warning row, divider and text colour between an error state and
 * a normal state. The watcher then writes the raw text into the shared Information model. Whether
 * the plain or the train-prefixed Information fields receive it depends on
 * information.vehicleStatus. Weight fields are cross-checked against each other, and the length
 * and wheelbase watchers read each other's text. On Next, each field's editor-action listener
 * moves focus along a fixed chain.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.fenmerex.navi.util.truckpolicy.TruckPolicy;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * 用于操作车辆设置中与用户交互相关业务逻辑。
 */
public class SettingVehicleAddViewer extends MyBaseViewer implements View.OnClickListener, InjectViewListener {

	/**
	 * Used by every watcher to resolve strings and colours on each edit, so it must be set before
	 * the first text change reaches a listener.
	 */
	private Context context;

	/* 各输入项提示控件 */
	private ViewGroup lay_vehicle_oil_prompt;//燃油
	/**
	 * Warning row for electric consumption; shown for either error code from checkRange1 and
	 * hidden when the field is empty or valid.
	 */
	private ViewGroup lay_vehicle_elec_prompt;//燃电
	private ViewGroup lay_vehicle_length_prompt;//车长
	private ViewGroup lay_vehicle_width_prompt; //车宽
	private ViewGroup lay_vehicle_height_prompt; //车高
	private ViewGroup lay_vehicle_total_weight_prompt; //总质量
	/**
	 * Shown by the current-weight watcher's own range check. Together with the second
	 * current-weight prompt, it decides the current-weight divider and colour at the end of the
	 * total-weight watcher.
	 */
	private ViewGroup lay_vehicle_current_total_weight_prompt; //当前总重
	/**
	 * Second warning row for current weight; only its visibility is read in the code shown here.
	 */
	private ViewGroup lay_vehicle_current_total_weight_prompt2; //当前总重(限重)
	private ViewGroup lay_vehicle_axle_weight_prompt; //轴重
	/**
	 * Shown when the tractor plus trailer wheelbase is at least the vehicle length, as computed by
	 * the length or tractor watcher; the trailer watcher hides it.
	 */
	private ViewGroup lay_vehicle_tractor_prompt; //牵引车轴距错误
	/**
	 * The trailer watcher's counterpart of the tractor prompt; the tractor watcher hides it, so at
	 * most the prompt for the field last edited stays visible.
	 */
	private ViewGroup lay_vehicle_trailer_prompt; //挂车轴距错误
	private EditText edit_input_vehicle_oil_consumption; //油耗
	private EditText edit_input_vehicle_elec_consumption; //电耗
	private EditText edit_input_vehicle_length; //车长
	private EditText edit_input_vehicle_width; //车宽
	private EditText edit_input_vehicle_height; //车高
	private EditText edit_input_vehicle_empty_weight; //空载重量
	private EditText edit_input_vehicle_load_weight; //核定载重
	private EditText edit_input_vehicle_total_weight; //合计载重
	private EditText edit_input_vehicle_current_total_weight; //当前总重
	private EditText edit_input_vehicle_axle_weight; //轴重
	private EditText edit_input_tractor; //牵引车轴距
	private EditText edit_input_trailer; //挂车轴距
	
	/**
	 * Made visible by the length watcher only when checkRange1 returns 1 for the length. Its
	 * visibility also decides where Next goes from the length field.
	 */
	private ViewGroup group_tractor; // 牵引车轴距
	/**
	 * Same visibility rule as the tractor group; the tractor field's Next action goes to the
	 * trailer field only while this group is visible.
	 */
	private ViewGroup group_trailer; // 挂车轴距
	
	private TextView oil_tip;
	private TextView elec_tip;
	private TextView length_tip;
	private TextView width_tip;
	private TextView height_tip;
	private TextView total_weight_tip;
	private TextView current_total_weight_tip;
	private TextView alex_weight_tip;
	
	/* 单位 */
	private TextView unit_meter1;
	/**
	 * Unit label for the tractor wheelbase, shown whenever that field has text.
	 */
	private TextView unit_tractor_meter1;
	private TextView unit_trailer_meter1;
	private TextView unit_meter2;
	private TextView unit_meter3;
	private TextView unit_ton4;
	private TextView unit_ton7;
	private TextView unit_ton8;
	
	/**
	 * Divider that the length watcher shows together with the wheelbase groups.
	 */
	private ImageView tractor_line1;
	/**
	 * Divider that the length watcher hides on every edit and never shows again.
	 */
	private ImageView trailer_line1;

	/* 分割线 */
	private ImageView line1, line2, line3, line4, line7, line8, line9, line10;
	/**
	 * Unit label for electric consumption; its text is reset from resources each time the field
	 * becomes non-empty.
	 */
	private TextView unit_KWH;
	private TextView unit_l;
	
	/**
	 * Extra regulations text shown only for the range error on width; the policy-limit warning
	 * hides it.
	 */
	private TextView width_vehicle_detailed_regulations;         
	private TextView height_vehicle_detailed_regulations;

	/**
	 * Label for the selected axle number; the current-weight watcher passes its text to
	 * initEditCurrentTextHint after every edit.
	 */
	private TextView txt_select_veh_axle_number;

	/**
	 * Registered on the empty-weight field by initInput with the value held at that call;
	 * reassigning the field later does not replace the listener already attached.
	 */
	private TextWatcher m_emptyWeightWatcher;
	/**
	 * Registered on the load-weight field by initInput with the value held at that moment, as with
	 * the empty-weight watcher.
	 */
	private TextWatcher m_LoadWatcher;

	/* 车辆属性数据模型 */
	public Information information;

	/**
	 * Attaches a text watcher and an editor-action listener to every input field. Call it once,
	 * after all views are bound. A second call adds a second set of listeners, and each edit would
	 * then run its checks twice.
	 */
	private void initInput() {
		/* 油耗 */
		edit_input_vehicle_oil_consumption.addTextChangedListener(new TextWatcher()
		{
			// Runs checkDot while the text is changing, before afterTextChanged validates the
			// result.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				checkDot(s, edit_input_vehicle_oil_consumption);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reads the text from the Editable that is passed in, while most other watchers
				// read it again from their EditText.
				String value = s.toString();
				if (value.length() > 0) {
					unit_l.setVisibility(View.VISIBLE);
					unit_l.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_vehicle_unit_L));
				} else {
					unit_l.setVisibility(View.GONE);
				}
				// An empty field hides the warning and is never range-checked, so a cleared field
				// is not treated as an error.
				if (TextUtils.isEmpty(value)) {
					lay_vehicle_oil_prompt.setVisibility(View.GONE);
				} else
				{
					// Consumption allows 0 to 150. Result 0 and result 1 get different messages,
					// and any other result counts as valid. Both error branches also keep focus on
					// this field.
					int rangeModel = checkRange1(value, 0, 150);
					if ((rangeModel == 0) || (value.equals(""))) {
						lay_vehicle_oil_prompt.setVisibility(View.VISIBLE);
						oil_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_oil_0),
								context.getResources().getString(R.string.fdnavi_fd_vehicle_set_oil_consumption)));
						// The divider under the row is hidden while the warning row is shown, so
						// only one of them takes the space at a time.
						line9.setVisibility(View.GONE);
						edit_input_vehicle_oil_consumption.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
						focusEditText(edit_input_vehicle_oil_consumption);
					} else if(rangeModel == 1){
						lay_vehicle_oil_prompt.setVisibility(View.VISIBLE);
						oil_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_oil_prompt));
						line9.setVisibility(View.GONE);
						edit_input_vehicle_oil_consumption.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
						focusEditText(edit_input_vehicle_oil_consumption);

					}else{
						
						lay_vehicle_oil_prompt.setVisibility(View.GONE);
						line9.setVisibility(View.VISIBLE);
						edit_input_vehicle_oil_consumption.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
					}

				}
				// Empty text stores 0. Other text is parsed again from the field, and if parsing
				// throws, the exception is swallowed and fuelCost keeps its previous value.
				try {
					if(value.equals("")){
						information.fuelCost = 0.00f;
					}else {
						information.fuelCost = Float.parseFloat(edit_input_vehicle_oil_consumption.getEditableText().toString());
					}
				}catch (Exception e){

				}




			}

		});

		/* 能耗 */
		edit_input_vehicle_elec_consumption.addTextChangedListener(new TextWatcher()
		{
			// Filters decimal points as the electric consumption text changes, passing the oil
			// consumption EditText to checkDot.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				checkDot(s, edit_input_vehicle_oil_consumption);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Same flow as the oil watcher, with a 0 to 50 range, the electric prompt and divider,
			// and elecCost as the target. Neither error branch moves focus.
			@Override
			public void afterTextChanged(Editable s) {
				String value = s.toString();
				if (value.length() > 0) {
					unit_KWH.setVisibility(View.VISIBLE);
					unit_KWH.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_vehicle_unit_KWH));
				} else {
					unit_KWH.setVisibility(View.GONE);
				}
				if (TextUtils.isEmpty(value)) {
					lay_vehicle_elec_prompt.setVisibility(View.GONE);
				} else
				{
					// For example, text "60" is compared against the range 0 to 50, and the
					// watcher acts on whichever code checkRange1 returns.
					int rangeModel = checkRange1(value, 0, 50);
					if ((rangeModel == 0) || (value.equals(""))) {
						lay_vehicle_elec_prompt.setVisibility(View.VISIBLE);
						elec_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_oil_0),
								context.getResources().getString(R.string.fdnavi_fd_vehicle_set_elec_consumption)));
						line10.setVisibility(View.GONE);
						edit_input_vehicle_elec_consumption.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
					} else if(rangeModel == 1){
						lay_vehicle_elec_prompt.setVisibility(View.VISIBLE);
						elec_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_elec_prompt));
						line10.setVisibility(View.GONE);
						edit_input_vehicle_elec_consumption.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));

					}else{
						lay_vehicle_elec_prompt.setVisibility(View.GONE);
						line10.setVisibility(View.VISIBLE);
						edit_input_vehicle_elec_consumption.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
					}

				}
				// Empty text stores 0; a parse failure is swallowed and leaves elecCost unchanged.
				try {
					if(value.equals("")){
						information.elecCost = 0.00f;
					}else {
						information.elecCost = Float.parseFloat(edit_input_vehicle_elec_consumption.getEditableText().toString());
					}
				}catch (Exception e){

				}


			}


		});
		// Only Next does anything. It moves focus to the length field, and only when that field
		// already has text.
		edit_input_vehicle_oil_consumption
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView textView, int id,
							KeyEvent event) {
						switch (id) {
						case EditorInfo.IME_NULL: {
							break;
						}
						case EditorInfo.IME_ACTION_NONE: {
							break;
						}
						case EditorInfo.IME_ACTION_GO: {
							break;
						}
						case EditorInfo.IME_ACTION_SEARCH: {
							break;
						}
						case EditorInfo.IME_ACTION_SEND: {
							break;
						}
						case EditorInfo.IME_ACTION_PREVIOUS: {
							break;
						}
						// When the target field is empty nothing happens here, and the false
						// return leaves the action to the framework's default handling.
						case EditorInfo.IME_ACTION_NEXT: {
							if (edit_input_vehicle_length.length() == 0) {
								break;
							} else {
								focusEditText(edit_input_vehicle_length);
								break;
							}
						}
						case EditorInfo.IME_ACTION_DONE: {
							break;
						}
						default: {
							break;
						}
						}
						// Returning false means the action is not consumed, so the framework's
						// default handling of the action still runs.
						return false;
					}
				});

		/* 车长 */
		edit_input_vehicle_length.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				checkDot(s, edit_input_vehicle_length);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Validates length against 0 to 18. It decides whether the wheelbase inputs are shown,
			// checks the wheelbase sum against the length, and stores the text.
			@Override
			public void afterTextChanged(Editable s) {
				String value = edit_input_vehicle_length.getText().toString();
				if (value.length() > 0) {
					unit_meter1.setVisibility(View.VISIBLE);
				} else {
					unit_meter1.setVisibility(View.GONE);
				}
				// Computed before the reset below so that the branches can restore the wheelbase
				// views only when they apply.
				int rangeModel = checkRange1(value, 0, 18);
				// The wheelbase groups, their dividers and both wheelbase prompts are hidden on
				// every edit, and only the result-1 branch shows them again.
				group_tractor.setVisibility(View.GONE);
				group_trailer.setVisibility(View.GONE);
				trailer_line1.setVisibility(View.GONE);
				tractor_line1.setVisibility(View.GONE);
				lay_vehicle_tractor_prompt.setVisibility(View.GONE);
				lay_vehicle_trailer_prompt.setVisibility(View.GONE);
				// Result 0 shows the generic prompt built around the length label.
				if (rangeModel == 0) {
					lay_vehicle_length_prompt.setVisibility(View.VISIBLE);
					length_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_prompt_0),
							context.getResources().getString(R.string.fdnavi_fd_vehicle_set_length)));
					line1.setVisibility(View.GONE);
					edit_input_vehicle_length.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
				} else if (rangeModel == 1) {
					// Result 1 shows the length-specific prompt and also reveals the tractor and
					// trailer wheelbase inputs, even though the field still shows red.
					lay_vehicle_length_prompt.setVisibility(View.VISIBLE);
					length_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_prompt_18));
					edit_input_vehicle_length.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
					line1.setVisibility(View.GONE);
					group_tractor.setVisibility(View.VISIBLE);
					group_trailer.setVisibility(View.VISIBLE);
					tractor_line1.setVisibility(View.VISIBLE);
					// The sum is compared only when both wheelbase fields have text; otherwise the
					// tractor prompt stays hidden from the reset above.
					if(edit_input_tractor.getText().toString().length() > 0 && edit_input_trailer.getText().toString().length() > 0){
						// For example, a tractor wheelbase of 5 and a trailer wheelbase of 14 give
						// 19, which is at least a length of 18, so the tractor prompt is shown.
						if(Double.valueOf(edit_input_tractor.getText().toString()) + Double.valueOf(edit_input_trailer.getText().toString()) >= Double.valueOf(edit_input_vehicle_length.getText().toString())){
							lay_vehicle_tractor_prompt.setVisibility(View.VISIBLE);
						} else{
							lay_vehicle_tractor_prompt.setVisibility(View.GONE);
						}
					}

				} else {
					// Any other result counts as valid, and the red prompt and colour are cleared.
					lay_vehicle_length_prompt.setVisibility(View.GONE);
					line1.setVisibility(View.VISIBLE);
					edit_input_vehicle_length.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
				}

				// When the status equals the main-car string the text goes into length, otherwise
				// into trainLength. The text is stored whether it passed the check or not.
				if(information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))){
					information.length=value;
				}else{
					information.trainLength=value;
				}

			}


		});
		// Next goes to the tractor field when its group is visible and otherwise to the width
		// field, in each case only if the target already has text.
		edit_input_vehicle_length
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView textView, int id,
							KeyEvent event) {
						switch (id) {
						case EditorInfo.IME_NULL: {
							break;
						}
						case EditorInfo.IME_ACTION_NONE: {
							break;
						}
						case EditorInfo.IME_ACTION_GO: {
							break;
						}
						case EditorInfo.IME_ACTION_SEARCH: {
							break;
						}
						case EditorInfo.IME_ACTION_SEND: {
							break;
						}
						case EditorInfo.IME_ACTION_PREVIOUS: {
							break;
						}
						case EditorInfo.IME_ACTION_NEXT: {
							if(group_tractor.getVisibility() == View.VISIBLE){
								if (edit_input_tractor.length() == 0) {
									break;
								} else {
									focusEditText(edit_input_tractor);
									break;
								}
							}else{
								if (edit_input_vehicle_width.length() == 0) {
									break;
								} else {
									focusEditText(edit_input_vehicle_width);
									break;
								}
							}

						}
						case EditorInfo.IME_ACTION_DONE: {
							break;
						}
						default: {
							break;
						}
						}
						return false;
					}
				});

		/* 牵引车轴距 */
		edit_input_tractor.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				checkDot(s, edit_input_tractor);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Tractor wheelbase has no range check of its own; the text colour is always reset
				// to black.
				String value = edit_input_tractor.getText().toString();
				if (value.length() > 0) {
					unit_tractor_meter1.setVisibility(View.VISIBLE);
				} else {
					unit_tractor_meter1.setVisibility(View.GONE);
				}
				edit_input_tractor.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
				// Hides the trailer prompt first, so only this watcher's tractor prompt can signal
				// a bad sum after this edit.
				lay_vehicle_trailer_prompt.setVisibility(View.GONE);
				// The comparison needs all three fields to have text. If any is empty the tractor
				// prompt keeps its previous visibility.
				if(edit_input_tractor.getText().toString().length() > 0 && edit_input_trailer.getText().toString().length() > 0 && edit_input_vehicle_length.getText().toString().length() > 0){
					// Uses the same rule as the length watcher: a sum greater than or equal to the
					// length shows the warning. For example, 6 + 12 = 18 against a length of 18
					// warns, but 6 + 11 = 17 does not.
					if(Double.valueOf(edit_input_tractor.getText().toString()) + Double.valueOf(edit_input_trailer.getText().toString()) >= Double.valueOf(edit_input_vehicle_length.getText().toString())){
						lay_vehicle_tractor_prompt.setVisibility(View.VISIBLE);
					}else{
						lay_vehicle_tractor_prompt.setVisibility(View.GONE);
					}
				}
				// Stores to tractor_wheelbase for the main car and to traintractor_wheelbase
				// otherwise.
				if(information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))){
					information.tractor_wheelbase = value;
				}else{
					information.traintractor_wheelbase = value;
				}
			}
		});
		// Next goes to the trailer field when the trailer group is visible and otherwise to width,
		// only when the target has text.
		edit_input_tractor
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView textView, int id,
							KeyEvent event) {
						switch (id) {
						case EditorInfo.IME_NULL: {
							break;
						}
						case EditorInfo.IME_ACTION_NONE: {
							break;
						}
						case EditorInfo.IME_ACTION_GO: {
							break;
						}
						case EditorInfo.IME_ACTION_SEARCH: {
							break;
						}
						case EditorInfo.IME_ACTION_SEND: {
							break;
						}
						case EditorInfo.IME_ACTION_PREVIOUS: {
							break;
						}
						case EditorInfo.IME_ACTION_NEXT: {
							if(group_trailer.getVisibility() == View.VISIBLE){
								if (edit_input_trailer.length() == 0) {
									break;
								} else {
									focusEditText(edit_input_trailer);
									break;
								}
							}else{
								if (edit_input_vehicle_width.length() == 0) {
									break;
								} else {
									focusEditText(edit_input_vehicle_width);
									break;
								}
							}
						}
						case EditorInfo.IME_ACTION_DONE: {
							break;
						}
						default: {
							break;
						}
						}
						return false;
					}
				});

		/* 挂车轴距 */
		edit_input_trailer.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				checkDot(s, edit_input_trailer);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Mirrors the tractor watcher, except that a bad sum shows the trailer prompt and
				// the tractor prompt is hidden.
				String value = edit_input_trailer.getText().toString();
				if (value.length() > 0) {
					unit_trailer_meter1.setVisibility(View.VISIBLE);
				} else {
					unit_trailer_meter1.setVisibility(View.GONE);
				}
				edit_input_trailer.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
				// Clearing the other prompt ensures that the two wheelbase warnings are never both
				// visible after an edit here.
				lay_vehicle_tractor_prompt.setVisibility(View.GONE);
				// The check is skipped when any of the tractor, trailer or length fields is empty,
				// which leaves the trailer prompt as it was.
				if(edit_input_tractor.getText().toString().length() > 0 && edit_input_trailer.getText().toString().length() > 0 && edit_input_vehicle_length.getText().toString().length() > 0){
					if(Double.valueOf(edit_input_tractor.getText().toString()) + Double.valueOf(edit_input_trailer.getText().toString()) >= Double.valueOf(edit_input_vehicle_length.getText().toString())){
						lay_vehicle_trailer_prompt.setVisibility(View.VISIBLE);
					}else{
						lay_vehicle_trailer_prompt.setVisibility(View.GONE);
					}
				}

				// Stored to trailer_wheelbase for the main car and to traintrailer_wheelbase
				// otherwise.
				if(information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))){
					information.trailer_wheelbase=value;
				}else{
					information.traintrailer_wheelbase=value;
				}


			}
		});
		// Next always goes to width, because no field sits between the trailer wheelbase and width
		// in the chain.
		edit_input_trailer
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView textView, int id,
							KeyEvent event) {
						switch (id) {
						case EditorInfo.IME_NULL: {
							break;
						}
						case EditorInfo.IME_ACTION_NONE: {
							break;
						}
						case EditorInfo.IME_ACTION_GO: {
							break;
						}
						case EditorInfo.IME_ACTION_SEARCH: {
							break;
						}
						case EditorInfo.IME_ACTION_SEND: {
							break;
						}
						case EditorInfo.IME_ACTION_PREVIOUS: {
							break;
						}
						case EditorInfo.IME_ACTION_NEXT: {
							if (edit_input_vehicle_width.length() == 0) {
								break;
							} else {
								focusEditText(edit_input_vehicle_width);
								break;
							}
						}
						case EditorInfo.IME_ACTION_DONE: {
							break;
						}
						default: {
							break;
						}
						}
						return false;
					}
				});

		/* 车宽 */
		edit_input_vehicle_width.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				checkDot(s, edit_input_vehicle_width);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Width is checked in two stages: first a range of 0 to 5 through checkRange6, then
			// the TruckPolicy width limit, which is consulted only if the range check passes.
			@Override
			public void afterTextChanged(Editable s) {
				String value = edit_input_vehicle_width.getText().toString();
				if (value.length() > 0) {
					unit_meter2.setVisibility(View.VISIBLE);
				} else {
					unit_meter2.setVisibility(View.GONE);
				}
				// Failing the range check shows the fixed prompt together with the detailed
				// regulations text.
				if (!(checkRange6(value, 0, 5))) {
					lay_vehicle_width_prompt.setVisibility(View.VISIBLE);
					width_vehicle_detailed_regulations.setVisibility(View.VISIBLE);
					width_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_height_prompt));
					line2.setVisibility(View.GONE);
					edit_input_vehicle_width.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
				} else if(TruckPolicy.getInstance().getLimitWidth(value)){

					// Within range but over the policy limit: the regulations text is hidden and
					// the message embeds the policy's current limit width.
					lay_vehicle_width_prompt.setVisibility(View.VISIBLE);	
					width_vehicle_detailed_regulations.setVisibility(View.GONE);
					width_tip.setText("车宽大于" + TruckPolicy.getInstance().getLimitWidth() + "米，可能无法上高速行驶，请调整");
					line2.setVisibility(View.GONE);
					edit_input_vehicle_width.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
				} else{
					lay_vehicle_width_prompt.setVisibility(View.GONE);
					line2.setVisibility(View.VISIBLE);
					edit_input_vehicle_width.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
				}
				
				// Width is stored raw to width or trainWidth according to vehicleStatus, even when
				// it is flagged.
				if(information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))){
					information.width=value;
				}else{
					information.trainWidth=value;
				}
			}


		});
		// Next moves focus to height when that field has text.
		edit_input_vehicle_width
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView textView, int id,
							KeyEvent event) {
						switch (id) {
						case EditorInfo.IME_NULL: {
							break;
						}
						case EditorInfo.IME_ACTION_NONE: {
							break;
						}
						case EditorInfo.IME_ACTION_GO: {
							break;
						}
						case EditorInfo.IME_ACTION_SEARCH: {
							break;
						}
						case EditorInfo.IME_ACTION_SEND: {
							break;
						}
						case EditorInfo.IME_ACTION_PREVIOUS: {
							break;
						}
						case EditorInfo.IME_ACTION_NEXT: {
							if (edit_input_vehicle_height.length() == 0) {
								break;
							} else {
								focusEditText(edit_input_vehicle_height);
								break;
							}
						}
						case EditorInfo.IME_ACTION_DONE: {
							break;
						}
						default: {
							break;
						}
						}
						return false;
					}
				});

		/* 车高 */
		edit_input_vehicle_height.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				checkDot(s, edit_input_vehicle_height);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Same two-stage check as width, with a range of 0 to 10 through checkRange6 followed
			// by the TruckPolicy height limit.
			@Override
			public void afterTextChanged(Editable s) {
				String value = edit_input_vehicle_height.getText().toString();
				if (value.length() > 0) {
					unit_meter3.setVisibility(View.VISIBLE);
				} else {
					unit_meter3.setVisibility(View.GONE);
				}
				if (!(checkRange6(value, 0,10))) {
					lay_vehicle_height_prompt.setVisibility(View.VISIBLE);
					height_vehicle_detailed_regulations.setVisibility(View.VISIBLE);
					height_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_height_prompt));
					line3.setVisibility(View.GONE);
					edit_input_vehicle_height.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
				} else if(TruckPolicy.getInstance().getLimitHeigth(value)){
					// Over the policy height limit: the regulations text is hidden and the message
					// shows the policy's limit height.
					lay_vehicle_height_prompt.setVisibility(View.VISIBLE);
					height_vehicle_detailed_regulations.setVisibility(View.GONE);
					height_tip.setText("车高大于" + TruckPolicy.getInstance().getLimitHeight() + "米，可能无法上高速行驶，请调整");
					line3.setVisibility(View.GONE);
					edit_input_vehicle_height.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
				} else{
					lay_vehicle_height_prompt.setVisibility(View.GONE);
					line3.setVisibility(View.VISIBLE);
					edit_input_vehicle_height.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
				}
				
				// Stored raw to height or trainHeight according to vehicleStatus.
				if(information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))){
					information.height=value;
				}else{
					information.trainHeight=value;
				}
			}


		});
		// Next moves focus to the empty-weight field when it has text.
		edit_input_vehicle_height
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView textView, int id,
							KeyEvent event) {
						switch (id) {
						case EditorInfo.IME_NULL: {
							break;
						}
						case EditorInfo.IME_ACTION_NONE: {
							break;
						}
						case EditorInfo.IME_ACTION_GO: {
							break;
						}
						case EditorInfo.IME_ACTION_SEARCH: {
							break;
						}
						case EditorInfo.IME_ACTION_SEND: {
							break;

						}
						case EditorInfo.IME_ACTION_PREVIOUS: {
							break;
						}
						case EditorInfo.IME_ACTION_NEXT: {
							if (edit_input_vehicle_empty_weight.length() == 0) {
								break;
							} else {
								focusEditText(edit_input_vehicle_empty_weight);
								break;
							}
						}
						case EditorInfo.IME_ACTION_DONE: {
							break;
						}
						default: {
							break;
						}
						}
						return false;
					}
				});

		/* 空载重量 */
		edit_input_vehicle_empty_weight.addTextChangedListener(m_emptyWeightWatcher);
		// Next moves focus to load weight when it has text; the text validation for this field
		// lives in m_emptyWeightWatcher.
		edit_input_vehicle_empty_weight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView textView, int id,
							KeyEvent event) {
						switch (id) {
						case EditorInfo.IME_NULL: {
							break;
						}
						case EditorInfo.IME_ACTION_NONE: {
							break;
						}
						case EditorInfo.IME_ACTION_GO: {
							break;
						}
						case EditorInfo.IME_ACTION_SEARCH: {
							break;
						}
						case EditorInfo.IME_ACTION_SEND: {
							break;
						}
						case EditorInfo.IME_ACTION_PREVIOUS: {
							break;
						}
						case EditorInfo.IME_ACTION_NEXT: {
							if (edit_input_vehicle_load_weight.length() == 0) {
								break;
							} else {
								focusEditText(edit_input_vehicle_load_weight);
								break;
							}
						}
						case EditorInfo.IME_ACTION_DONE: {
							break;
						}
						default: {
							break;
						}
						}
						return false;
					}
				});

		/* 核定载重 */
		edit_input_vehicle_load_weight.addTextChangedListener(m_LoadWatcher);
		// Next moves focus to total weight when it has text; the text handling for this field
		// comes from m_LoadWatcher.
		edit_input_vehicle_load_weight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView textView, int id,
							KeyEvent event) {
						switch (id) {
						case EditorInfo.IME_NULL: {
							break;
						}
						case EditorInfo.IME_ACTION_NONE: {
							break;
						}
						case EditorInfo.IME_ACTION_GO: {
							break;
						}
						case EditorInfo.IME_ACTION_SEARCH: {
							break;
						}
						case EditorInfo.IME_ACTION_SEND: {
							break;
						}
						case EditorInfo.IME_ACTION_PREVIOUS: {
							break;
						}
						case EditorInfo.IME_ACTION_NEXT: {
							if (edit_input_vehicle_total_weight.length() == 0) {
								break;
							} else {
								focusEditText(edit_input_vehicle_total_weight);
								break;
							}
						}
						case EditorInfo.IME_ACTION_DONE: {
							break;
						}
						default: {
							break;
						}
						}
						return false;
					}
				});

		/* 总质量 */
		edit_input_vehicle_total_weight.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				checkDot(s, edit_input_vehicle_total_weight);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Validates total weight against 0 to 99, stores it, and then re-runs the cross-checks
			// for each dependent weight that is already valid on its own.
			@Override
			public void afterTextChanged(Editable s) {
				// formatWeightString is applied before the length test, the range check and
				// storage, so the stored weight is the formatted text rather than the raw input.
				String value = formatWeightString(edit_input_vehicle_total_weight.getText().toString());
				if (value.length() > 0) {
					unit_ton4.setVisibility(View.VISIBLE);
				} else {
					unit_ton4.setVisibility(View.GONE);
				}

				// Result 0 uses the generic prompt, result 1 uses the weight-range prompt, and
				// both name the total-weight label.
				int rangeModel = checkRange1(value, 0, 99);
				if (rangeModel == 0) {
					lay_vehicle_total_weight_prompt.setVisibility(View.VISIBLE);
					total_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_prompt_0), context.getResources().getString(R.string.fdnavi_fd_vehicle_total_weight)));
					line4.setVisibility(View.GONE);
					edit_input_vehicle_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
				} else if (rangeModel == 1){
					lay_vehicle_total_weight_prompt.setVisibility(View.VISIBLE);
					total_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_weight_prompt),
							context.getResources().getString(R.string.fdnavi_fd_vehicle_total_weight)));
					line4.setVisibility(View.GONE);
					edit_input_vehicle_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
				} else{
					lay_vehicle_total_weight_prompt.setVisibility(View.GONE);
					line4.setVisibility(View.VISIBLE);
					edit_input_vehicle_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
				}

				// Stores the total, then compares it with each of empty, load, current and axle
				// weight for the active vehicle. A comparison runs only when that stored value
				// itself gets result 2 from checkRange1.
				if(information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))){
					information.weight=value;
					// For example, if emptyWeight does not give result 2 (say it was never
					// entered), judgeEmptyAndTotal is skipped entirely for this edit.
					if(checkRange1(information.emptyWeight, 0, 99)==2){
						judgeEmptyAndTotal(value, information.emptyWeight);
					}
					if(checkRange1(information.loadWeight, 0, 99)==2){
						judgeLoadAndTotal(value, information.loadWeight);
					}
					if(checkRange1(information.currentWeight, 0, 99)==2){
						judgeCurrentAndTotal(value, information.currentWeight);
					}
					if(checkRange1(information.axleWeight, 0, 99)==2){
						judgeAxleAndTotal(value, information.axleWeight);
					}
				}else{
					// The train branch does the same with the train-prefixed fields, keeping the
					// main and train values separate.
					information.trainWeight=value;
					if(checkRange1(information.trainEmptyWeight, 0, 99)==2){
						judgeEmptyAndTotal(value, information.trainEmptyWeight);
					}
					if(checkRange1(information.trainLoadWeight, 0, 99)==2){

						judgeLoadAndTotal(value, information.trainLoadWeight);
					}
					if(checkRange1(information.trainCurrentWeight, 0, 99)==2){
						judgeCurrentAndTotal(value, information.trainCurrentWeight);
					}
					if(checkRange1(information.trainAxleWeight, 0, 99)==2){
						judgeAxleAndTotal(value, information.trainAxleWeight);
					}
				}



				// Runs after the cross-checks. The current-weight divider and colour follow
				// whether either of the two current-weight prompts is visible at this point.
				if ((lay_vehicle_current_total_weight_prompt.getVisibility() != View.VISIBLE) && (lay_vehicle_current_total_weight_prompt2.getVisibility() != View.VISIBLE))
				{
					line8.setVisibility(View.VISIBLE);
					edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
				} else{
					line8.setVisibility(View.GONE);
					edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
				}
			}

		});
		// Next moves focus to current weight when it has text.
		edit_input_vehicle_total_weight
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView textView, int id,
							KeyEvent event) {
						switch (id) {
						case EditorInfo.IME_NULL: {
							break;
						}
						case EditorInfo.IME_ACTION_NONE: {
							break;
						}
						case EditorInfo.IME_ACTION_GO: {
							break;
						}
						case EditorInfo.IME_ACTION_SEARCH: {
							break;
						}
						case EditorInfo.IME_ACTION_SEND: {
							break;
						}
						case EditorInfo.IME_ACTION_PREVIOUS: {
							break;
						}
						case EditorInfo.IME_ACTION_NEXT: {
							if (edit_input_vehicle_current_total_weight.length() == 0) {
								break;
							} else {
								focusEditText(edit_input_vehicle_current_total_weight);
								break;
							}
						}
						case EditorInfo.IME_ACTION_DONE: {
							break;
						}
						default: {
							break;
						}
						}
						return false;
					}
				});

		/* 当前总重 */
		edit_input_vehicle_current_total_weight.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				checkDot(s, edit_input_vehicle_current_total_weight);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Validates the current total weight against 0 to 99, stores it, runs the cross-checks
			// on valid input, and refreshes the hint from the axle-number label.
			@Override
			public void afterTextChanged(Editable s) {
				// Unlike total and axle weight, this text is used as typed, without
				// formatWeightString.
				String value = edit_input_vehicle_current_total_weight.getText().toString();
				if (value.length() > 0) {
					unit_ton8.setVisibility(View.VISIBLE);
				} else {
					unit_ton8.setVisibility(View.GONE);
				}
				// Result 0 shows the generic prompt, result 1 shows the ton-specific range prompt,
				// and anything else clears the first current-weight prompt.
				int rangeModel = checkRange1(value, 0, 99);
				if (rangeModel == 0) {
					lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
					current_total_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_prompt_0),
							context.getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
					line8.setVisibility(View.GONE);
					edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
				} else if(rangeModel == 1){
					lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
					current_total_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_weight_prompt_ton),
							context.getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
					line8.setVisibility(View.GONE);
					edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
				}else{
					lay_vehicle_current_total_weight_prompt.setVisibility(View.GONE);
					line8.setVisibility(View.VISIBLE);
					edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
				}


				// Stored to currentWeight for the main car and to trainCurrentWeight otherwise,
				// whether or not the value is valid.
				if(information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))){
					information.currentWeight=value;
					// Only a result-2 value is compared with empty weight, total weight and the
					// limit weight. showCurrentTips then receives all three results at once.
					if(rangeModel == 2){
						boolean result2emptyWeight = judgeCurrentAndEmpty2(information.emptyWeight, value);
						boolean result2totalWeight = judgeCurrentAndTotal2(information.weight, value);
						boolean axleResult = judgeCurrentAndLimitWeight(value);
						showCurrentTips(result2emptyWeight, result2totalWeight, axleResult);
					}

				}else{
					// The train branch compares against the train empty and total weights.
					// judgeCurrentAndLimitWeight takes only the value, the same as in the main-car
					// branch.
					information.trainCurrentWeight=value;
					if(rangeModel == 2){
						boolean result2emptyWeight = judgeCurrentAndEmpty2(information.trainEmptyWeight, value);
						boolean result2totalWeight = judgeCurrentAndTotal2(information.trainWeight, value);
						boolean axleResult = judgeCurrentAndLimitWeight(value);
						showCurrentTips(result2emptyWeight, result2totalWeight, axleResult);
					}

				}
				// Runs on every edit, valid or not, and passes the axle-number label's current
				// text to initEditCurrentTextHint.
				String string = txt_select_veh_axle_number.getText().toString();
				initEditCurrentTextHint(string);

			}



		});
		// Next moves focus to the axle-weight field when it has text.
		edit_input_vehicle_current_total_weight
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView textView, int id,
							KeyEvent event) {
						switch (id) {
						case EditorInfo.IME_NULL: {
							break;
						}
						case EditorInfo.IME_ACTION_NONE: {
							break;
						}
						case EditorInfo.IME_ACTION_GO: {
							break;
						}
						case EditorInfo.IME_ACTION_SEARCH: {
							break;
						}
						case EditorInfo.IME_ACTION_SEND: {
							break;
						}
						case EditorInfo.IME_ACTION_PREVIOUS: {
							break;
						}
						// Axle weight is the last field handled here, so its own Next action is
						// left without a listener in this method.
						case EditorInfo.IME_ACTION_NEXT: {
							if (edit_input_vehicle_axle_weight.length() == 0) {
								break;
							} else {
								focusEditText(edit_input_vehicle_axle_weight);
								break;
							}
						}
						case EditorInfo.IME_ACTION_DONE: {
							break;
						}
						default: {
							break;
						}
						}
						return false;
					}
				});

		/* 轴重 */
		edit_input_vehicle_axle_weight.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				checkDot(s, edit_input_vehicle_axle_weight);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Validates axle weight against 0 to 99 after formatWeightString, stores it, and
			// cross-checks it against the stored total weight when valid.
			@Override
			public void afterTextChanged(Editable s) {
				String value = formatWeightString(edit_input_vehicle_axle_weight.getText().toString());
				if (value.length() > 0) {
					unit_ton7.setVisibility(View.VISIBLE);
				} else {
					unit_ton7.setVisibility(View.GONE);
				}
				// Result 0 shows the generic prompt and result 1 the weight-range prompt, both
				// using the axle-load label.
				int rangeModel = checkRange1(value, 0, 99);
				if (rangeModel == 0) {
					lay_vehicle_axle_weight_prompt.setVisibility(View.VISIBLE);
					alex_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_prompt_0),
							context.getResources().getString(R.string.fdnavi_fd_truck_axle_load)));
					line7.setVisibility(View.GONE);
					edit_input_vehicle_axle_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
				} else if(rangeModel == 1){
					lay_vehicle_axle_weight_prompt.setVisibility(View.VISIBLE);
					alex_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_weight_prompt),
							context.getResources().getString(R.string.fdnavi_fd_truck_axle_load)));
					line7.setVisibility(View.GONE);
					edit_input_vehicle_axle_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
				} else {
					lay_vehicle_axle_weight_prompt.setVisibility(View.GONE);
					line7.setVisibility(View.VISIBLE);
					edit_input_vehicle_axle_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
				}

				// Stores the formatted value to axleWeight for the main car; a valid value is then
				// compared with the main total weight.
				if(information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))){
					information.axleWeight=value;
					// The total weight is passed as it is stored, without checking it first,
					// whereas the total-weight watcher checks each dependent value before
					// comparing.
					if(rangeModel == 2){
						judgeAxleAndTotal(information.weight, value);
					}


				}else{
					// The train branch stores to trainAxleWeight and compares against trainWeight.
					information.trainAxleWeight=value;
					if(rangeModel == 2){
						judgeAxleAndTotal(information.trainWeight, value);
					}

				}

			}

		});
	}

}
