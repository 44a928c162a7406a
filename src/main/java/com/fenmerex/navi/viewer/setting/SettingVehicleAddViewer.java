/*
 * Builds the add-vehicle settings form and keeps a shared Information model in step with what the
 * user types. A plate-number listener stores the plate as a truck or car licence, sets isNewEnergy
 * from its length and shows or hides the custom keyboard. Two mirrored TextWatchers handle the
 * empty-weight and load-weight fields. On every edit each one validates the formatted value,
 * switches its prompt, divider line and text colour, and writes the value to the main-vehicle or
 * trailer ("train") fields. When both weights are valid it fills the total-weight field with their
 * rounded sum. context, information and the bound views must all be set before any listener fires,
 * because none of them are null-checked.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.PlateNumberView2;
import com.fenmerex.navi.viewer.widget.dialog.VehicleAxleNumberDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleCityDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleEnergyTypeDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleEtcDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleNationalStandardDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleOilDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehiclePlateColorDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleTypeDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleTyreDialogHelper;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;

/**
 * Its state is shared by the listeners below, which are wired to the form's views. The weight
 * watchers and the plate listener write directly into the public information object.
 */
public class SettingVehicleAddViewer extends MyBaseViewer implements View.OnClickListener, InjectViewListener {

    /**
     * Used by the watchers to resolve prompt strings, colours and the main-vehicle status string,
     * so it must be set before any text changes.
     */
    private Context context;
    private EditText edit_input_vehicle_empty_weight;
    private EditText edit_input_vehicle_load_weight;
    private EditText edit_input_vehicle_total_weight;
    private EditText edit_input_vehicle_current_total_weight;
    /**
     * A prompt is visible while its field fails the range check, and the field's divider line is
     * hidden at the same time.
     */
    private ViewGroup lay_vehicle_empty_weight_prompt;
    private ViewGroup lay_vehicle_load_weight_prompt;
    /**
     * The watchers read the visibility of this layout and of prompt2 to decide whether the
     * current-total-weight field is drawn red or black.
     */
    private ViewGroup lay_vehicle_current_total_weight_prompt;
    private ViewGroup lay_vehicle_current_total_weight_prompt2;
    private TextView empty_weight_tip;
    private TextView load_weight_tip;
    /**
     * The unit labels are shown only while the formatted weight text is non-empty.
     */
    private TextView unit_ton5;
    private TextView unit_ton6;
    private ImageView line5;
    private ImageView line6;
    private ImageView line8;

    /**
     * Null-checked before use, so plate changes are harmless until the keyboard view is bound.
     */
    ViewGroup keyboardView; // 键盘
    private TruckListController truckListController = TruckListController.getInstance();
    private VehicleCityDialogHelper vehicleCityDialog = new VehicleCityDialogHelper();//车牌城市
    public Information preInfo = null;
    private VehicleTypeDialogHelper vehicleTypeDialog = new VehicleTypeDialogHelper(); //车型
    public VehicleEnergyTypeDialogHelper vehicleEnergyTypeDialogHelper = new VehicleEnergyTypeDialogHelper();//新能源车类型
    private VehiclePlateColorDialogHelper vehiclePlateColorDialogHelper = new VehiclePlateColorDialogHelper();//车牌颜色
    private VehicleEtcDialogHelper vehicleEtcDialogHelper = new VehicleEtcDialogHelper();//etc
    private VehicleAxleNumberDialogHelper vehicleAxleNumberDialog = new VehicleAxleNumberDialogHelper();//轴数
    private VehicleNationalStandardDialogHelper vehicleNationalStandardDialog = new VehicleNationalStandardDialogHelper();//排放标准

    private VehicleTyreDialogHelper vehicleTyreDialog = new VehicleTyreDialogHelper();//轮胎
    private VehicleOilDialogHelper vehicleOilDialog = new VehicleOilDialogHelper();//油品
    /**
     * isFirst and isEmptyFirst are recomputed on every edit. Each is true only while its field has
     * focus and the text did not get shorter, and only then may the total weight be auto-filled.
     */
    private boolean isFirst = true;
    private boolean isEmptyFirst = true;
    /**
     * Dereferenced without a null check by the plate listener and both weight watchers.
     */
    public Information information;
    private String truckCity = "";
    /**
     * Plate text goes here when vechileType is 0; for any other type it goes to carLicence.
     */
    private String truckLicence = ""; // 卡车车牌
    private String carCity = "";
    private String carLicence = "";// 小车车牌
    private int axleNum = 0;
    private int limitWeight = 0;
    /**
     * 是否是新能源车
     */
    public boolean isNewEnergy = false;

    /**
     * 当前车型
     */
    public int currentType = 0;

    /**
     * Whenever a view it is attached to gains focus, the custom keyboard is hidden; losing focus
     * changes nothing.
     */
    private View.OnFocusChangeListener m_onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {// 隐藏键盘
                showKeyboard(false);
            }
        }
    };

    /**
     * 车牌号Edit 监听
     */
    PlateNumberView2.OnPlateNumberChangeListener onPlateNumberChangeListener = new PlateNumberView2.OnPlateNumberChangeListener() {

        @Override
        public void onKeyBoardChange(boolean isShow) {
            if (keyboardView != null) {
                keyboardView.setVisibility(isShow ?
                        View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onTextChange(String plateNumber, int color) {
            // A type of 0 is treated as a truck; every other value counts as a small car.
            if (information.vechileType == 0) {
                truckLicence = plateNumber;
            } else {
                carLicence = plateNumber;
            }
            // Only the length decides the flag: a 7-character plate sets isNewEnergy to true, and
            // a 6-character plate sets it to false.
            if (plateNumber.length() > 6) {
                isNewEnergy = true;
            } else {
                isNewEnergy = false;
            }
            // Called after isNewEnergy has been updated for this plate. The model's licence is
            // then overwritten whatever the vehicle type is.
            updateNewEnergy(plateNumber);
            information.licence = plateNumber;
        }
    };

    /**
     * Snapshot of the empty-weight text taken before each change, so afterTextChanged can tell
     * whether the text grew or shrank.
     */
    String lastEmptyWeight = "";

    private TextWatcher m_emptyWeightWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkDot(s, edit_input_vehicle_empty_weight);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            lastEmptyWeight = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing "12" then "12.5" in the focused field gives true. Deleting back to "12."
            // gives false, as does any change made while the field is unfocused.
            if (edit_input_vehicle_empty_weight.hasFocus() && s.toString().length() >= lastEmptyWeight.length()) {
                isEmptyFirst = true;
            } else {
                isEmptyFirst = false;
            }
            // Reads the field itself rather than s. The formatted string is what gets validated,
            // shown and stored.
            String string = formatWeightString(edit_input_vehicle_empty_weight.getText()
                    .toString());
            if (string.length() > 0) {
                unit_ton5.setVisibility(View.VISIBLE);
            } else {
                unit_ton5.setVisibility(View.GONE);
            }

            // Checked against 0 to 99. State 0 and state 1 each show their own prompt message;
            // only state 2 clears the prompt and restores black text.
            int emptyWeightState = checkRange1(string, 0, 99);
            if (emptyWeightState == 0) {
                lay_vehicle_empty_weight_prompt.setVisibility(View.VISIBLE);
                empty_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_prompt_0), context.getResources().getString(R.string.fdnavi_fd_vehicle_empty_weight)));
                line5.setVisibility(View.GONE);
                edit_input_vehicle_empty_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
            } else if (emptyWeightState == 1) {
                lay_vehicle_empty_weight_prompt.setVisibility(View.VISIBLE);
                empty_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_weight_prompt), context.getResources().getString(R.string.fdnavi_fd_vehicle_empty_weight)));
                line5.setVisibility(View.GONE);
                edit_input_vehicle_empty_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
            } else {
                lay_vehicle_empty_weight_prompt.setVisibility(View.GONE);
                line5.setVisibility(View.VISIBLE);
                edit_input_vehicle_empty_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_black));

                // The value goes to the main-vehicle fields when vehicleStatus equals the main-car
                // string resource, and to the trailer fields otherwise.
                if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
                    information.emptyWeight = string;
                } else {
                    information.trainEmptyWeight = string;
                }

                // 空车重量与载重都有效时自动填写总重
                if (isEmptyFirst && !edit_input_vehicle_empty_weight.getText().toString().equals("") && !edit_input_vehicle_load_weight.getText().toString().equals("")) {
                    // Both fields are checked again here because only the edited one was validated
                    // above. Parsing uses the raw text, not the formatted string.
                    if (checkRange1(formatWeightString(edit_input_vehicle_empty_weight.getText().toString()), 0, 99)==2 &&
                            checkRange1(formatWeightString(edit_input_vehicle_load_weight.getText().toString()), 0, 99)==2) {
                        double empty = Double.valueOf(edit_input_vehicle_empty_weight.getText().toString());
                        double load = Double.valueOf(edit_input_vehicle_load_weight.getText().toString());
                        // Example: 10.4 and 20.3 add up to 30.7, which Math.round turns into 31,
                        // so the total field shows "31".
                        String totalWeight = Math.round(empty + load) + "";
                        edit_input_vehicle_total_weight.setText(totalWeight);
                    }
                }

            }

            // This block runs for every validation state. The model therefore receives the
            // formatted text even when it fails the range check.
            if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
                information.emptyWeight = string;
                if (emptyWeightState == 2) {
                    judgeEmptyAndTotal(information.weight, string);
                }
                // The current weight is cross-checked only when it is itself within 0 to 99.
                if (checkRange1(information.currentWeight, 0, 99) == 2) {
                    judgeCurrentAndEmpty(string, information.currentWeight);
                }
            } else {
                information.trainEmptyWeight = string;
                if (emptyWeightState == 2) {
                    judgeEmptyAndTotal(information.trainWeight, formatWeightString(string));
                }
                if (checkRange1(information.trainCurrentWeight, 0, 99) == 2) {
                    judgeCurrentAndEmpty(formatWeightString(string), information.trainCurrentWeight);
                }
            }
            // This check comes after the judge calls, so the current-weight field's colour
            // reflects any prompt visibility they changed.
            if (lay_vehicle_current_total_weight_prompt.getVisibility() == View.VISIBLE || lay_vehicle_current_total_weight_prompt2.getVisibility() == View.VISIBLE) {
                line8.setVisibility(View.GONE);
                edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
            } else {
                line8.setVisibility(View.VISIBLE);
                edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
            }
        }
    };

    /**
     * Snapshot of the load-weight text taken before each change, compared in afterTextChanged the
     * same way as lastEmptyWeight.
     */
    String lastLoadWeight = "";
    private TextWatcher m_LoadWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkDot(s, edit_input_vehicle_load_weight);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastLoadWeight = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The same growth-while-focused rule as the empty-weight watcher, stored in isFirst.
            if (edit_input_vehicle_load_weight.hasFocus() && s.toString().length() >= lastLoadWeight.length()) {
                isFirst = true;
            } else {
                isFirst = false;
            }
            String string = formatWeightString(edit_input_vehicle_load_weight.getText()
                    .toString());
            if (string.length() > 0) {
                unit_ton6.setVisibility(View.VISIBLE);
            } else {
                unit_ton6.setVisibility(View.GONE);
            }
            // The same three-state check over 0 to 99, with state 2 as the only accepted state.
            int loadWeightState = checkRange1(string, 0, 99);
            if (loadWeightState == 0) {
                lay_vehicle_load_weight_prompt.setVisibility(View.VISIBLE);
                load_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_prompt_0), context.getResources().getString(R.string.fdnavi_fd_vehicle_load_weight)));
                line6.setVisibility(View.GONE);
                edit_input_vehicle_load_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
            } else if (loadWeightState == 1) {
                lay_vehicle_load_weight_prompt.setVisibility(View.VISIBLE);
                load_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_weight_prompt), context.getResources().getString(R.string.fdnavi_fd_vehicle_load_weight)));
                line6.setVisibility(View.GONE);
                edit_input_vehicle_load_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
            } else {
                lay_vehicle_load_weight_prompt.setVisibility(View.GONE);
                line6.setVisibility(View.VISIBLE);
                edit_input_vehicle_load_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
                if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
                    information.loadWeight = string;
                } else {
                    information.trainLoadWeight = string;
                }
                // The auto-fill of the total is the same as in the empty-weight watcher. Editing
                // either field, while both hold valid values, rewrites the total with the rounded
                // sum.
                if (isFirst && !edit_input_vehicle_empty_weight.getText().toString().equals("") && !edit_input_vehicle_load_weight.getText().toString().equals("")) {
                    if (checkRange1(formatWeightString(edit_input_vehicle_empty_weight.getText().toString()), 0, 99)==2 &&
                            checkRange1(formatWeightString(edit_input_vehicle_load_weight.getText().toString()), 0, 99)==2) {
                        double empty = Double.valueOf(edit_input_vehicle_empty_weight.getText().toString());
                        double load = Double.valueOf(edit_input_vehicle_load_weight.getText().toString());
                        String totalWeight = Math.round(empty + load) + "";
                        edit_input_vehicle_total_weight.setText(totalWeight);
                    }
                }
            }
            // Unlike the empty-weight watcher, only the total weight is cross-checked here, never
            // the current weight.
            if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
                information.loadWeight = string;
                if (loadWeightState == 2) {
                    judgeLoadAndTotal(information.weight, string);
                }
            } else {
                information.trainLoadWeight = string;
                if (loadWeightState == 2) {
                    judgeLoadAndTotal(information.trainWeight, string);
                }
            }
            // The colour of the current-total-weight field is recomputed on every load edit, even
            // though this watcher does not call the current-weight check.
            if (lay_vehicle_current_total_weight_prompt.getVisibility() == View.VISIBLE || lay_vehicle_current_total_weight_prompt2.getVisibility() == View.VISIBLE) {
                line8.setVisibility(View.GONE);
                edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
            } else {
                line8.setVisibility(View.VISIBLE);
                edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
            }
        }
    };

}
