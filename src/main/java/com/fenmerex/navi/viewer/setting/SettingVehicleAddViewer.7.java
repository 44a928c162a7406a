/*
 * Validates a vehicle add/edit form whose values are kept in the shared Information object and,
 * when every check passes, makes that vehicle the default truck and leaves the page. When the
 * truck option is selected, the main-vehicle tab and the train tab each validate their own set of
 * Information fields with the same rules. Otherwise only the plate and energy type are checked.
 * Each failed check shows a toast or an inline prompt, usually focuses the offending input, and
 * returns early, so nothing is saved. Some weights are derived and written back to both
 * Information and the matching EditText. A duplicate-vehicle check runs before saving, and the
 * page tag decides whether a pending CheckTruckInformationTask is completed or a reroute is
 * requested.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.VehicleUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.PlateNumberView2;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.task.BaseTask;
import com.ellaza.android.task.CheckTruckInformationTask;
import com.ellaza.android.task.TaskManager;
import com.ellaza.android.util.ToastUtil;

public class SettingVehicleAddViewer extends MyBaseViewer implements View.OnClickListener, InjectViewListener {
	/**
	 * 主车tap
	 */
	private Button btn_main_car;
	/**
	 * 列车tap
	 */
	private Button btn_train_car;
	/**
	 * 载货车选项
	 */
	private Button btn_truck_options;
	/**
	 * Tractor wheelbase input; it gets focus when a vehicle longer than 18 needs its wheelbases or
	 * when the two wheelbases do not fit inside the length.
	 */
	private EditText edit_input_tractor;
	/**
	 * Trailer wheelbase input, focused when the trailer wheelbase is missing for a vehicle longer
	 * than 18.
	 */
	private EditText edit_input_trailer;
	/**
	 * Used to resolve string and colour resources next to getContext(); it must be set before
	 * saveVehicleInformation runs.
	 */
	private Context context;//上下文
	private EditText edit_input_vehicle_length;//车长编辑框
	private EditText edit_input_etc;//ETC编辑框
	private EditText edit_input_vehicle_width;//车宽编辑框
	private EditText edit_input_vehicle_height;//车高编辑框
	private EditText edit_input_vehicle_empty_weight;//空车重编辑框
	private EditText edit_input_vehicle_load_weight;
	private EditText edit_input_vehicle_total_weight;
	private EditText edit_input_vehicle_current_total_weight;
	private EditText edit_input_vehicle_axle_weight;//轴负荷编辑框
	/**
	 * Plate input whose text is checked for length 6 to 7 and format before saving.
	 */
	private PlateNumberView2 plateNumberView;
	private EditText edit_input_vehicle_elec_consumption;//每百千米电耗编辑框
	private EditText edit_input_vehicle_oil_consumption;//每百千米油耗编辑框
	/**
	 * Becomes visible when the axle load check against total weight fails, and line7 is hidden at
	 * the same time.
	 */
	private ViewGroup lay_vehicle_axle_weight_prompt;//轴负荷提示父布局
	/**
	 * Inline prompt for total weight compared with load weight; shown together with hiding line6.
	 */
	private ViewGroup lay_vehicle_load_weight_prompt;
	/**
	 * Inline prompt for total weight compared with empty weight; shown together with hiding line5.
	 */
	private ViewGroup lay_vehicle_empty_weight_prompt;
	/**
	 * Inline prompt for current total weight compared with empty weight; shown together with
	 * hiding line8.
	 */
	private ViewGroup lay_vehicle_current_total_weight_prompt;
	
	/**
	 * Separator lines, each hidden while the inline prompt under the matching weight field is
	 * visible.
	 */
	private ImageView line5;
	private ImageView line6;
	private ImageView line7;
	private ImageView line8;
	
	/**
	 * Message views inside the inline prompt layouts; their text is set only when a range check
	 * fails.
	 */
	private TextView empty_weight_tip;
	private TextView load_weight_tip;
	private TextView current_total_weight_tip;
	private TextView alex_weight_tip;
	
	/**
	 * Form values being validated; the main-vehicle fields and the train fields are separate
	 * properties of the same object, and only the set for the selected tab is checked.
	 */
	public Information information;//对象
	/**
	 * Vehicle passed in from the previous page; null means a new vehicle, which changes how the
	 * duplicate check behaves.
	 */
	public Information preInfo;//上一个页面过来的对象
	/**
	 * When true, a missing emission standard does not block saving.
	 */
	public boolean isNewEnergy;// 是否是新能源
	/**
	 * Decides which per-100 km consumption inputs are validated: 0 checks fuel, 1 checks electric,
	 * 2 checks fuel then electric, and any other value checks neither.
	 */
	public int currentType;// 0 燃油 1 纯电 2 混合
	
	/**
	 * Validates in a fixed order and stops at the first failure, so a user fixes one field per
	 * attempt. Every weight and size rule is written twice, once for the main tab and once for the
	 * train tab, so a change to one rule must be made in both branches.
	 */
	private void saveVehicleInformation() {
		// Only the truck option triggers the full set of dimension, weight and axle checks; the
		// else branch at the end validates plate and energy only.
		if (btn_truck_options.isSelected()) {//判断载货车选项是否被选中
			// 车牌号
			if (TextUtils.isEmpty(information.city) || TextUtils.isEmpty(information.licence)) {
				// Both the city part and the licence part must be filled before the plate text
				// itself is checked.
				ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
						context.getResources().getString(R.string.fdnavi_violation_car_licence_num)));
				return;
			}
			//特殊车型车牌号
			if ( !verifyPlateNumerLength(plateNumberView, 6, 7) || !VehicleUtils.isCarNumberNO(plateNumberView.getPlateNumberText(), true)) {
				// The truck branch passes true to isCarNumberNO and the non-truck branch passes
				// false, so the two plate checks are not the same.
				ToastUtil.showToast(context.getResources().getString(R.string.fdnavi_fd_licence_error));
				plateNumberView.requestFocus();
				return;
			}
			// 车辆类型
			if (TextUtils.isEmpty(information.typeWeight)) {
				ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
						context.getResources().getString(R.string.fdnavi_fd_vehicle_type)));
				return;
			}
			// 能源类型
			if (information.energy == 0) {
				ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
						context.getResources().getString(R.string.fdnavi_fd_vehicle_energy_type)));
				return;
			}
			// 车牌颜色
			if (information.plateColor == 0) {
				ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
						context.getResources().getString(R.string.fdnavi_fd_vehicle_plate_color)));
				return;
			}
			//每百公里能耗
			if (currentType == 1) { // 电车
				// A hybrid (type 2) must pass the fuel check first, then the electric check, and
				// the focus follows whichever check fails first.
				if (!checkElecCostInput()) {
					focusEditText(edit_input_vehicle_elec_consumption);
					return;
				}
			} else if (currentType == 0) {
				if (!checkFuelCostInput()) {
					focusEditText(edit_input_vehicle_oil_consumption);

					return;
				}
			} else if (currentType == 2) {
				if (!checkFuelCostInput()) {
					focusEditText(edit_input_vehicle_oil_consumption);
					return;
				}
				if (!checkElecCostInput()) {
					focusEditText(edit_input_vehicle_elec_consumption);
					return;
				}
			}
			// 车辆状态
			if (TextUtils.isEmpty(information.vehicleStatus)) {
				ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
						context.getResources().getString(R.string.fdnavi_fd_vehicle_state)));
				return;
			}
			
			// 编辑框内容判断
			information.etcNumber = edit_input_etc.getEditableText().toString();
			// The main tab validates length, width, height and the weight fields; the train tab
			// does the same on the train-prefixed fields of the same object.
			if (btn_main_car.isSelected()) {//选中
				selectMainTap();
				// 车长
				if (TextUtils.isEmpty(information.length)) {
					// Each required field is first tested for emptiness with a toast, then handed
					// to zeroCheck, whose true result aborts the save with the field focused.
					ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
							context.getResources().getString(R.string.fdnavi_fd_vehicle_set_length)));
					focusEditText(edit_input_vehicle_length);
					return;
				}
				if (zeroCheck(information.length)) {
					focusEditText(edit_input_vehicle_length);
					return;
				}
				// Wheelbases are required only above 18; at that length their sum must be strictly
				// below it. Example: length 20 with tractor 8 and trailer 12 gives 20 >= 20 and is
				// rejected, while 8 and 11 give 19 and pass.
				if (Double.parseDouble(information.length) > 18) {
					if (TextUtils.isEmpty(information.tractor_wheelbase)) {
						ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
								context.getResources().getString(R.string.fdnavi_fd_tractor)));
						focusEditText(edit_input_tractor);
						return;
					}
					if (TextUtils.isEmpty(information.trailer_wheelbase)) {
						ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
								context.getResources().getString(R.string.fdnavi_fd_trailer)));
						focusEditText(edit_input_trailer);
						return;
					}
					// 头轴距 +尾轴距与车长的判断
					if (Double.valueOf(information.tractor_wheelbase)
							+ Double.valueOf(information.trailer_wheelbase) >= Double
									.valueOf(information.length)) {
						// 轮距的设置存在问题，请重新设置
						ToastUtil.showToast(getContext().getString(R.string.fdnavi_fd_vehicle_wheel_tip));
						focusEditText(edit_input_tractor);
						return;
					}
				}
				// 车宽
				if (TextUtils.isEmpty(information.width)) {
					ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
							context.getResources().getString(R.string.fdnavi_fd_vehicle_set_width)));
					focusEditText(edit_input_vehicle_width);
					return;
				}
				// Width above 5 and height above 10 are rejected here with focus only; no toast is
				// raised in this method.
				if (zeroCheck(information.width) || Double.parseDouble(information.width) > 5) {
					focusEditText(edit_input_vehicle_width);
					return;
				}
				// 车高
				if (TextUtils.isEmpty(information.height)) {
					ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
							context.getResources().getString(R.string.fdnavi_fd_vehicle_set_height)));
					focusEditText(edit_input_vehicle_height);
					return;
				}
				if (zeroCheck(information.height) || Double.parseDouble(information.height) > 10) {
					focusEditText(edit_input_vehicle_height);
					return;
				}
				// 空车重
				if (TextUtils.isEmpty(information.emptyWeight) && TextUtils.isEmpty(information.loadWeight) && TextUtils.isEmpty(information.weight)) {
					// These four cases cover every combination with fewer than two of empty, load
					// and total weight filled. Each focuses the first field still missing: empty
					// weight, except when only empty weight is given, where load weight gets the
					// focus.
					ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
							context.getResources().getString(R.string.fdnavi_fd_vehicle_empty_weight) ));
					focusEditText(edit_input_vehicle_empty_weight);
					return;		
				} else if (TextUtils.isEmpty(information.emptyWeight) && TextUtils.isEmpty(information.loadWeight) && !TextUtils.isEmpty(information.weight)) {
					ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
							context.getResources().getString(R.string.fdnavi_fd_vehicle_empty_weight) ));
					focusEditText(edit_input_vehicle_empty_weight);
					return;	
				} else if (TextUtils.isEmpty(information.emptyWeight) && !TextUtils.isEmpty(information.loadWeight) && TextUtils.isEmpty(information.weight)) {
					ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
							context.getResources().getString(R.string.fdnavi_fd_vehicle_empty_weight) ));
					focusEditText(edit_input_vehicle_empty_weight);
					return;	
				} else if (!TextUtils.isEmpty(information.emptyWeight) && TextUtils.isEmpty(information.loadWeight) && TextUtils.isEmpty(information.weight)) {
					ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
							context.getResources().getString(R.string.fdnavi_fd_vehicle_load_weight)));	
					focusEditText(edit_input_vehicle_load_weight);
					return;	
				}
				// Rejects a missing empty weight even when load and total weight are both given,
				// so from here on empty weight is always filled in this branch.
				if (TextUtils.isEmpty(information.emptyWeight)) {
					ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
							context.getResources().getString(R.string.fdnavi_fd_vehicle_empty_weight)));
					focusEditText(edit_input_vehicle_empty_weight);
					return;
				}
				if (!TextUtils.isEmpty(information.emptyWeight) && !TextUtils.isEmpty(information.loadWeight) && !TextUtils.isEmpty(information.weight)) { //全部都填写了
					// When all three weights are given, total must equal empty plus load within
					// 1e-6 (a float literal widened to double). Example: 30, 12 and 18 give 0 and
					// pass, while 30, 12 and 17 give 1 and are rejected.
					if (Math.abs(Double.valueOf(information.weight) -Double.valueOf(information.emptyWeight) -Double.valueOf(information.loadWeight)) > 0.000001f) {
						ToastUtil.showToast(getContext().getString(R.string.fdnavi_fd_equation_not_true));
						focusEditText(edit_input_vehicle_total_weight);
						return;	
					}
				}
				
				if (!TextUtils.isEmpty(information.emptyWeight) &&  !TextUtils.isEmpty(information.loadWeight) && TextUtils.isEmpty(information.weight)) { //空车 载重 总重填写了空车和载重没有填写总重
					double emptyValue = Double.valueOf(information.emptyWeight);
					double loadWeightValue = Double.valueOf(information.loadWeight);
					// Concatenating a double with "" yields Java's double text, so 12.5 + 17.5
					// becomes "30.0". That raw string is stored, while the EditText shows it after
					// changeInfoWeightString.
					String weightValue = emptyValue + loadWeightValue + "";
					edit_input_vehicle_total_weight.setText(changeInfoWeightString(weightValue));
					information.weight = weightValue;
				} 	
				if (!TextUtils.isEmpty(information.emptyWeight) &&  TextUtils.isEmpty(information.loadWeight) && !TextUtils.isEmpty(information.weight)) {//空车 总重 填写了空车和总重 没有填写载重
					double emptyValue = Double.valueOf(information.emptyWeight);
					double weightValue = Double.valueOf(information.weight);
					// Load weight is derived as total minus empty, for example 30 minus 12 gives
					// "18.0". The subtraction can be negative when total is below empty; the later
					// range checks decide what happens then.
					String loadValue = (weightValue - emptyValue) +"";
					edit_input_vehicle_load_weight.setText(changeInfoWeightString(loadValue));
					information.loadWeight = loadValue;
				}
				if (TextUtils.isEmpty(information.emptyWeight) &&  !TextUtils.isEmpty(information.loadWeight) && !TextUtils.isEmpty(information.weight)) {//载重 总重 填写了载重和总重 没有填写空车
					double loadValue = Double.valueOf(information.loadWeight);
					double weightValue = Double.valueOf(information.weight);
					String emptyValue = (weightValue - loadValue) + "";
					edit_input_vehicle_empty_weight.setText(changeInfoWeightString(emptyValue));
					information.emptyWeight = emptyValue;	
				}
				// The range checks run after the derivation steps above, so derived weights go
				// through zeroCheck and hundredCheck just like typed ones.
				if (zeroCheck(information.emptyWeight) || hundredCheck(information.emptyWeight)) {
					focusEditText(edit_input_vehicle_empty_weight);
					return;
				}
				if (zeroCheck(information.loadWeight) || hundredCheck(information.loadWeight)) {
					focusEditText(edit_input_vehicle_load_weight);
					return;
				}
				if (zeroCheck(information.weight) || hundredCheck(information.weight)) {
					focusEditText(edit_input_vehicle_total_weight);
					return;
				}
				// 当前总重
				if (TextUtils.isEmpty(information.currentWeight)) {
					ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
							context.getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
					focusEditText(edit_input_vehicle_current_total_weight);
					return;
				}
				// Current total weight is limited to 99 here, the same upper bound used for axle
				// load below.
				if (zeroCheck(information.currentWeight) || Double.parseDouble(information.currentWeight) > 99) {
					focusEditText(edit_input_vehicle_current_total_weight);
					return;
				}
			
				//总重不能小于空车重
				if (!TextUtils.isEmpty(information.weight) && !TextUtils.isEmpty(information.emptyWeight) && checkRange3(information.weight,information.emptyWeight) ) { 
					// Shows the inline prompt under the empty weight field instead of a toast,
					// hides its separator line, and focuses the field.
					lay_vehicle_empty_weight_prompt.setVisibility(View.VISIBLE);
					empty_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_total_weight_prompt),
								context.getResources().getString(R.string.fdnavi_fd_vehicle_empty_weight)));
					line5.setVisibility(View.GONE);
					focusEditText(edit_input_vehicle_empty_weight);
					return;
				}
				
				//总重不能小于载重
				if (!TextUtils.isEmpty(information.weight) && !TextUtils.isEmpty(information.loadWeight) && checkRange3(information.weight,information.loadWeight) ) { 
					lay_vehicle_load_weight_prompt.setVisibility(View.VISIBLE);
					load_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_total_weight_prompt),
								context.getResources().getString(R.string.fdnavi_fd_vehicle_load_weight)));
					line6.setVisibility(View.GONE);
					focusEditText(edit_input_vehicle_load_weight);
					return;
				}
				
				
				//当前总重不能小于空车重
				if (checkRange7(information.emptyWeight, information.currentWeight)) {
					// The arguments are passed as empty weight first and current weight second,
					// unlike the checkRange3 calls, which take total weight first.
					lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
					current_total_weight_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_current_exceed_empty));
					line8.setVisibility(View.GONE);
					// The current-weight text is turned red here, and nothing in this method turns
					// it back, so the colour stays after a later successful attempt.
					edit_input_vehicle_current_total_weight.setTextColor((context.getResources().getColor(R.color.fdnavi_color_red)));
					focusEditText(edit_input_vehicle_current_total_weight);
					return;
				}
				// 轴数
				if (TextUtils.isEmpty(information.axleNumber)) {
					// Axle number has no EditText to focus, so only the toast is shown.
					ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
							context.getResources().getString(R.string.fdnavi_fd_truck_axle_number)));
					return;
				}
	
				// 轴负荷
				if (TextUtils.isEmpty(information.axleWeight)) {
					ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
							context.getResources().getString(R.string.fdnavi_fd_truck_axle_load)));
					focusEditText(edit_input_vehicle_axle_weight);
					return;
				}
	
				//判断是否选择了排放标准
				if (TextUtils.isEmpty(information.nationalStandard)) {
					// 非新能源或非混动 需要填写排放标准
					if(!isNewEnergy&&currentType!=2) {
						// The emission standard may be left blank only for a new-energy vehicle or
						// a hybrid (currentType 2); any other combination stops here.
						ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
								context.getResources().getString(R.string.fdnavi_fd_vehicle_national)));
						return;
					}
				}
				
				// The axle load range is checked after the emission standard, so a missing
				// standard is reported before an out-of-range axle load.
				if (zeroCheck(information.axleWeight) || Double.parseDouble(information.axleWeight) > 99) {
					focusEditText(edit_input_vehicle_axle_weight);
					return;
				}			
						
				//轴负荷与总重的判断
				if (checkRange3(information.weight,information.axleWeight)) {
					// Axle load is compared with total weight through checkRange3, and a failure
					// is shown with the inline prompt under the axle field.
					lay_vehicle_axle_weight_prompt.setVisibility(View.VISIBLE);
					alex_weight_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_alex_exceed_empty));
					line7.setVisibility(View.GONE);
					focusEditText(edit_input_vehicle_axle_weight);
					return;
				}
				
				
				// Once every check has passed, isExistDot rewrites the size and current-weight
				// strings; the weight strings are stored without this step.
				information.length = isExistDot(information.length);
				information.tractor_wheelbase = isExistDot(information.tractor_wheelbase);
				information.trailer_wheelbase = isExistDot(information.trailer_wheelbase);
				information.length = isExistDot(information.length);
				information.width = isExistDot(information.width);
				information.height = isExistDot(information.height);
				information.currentWeight = isExistDot(information.currentWeight);
				
			} else if (btn_train_car.isSelected()) {
				// 列车
				selectTrainTap();
				// 车长
				if (TextUtils.isEmpty(information.trainLength)) {
					ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
							context.getResources().getString(R.string.fdnavi_fd_vehicle_set_length)));
					focusEditText(edit_input_vehicle_length);
					return;
				}
				if (zeroCheck(information.trainLength)) {
					focusEditText(edit_input_vehicle_length);
					return;
				}
				// Same 18 threshold and wheelbase rule as the main tab, applied to the train
				// length and the train wheelbase fields.
				if (Double.parseDouble(information.trainLength) > 18) {
					if (TextUtils.isEmpty(information.traintractor_wheelbase)) {
						ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
								context.getResources().getString(R.string.fdnavi_fd_tractor)));
						focusEditText(edit_input_tractor);
						return;
					}
					if (TextUtils.isEmpty(information.traintrailer_wheelbase)) {
						ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
								context.getResources().getString(R.string.fdnavi_fd_trailer)));
						focusEditText(edit_input_trailer);
						return;
					}
					// 头轴距 +尾轴距与车长的判断
					if (Double.valueOf(information.traintractor_wheelbase)
							+ Double.valueOf(information.traintrailer_wheelbase) >= Double
									.valueOf(information.trainLength)) {
						// 轮距的设置存在问题，请重新设置
						ToastUtil.showToast(getContext().getString(R.string.fdnavi_fd_vehicle_wheel_tip));
						focusEditText(edit_input_tractor);
						return;
					}
				}
				// 车宽
				if (TextUtils.isEmpty(information.trainWidth)) {
					ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
							context.getResources().getString(R.string.fdnavi_fd_vehicle_set_width)));
					focusEditText(edit_input_vehicle_width);
					return;
				}
				if (zeroCheck(information.trainWidth) || Double.parseDouble(information.trainWidth) > 5) {
					focusEditText(edit_input_vehicle_width);
					return;
				}
				// 车高
				if (TextUtils.isEmpty(information.trainHeight)) {
					ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
							context.getResources().getString(R.string.fdnavi_fd_vehicle_set_height)));
					focusEditText(edit_input_vehicle_height);
					return;
				}
				if (zeroCheck(information.trainHeight) || Double.parseDouble(information.trainHeight) > 10) {
					focusEditText(edit_input_vehicle_height);
					return;
				}
				// 空车重
				if (TextUtils.isEmpty(information.trainEmptyWeight) && TextUtils.isEmpty(information.trainLoadWeight) && TextUtils.isEmpty(information.trainWeight)) {
					ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
							context.getResources().getString(R.string.fdnavi_fd_vehicle_empty_weight) ));
					focusEditText(edit_input_vehicle_empty_weight);
					return;		
				} else if (TextUtils.isEmpty(information.trainEmptyWeight) && TextUtils.isEmpty(information.trainLoadWeight) && !TextUtils.isEmpty(information.trainWeight)) {
					ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
							context.getResources().getString(R.string.fdnavi_fd_vehicle_empty_weight) ));
					focusEditText(edit_input_vehicle_empty_weight);
					return;	
				} else if (TextUtils.isEmpty(information.trainEmptyWeight) && !TextUtils.isEmpty(information.trainLoadWeight) && TextUtils.isEmpty(information.trainWeight)) {
					ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
							context.getResources().getString(R.string.fdnavi_fd_vehicle_empty_weight) ));
					focusEditText(edit_input_vehicle_empty_weight);
					return;	
				} else if (!TextUtils.isEmpty(information.trainEmptyWeight) && TextUtils.isEmpty(information.trainLoadWeight) && TextUtils.isEmpty(information.trainWeight)) {
					ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
							context.getResources().getString(R.string.fdnavi_fd_vehicle_load_weight)));	
					focusEditText(edit_input_vehicle_load_weight);
					return;	
				}
				if (!TextUtils.isEmpty(information.trainEmptyWeight) && !TextUtils.isEmpty(information.trainLoadWeight) && !TextUtils.isEmpty(information.trainWeight)) { //全部都填写了
					// Same 1e-6 equality test of total against empty plus load, using the train
					// weights.
					if (Math.abs(Double.valueOf(information.trainWeight) -Double.valueOf(information.trainEmptyWeight) -Double.valueOf(information.trainLoadWeight)) > 0.000001f) {
						ToastUtil.showToast(getContext().getString(R.string.fdnavi_fd_equation_not_true));
						focusEditText(edit_input_vehicle_total_weight);
						return;	
					}
				}
				
				// Derived train total weight is written to the EditText as the raw double string,
				// such as "30.0", without going through changeInfoWeightString.
				if (!TextUtils.isEmpty(information.trainEmptyWeight) &&  !TextUtils.isEmpty(information.trainLoadWeight) && TextUtils.isEmpty(information.trainWeight)) { //空车 载重 总重填写了空车和载重没有填写总重
					double emptyValue = Double.valueOf(information.trainEmptyWeight);
					double loadWeightValue = Double.valueOf(information.trainLoadWeight);
					String weightValue = emptyValue + loadWeightValue + "";
					edit_input_vehicle_total_weight.setText(weightValue);
					information.trainWeight = weightValue;
				} 	
				if (!TextUtils.isEmpty(information.trainEmptyWeight) &&  TextUtils.isEmpty(information.trainLoadWeight) && !TextUtils.isEmpty(information.trainWeight)) {//空车 总重 填写了空车和总重 没有填写载重
					double emptyValue = Double.valueOf(information.trainEmptyWeight);
					double weightValue = Double.valueOf(information.trainWeight);
					String loadValue = (weightValue - emptyValue) + "";
					edit_input_vehicle_load_weight.setText(changeInfoWeightString(loadValue));
					information.trainLoadWeight = loadValue;
				}
				// Unlike the main tab, the train tab has no separate empty-weight requirement, so
				// this derivation runs. Example: load 18 and total 30 store and show "12.0" as
				// empty weight.
				if (TextUtils.isEmpty(information.trainEmptyWeight) &&  !TextUtils.isEmpty(information.trainLoadWeight) && !TextUtils.isEmpty(information.trainWeight)) {//载重 总重 填写了载重和总重 没有填写空车
					double loadValue = Double.valueOf(information.trainLoadWeight);
					double weightValue = Double.valueOf(information.trainWeight);
					String emptyValue = (weightValue - loadValue) + "";
					edit_input_vehicle_empty_weight.setText(emptyValue);
					information.trainEmptyWeight = emptyValue;	
				}
				// The derived train weights are range-checked the same way as typed ones, with
				// focus on the field that failed.
				if (zeroCheck(information.trainEmptyWeight) || hundredCheck(information.trainEmptyWeight)) {
					focusEditText(edit_input_vehicle_empty_weight);
					return;
				}
				if (zeroCheck(information.trainLoadWeight) || hundredCheck(information.trainLoadWeight)) {
					focusEditText(edit_input_vehicle_load_weight);
					return;
				}
				if (zeroCheck(information.trainWeight) || hundredCheck(information.trainWeight)) {
					focusEditText(edit_input_vehicle_total_weight);
					return;
				}
				// 当前总重
				if (TextUtils.isEmpty(information.trainCurrentWeight)) {
					ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
							context.getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
					focusEditText(edit_input_vehicle_current_total_weight);
					return;
				}
				// Train current weight has the same upper bound of 99 as the main tab.
				if (zeroCheck(information.trainCurrentWeight) || Double.parseDouble(information.trainCurrentWeight) > 99) {
					focusEditText(edit_input_vehicle_current_total_weight);
					return;
				}
				
				//总重不能小于空车重
				if (!TextUtils.isEmpty(information.trainWeight) && !TextUtils.isEmpty(information.trainEmptyWeight) && checkRange3(information.trainWeight,information.trainEmptyWeight) ) { 
					// Same inline prompts and separator hiding as the main tab, since both tabs
					// share the same views.
					lay_vehicle_empty_weight_prompt.setVisibility(View.VISIBLE);
					empty_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_total_weight_prompt),
								context.getResources().getString(R.string.fdnavi_fd_vehicle_empty_weight)));
					line5.setVisibility(View.GONE);
					focusEditText(edit_input_vehicle_empty_weight);
					return;
				}
				
				//总重不能小于载重
				if (!TextUtils.isEmpty(information.trainWeight) && !TextUtils.isEmpty(information.trainLoadWeight) && checkRange3(information.trainWeight,information.trainLoadWeight) ) { 
					lay_vehicle_load_weight_prompt.setVisibility(View.VISIBLE);
					load_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_total_weight_prompt),
								context.getResources().getString(R.string.fdnavi_fd_vehicle_load_weight)));
					line6.setVisibility(View.GONE);
					focusEditText(edit_input_vehicle_load_weight);
					return;
				}
				
				//当前总重不能小于空车重
				if (checkRange7(information.trainEmptyWeight, information.trainCurrentWeight)) {
					lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
					current_total_weight_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_current_exceed_empty));
					line8.setVisibility(View.GONE);
					edit_input_vehicle_current_total_weight.setTextColor((context.getResources().getColor(R.color.fdnavi_color_red)));
					focusEditText(edit_input_vehicle_current_total_weight);
					return;
				}
								
				// 轴数
				if (TextUtils.isEmpty(information.trainAxleNumber)) {
					// Like the main tab, a missing train axle number shows only a toast with no
					// focus change.
					ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
							context.getResources().getString(R.string.fdnavi_fd_truck_axle_number)));
					return;
				}
				
				// 轴负荷
				if (TextUtils.isEmpty(information.trainAxleWeight)) {
					ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
							context.getResources().getString(R.string.fdnavi_fd_truck_axle_load)));
					focusEditText(edit_input_vehicle_axle_weight);
					return;
				}
				//判断是否选择了排放标准
				if (TextUtils.isEmpty(information.nationalStandard)) {
					// 非新能源或非混动 需要填写排放标准
					if(!isNewEnergy&&currentType!=2) {
						ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
								context.getResources().getString(R.string.fdnavi_fd_vehicle_national)));
						return;
					}
				}
				
				// The train axle load is checked only after the emission standard, matching the
				// order in the main tab.
				if (zeroCheck(information.trainAxleWeight) || Double.parseDouble(information.trainAxleWeight) > 99) {
					focusEditText(edit_input_vehicle_axle_weight);
					return;
				}			
						
				//轴负荷与总重的判断
				if (checkRange3(information.trainWeight,information.trainAxleWeight)) {
					lay_vehicle_axle_weight_prompt.setVisibility(View.VISIBLE);
					alex_weight_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_alex_exceed_empty));
					line7.setVisibility(View.GONE);
					focusEditText(edit_input_vehicle_axle_weight);
					return;
				}
				
				// Train sizes and current weight get the same isExistDot rewrite before saving.
				information.trainLength = isExistDot(information.trainLength);
				information.traintractor_wheelbase = isExistDot(information.traintractor_wheelbase);
				information.traintrailer_wheelbase = isExistDot(information.traintrailer_wheelbase);
				information.trainWidth = isExistDot(information.trainWidth);
				information.trainHeight = isExistDot(information.trainHeight);
				information.trainCurrentWeight = isExistDot(information.trainCurrentWeight);	
			}
		} else {
			// 车牌号
			if (TextUtils.isEmpty(information.city) || TextUtils.isEmpty(information.licence)) {
				// Without the truck option, only the plate and energy type are checked; sizes,
				// weights and axles are not looked at at all.
				ToastUtil.showToast(
						String.format(getContext().getString(R.string.fdnavi_fd_no_null), context.getResources().getString(R.string.fdnavi_violation_car_licence_num)));
				return;
			}
			//车牌号
			if (!verifyPlateNumerLength(plateNumberView, 6, 7) || !VehicleUtils.isCarNumberNO(plateNumberView.getPlateNumberText(), false)) {
				// Plate format is tested with false as the second isCarNumberNO argument here.
				ToastUtil.showToast(context.getResources().getString(R.string.fdnavi_fd_licence_error));
				plateNumberView.requestFocus();
				return;
			}
			//能源类型
			if (information.energy == 0) {
				// An energy value of 0 counts as not chosen, the same test the truck branch uses.
				ToastUtil.showToast(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
						context.getResources().getString(R.string.fdnavi_fd_vehicle_energy_type)));
				return;
			}
		}
		// A new vehicle is rejected whenever isExist finds it already in the list.
		if (preInfo == null) {
			if (isExist(information)) {
				ToastUtil.showToast(R.string.fdnavi_truck_exist);
				return;
			}
		} else {
			// When editing, a match found by isExist blocks saving only if it is a different truck
			// from preInfo, so saving an edited vehicle over its own entry passes.
			if (preInfo != null && isExist(information) && !preInfo.isTheSameTruck(information)) {
				ToastUtil.showToast(R.string.fdnavi_truck_exist);
				return;
			}
		}
		// From here on the save always proceeds: the keyboard is hidden and the success toast is
		// shown before navigating away.
		GlobalUtil.hideKeyboard();
		ToastUtil.showToast(R.string.fdnavi_fd_truck_save_success);
		
		
		// The page tag selects the flow. When the page was opened by CheckTruckInformationTask,
		// that task is completed after going back; otherwise the page may request a reroute.
		if ("CheckTruckInformationTask".equals(getPageData().getPageTag())) {
			// The default truck is set before changeVehicleInfo is called, in both branches.
			TruckListController.getInstance().setDefaultTruck(information);
			TruckInformationSettingController.getInstance().changeVehicleInfo();
			// The page is marked to skip before going back, and only in this task-driven branch.
			getPage().setSkip(true);
			PageManager.back();
			// The task is looked up after navigation, and complate runs only when a task instance
			// is still registered.
			BaseTask task = TaskManager.getInstance().getTask(CheckTruckInformationTask.class);
			if (task != null) {
				task.complate();
			}	
		} else {
			//记录
			TruckListController.getInstance().setDefaultTruck(information);
			TruckInformationSettingController.getInstance().changeVehicleInfo();
			// The page type is read before PageManager.back(), and a value of 1006 triggers
			// rerouteByVehicleInfo(true) with the newly saved vehicle.
			int fromPage = getPageData().getType();
			PageManager.back();	
			if(fromPage == 1006) {
				RouteUtils.getInstance().rerouteByVehicleInfo(true);
			}	
		}	
	}
}
