/*
 * Backs the add-vehicle form: it keeps references to the form's inputs, prompts and divider
 * images, and a shared Information object that collects every choice. initDialog registers a
 * listener on each chooser dialog helper; each listener writes the picked text into its label and
 * into the matching Information field, and some also refresh related views. The numeric fuel and
 * electricity checks run their values through the checkRange helpers, then show or hide a red
 * prompt and swap the divider image beside it. initConfirmDialog lazily builds the leave-page
 * confirmation, which goes back a page and may complete a pending CheckTruckInformationTask.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.fenmerex.navi.util.truckpolicy.TruckPolicy;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.PlateNumberView2;
import com.fenmerex.navi.viewer.widget.dialog.ExitAppOrNaviDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleAxleNumberDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleCityDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleEnergyTypeDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleEtcDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleKeyboardDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleNationalStandardDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleOilDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehiclePlateColorDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleTypeDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleTyreDialogHelper;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.task.BaseTask;
import com.ellaza.android.task.CheckTruckInformationTask;
import com.ellaza.android.task.TaskManager;
import com.ellaza.android.widget.CustomDialog;

/**
 * Holds form state across callbacks: information is the record being built, currentType and the
 * two city fields remember earlier picks, and limitWeight and axleNum feed the over-limit weight
 * message.
 */
public class SettingVehicleAddViewer extends MyBaseViewer implements View.OnClickListener, InjectViewListener {
    private Context context;
    /**
     * 新增车辆EditText 车牌号输入框
     */
    private PlateNumberView2 plateNumberView;
    /**
     * 新增车辆Button 按钮
     */
    private Button btn_licence_plate;
    /**
     * Shown with the over-limit weight message when the axle listener's weight check fails, and
     * hidden again when it passes, with line8 toggled the opposite way.
     */
    private ViewGroup lay_vehicle_current_total_weight_prompt;
    /**
     * 新增车辆 当前总重输入框
     */
    private EditText edit_input_vehicle_current_total_weight;
    /**
     * 新增车辆提示信息 当前总重
     */
    private TextView current_total_weight_tip;
    /**
     * 新增车辆 车型TextView
     */
    private TextView txt_select_veh_type;
    /**
     * 新增车辆 车轴数TextView
     */
    private TextView txt_select_veh_axle_number;
    /**
     * 新增车辆 国家标准TextView
     */
    private TextView txt_select_veh_national;
    /**
     * 新增车辆 油耗、电耗提示
     */
    private ViewGroup lay_vehicle_oil_prompt, lay_vehicle_elec_prompt;
    /**
     * 新增车辆 常用轮胎TextView
     */
    private TextView txt_select_veh_tyre;
    /**
     * 新增车辆 常用燃油TextView
     */
    private TextView txt_select_veh_oil;
    /**
     * Electricity consumption input; checkElecCostInput only uses it to test for emptiness and
     * validates information.elecCost instead of this text.
     */
    private EditText edit_input_vehicle_elec_consumption;
    /**
     * 新增车辆 常用能源类型
     */
    public TextView txt_select_energy;

    /**
     * Both groups are shown together only when the ETC answer is exactly "是"; any other answer
     * hides both.
     */
    private ViewGroup lay_vehicle_etc_number, lay_vehicle_etc_help;
    /**
     * 新增车辆 输入”油耗“输入框
     */
    private EditText edit_input_vehicle_oil_consumption;
    /**
     * 新增车辆 输入”ETC“ 是否ETC
     */
    private TextView txt_select_etc;
    /**
     * 车辆信息
     */
    public Information information;
    /**
     * 新增车辆窗口 车牌号虚拟键盘
     */
    @ViewerInject
    public VehicleKeyboardDialogHelper vehiclekeyboardDialog;
    /**
     * 新增车辆窗口 市搜索窗口
     */
    private VehicleCityDialogHelper vehicleCityDialog;
    /**
     * 车型选择窗口
     */
    private VehicleTypeDialogHelper vehicleTypeDialog;
    /**
     * 能源类型选择窗口
     */
    public VehicleEnergyTypeDialogHelper vehicleEnergyTypeDialogHelper;
    /**
     * 车牌颜色选择窗口
     */
    private VehiclePlateColorDialogHelper vehiclePlateColorDialogHelper;
    /**
     * ETC yes/no chooser; its listener sets information.bEtc and the ETC group visibility.
     */
    private VehicleEtcDialogHelper vehicleEtcDialogHelper;
    /**
     * 车轴数选择窗口
     */
    private VehicleAxleNumberDialogHelper vehicleAxleNumberDialog;
    /**
     * 国家标准选择窗口
     */
    private VehicleNationalStandardDialogHelper vehicleNationalStandardDialog;
    /**
     * 常用轮胎选择窗口
     */
    private VehicleTyreDialogHelper vehicleTyreDialog;
    /**
     * 常用燃油选择窗口
     */
    private VehicleOilDialogHelper vehicleOilDialog;
    /**
     * Stays null until initConfirmDialog first runs; later calls reuse the same instance.
     */
    private CustomDialog confirmDialog;
    /**
     * Created at the end of initDialog with false, so it is null before that method runs.
     */
    private ExitAppOrNaviDialogHelper exitAppOrNaviDialog;
    /**
     * 选择的能源类型 0 默认，1、2 为新能源类型
     */
    public int currentType;
    /**
     * The city listener stores the pick in truckCity when information.vechileType is 0 and in
     * carCity otherwise, so each vehicle kind keeps its own last city.
     */
    private String carCity, truckCity;
    /**
     * Receives the fuel consumption error text chosen by checkFuelCostInput.
     */
    private TextView oil_tip;
    /**
     * Placeholder hidden once a tyre is picked, when txt_select_veh_tyre is shown in its place.
     */
    private TextView txt_tip_tyre;
    /**
     * Placeholder hidden once a fuel is picked, when txt_select_veh_oil is shown in its place.
     */
    private TextView txt_tip_oil;
    public TextView txt_select_plate_color;

    /**
     * Receives the electricity consumption error text chosen by checkElecCostInput.
     */
    private TextView elec_tip;
    /**
     * Divider images for the weight, fuel and electricity rows: each is hidden while its row's
     * prompt is visible and shown when the prompt is hidden.
     */
    private ImageView line8, line9, line10;
    /**
     * Read, together with axleNum, to build the over-limit tip; with axleNum 3 and limitWeight 25
     * the tip reads "3轴货车限重为25吨，请调整".
     */
    private int limitWeight;
    private int axleNum;

    /**
     * Returns true when the field is empty, which hides the prompt, or when elecCost lies in (0,
     * 50]. Traced: 0 hits case 0 and formats the must-exceed message with the electricity label,
     * 60 hits case 1, and 12.5 restores black text and line10. Unlike the fuel check, it does not
     * refocus the field on failure.
     */
    private boolean checkElecCostInput() {
        boolean isSuccess = true;
        if (TextUtils.isEmpty(edit_input_vehicle_elec_consumption.getEditableText().toString())) {
            lay_vehicle_elec_prompt.setVisibility(View.GONE);
        } else {
            // The value is turned into text and parsed back; text that does not parse yields 2, so
            // it is accepted as valid.
            switch (checkRange1("" + information.elecCost, 0, 50)) {
                case 0:
                    lay_vehicle_elec_prompt.setVisibility(View.VISIBLE);
                    elec_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_oil_0), context.getResources().getString(R.string.fdnavi_fd_vehicle_set_elec_consumption)));
                    line10.setVisibility(View.GONE);
                    edit_input_vehicle_elec_consumption.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
                    isSuccess = false;
                    break;
                case 1:
                    lay_vehicle_elec_prompt.setVisibility(View.VISIBLE);
                    elec_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_elec_prompt));
                    line10.setVisibility(View.GONE);
                    edit_input_vehicle_elec_consumption.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
                    isSuccess = false;
                    break;
                default:
                    lay_vehicle_elec_prompt.setVisibility(View.GONE);
                    line10.setVisibility(View.VISIBLE);
                    edit_input_vehicle_elec_consumption.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
            }
        }
        return isSuccess;
    }

    /**
     * 检查油耗
     *
     * @return
     */
    private boolean checkFuelCostInput() {
        boolean isSuccess = true;
        if (TextUtils.isEmpty(edit_input_vehicle_oil_consumption.getEditableText().toString())) {
            lay_vehicle_oil_prompt.setVisibility(View.GONE);
        } else {
            switch (checkRange1("" + information.fuelCost, 0, 150)) {
                case 0:
                    lay_vehicle_oil_prompt.setVisibility(View.VISIBLE);
                    oil_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_oil_0), context.getResources().getString(R.string.fdnavi_fd_vehicle_set_oil_consumption)));
                    line9.setVisibility(View.GONE);
                    edit_input_vehicle_oil_consumption.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
                    isSuccess = false;
                    break;
                case 1:
                    lay_vehicle_oil_prompt.setVisibility(View.VISIBLE);
                    oil_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_oil_prompt));
                    line9.setVisibility(View.GONE);
                    edit_input_vehicle_oil_consumption.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
                    isSuccess = false;
                    break;
                default:
                    lay_vehicle_oil_prompt.setVisibility(View.GONE);
                    line9.setVisibility(View.VISIBLE);
                    edit_input_vehicle_oil_consumption.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
            }
        }
        // On failure the cursor moves to the end of the fuel field and the soft keyboard is
        // requested, so the user can correct it directly.
        if (!isSuccess) {
            focusEditText(edit_input_vehicle_oil_consumption);
        }
        return isSuccess;
    }

    /**
     * Returns 0 when value <= min, 1 when value > max, else 2. With min 0 and max 150: "0" gives
     * 0, "150" gives 2, "150.1" gives 1.
     */
    private int checkRange1(String str, int min, int max) {
        double temp;
        /*
         * 检查数字是否在规定的范围
         */
        try {
            temp = Double.parseDouble(str);

        } catch (Exception e) {
            // A parse failure returns 2, the same code as in range, so callers treat unparsable
            // text as valid.
            return 2;
        }
        /*
         * 0,小于等于 1，大于 2，在范围
         */
        if (temp <= min)
            return 0;
        else if (temp > max)
            return 1;
        else
            return 2;
    }

    /**
     * True when max >= min, false when either string is empty, and true when either fails to
     * parse. ("5","5") gives true and ("5","4") gives false. Neither argument may be null, since
     * equals is called on both.
     */
    private boolean checkRange3(String min, String max) {
        /*
         * 检查 max >= min
         */
        if (min.equals("") || max.equals(""))
            return false;
        double temp1 = 0;
        double temp2 = 0;
        try {
            temp1 = Double.valueOf(min);
            temp2 = Double.valueOf(max);

        } catch (Exception e) {
            return true;
        }
        if (temp2 < temp1)
            return false;
        else
            return true;
    }

    /**
     * Strict variant of checkRange3: true only when max > min, so ("5","5") gives false; empty
     * gives false and unparsable gives true.
     */
    private boolean checkRange4(String min, String max) {
        /*
         * 检查 max > min
         */
        if (min.equals("") || max.equals(""))
            return false;
        double temp1 = 0;
        double temp2 = 0;
        try {
            temp1 = Double.parseDouble(min);
            temp2 = Double.parseDouble(max);
        } catch (Exception e) {
            return true;
        }
        if (temp2 <= temp1)
            return false;
        else
            return true;
    }

    /**
     * True when min < value <= max or when the text does not parse. With min 0 and max 50: "0" is
     * false, "50" is true, "50.5" is false.
     */
    private boolean checkRange6(String str, int min, int max) {
        /*
         * 检查数字是否在规定的范围
		 */
        double temp;
        try {
            temp = Double.parseDouble(str);
        } catch (Exception e) {
            return true;
        }
        /*
		 * 大于 min 且不大于 max 时在范围内
		 */
        if (temp <= min)
            return false;
        else if (temp > max)
            return false;
        else
            return true;
    }

    /**
     * Opposite sense to checkRange3: true only when both parse and max < min, so ("10","8") is
     * true; empty or unparsable input gives false.
     */
    private boolean checkRange7(String min, String max) {
        /*
         * 检查 max 是否小于 min
         */
        if (min.equals("") || max.equals(""))
            return false;
        double temp1 = 0;
        double temp2 = 0;
        try {
            temp1 = Double.parseDouble(min);
            temp2 = Double.parseDouble(max);
        } catch (Exception e) {
            return false;
        }
        return temp2 < temp1;
    }

    /**
     * True when the value exceeds 99 or does not parse, false for empty text; "99" gives false and
     * "99.5" gives true.
     */
    private boolean hundredCheck(String str) {
        boolean b = false;
        if (str.equals("")) {
            return false;
        }
        double temp = 0;
        try {
            temp = Double.parseDouble(str);
        } catch (Exception e) {
            return true;
        }
        if (temp > 99) {
            b = true;
        }
        return b;
    }

    /**
     * Maps the labels "2轴" to "6轴" onto 2 to 6 and any other text onto 1; value must not be null,
     * since equals is called on it.
     */
    private int getAxleNum(String value) {
        if (value.equals("2轴")) {
            return 2;
        }
        if (value.equals("3轴")) {
            return 3;
        }
        if (value.equals("4轴")) {
            return 4;
        }
        if (value.equals("5轴")) {
            return 5;
        }
        if (value.equals("6轴")) {
            return 6;
        } else
            return 1;
    }

    /**
     * Dereferences every chooser helper field, so all of them must be set before this runs; most
     * listeners close their dialog and then copy the picked text into a label and into
     * information.
     */
    private void initDialog() {
        // 新增车辆窗口 车牌号虚拟键盘
        vehiclekeyboardDialog.setOnButtonSelectListener(new VehicleKeyboardDialogHelper.OnButtonSelectListener() {
            @Override
            public void onKeySelect(String keyButton) {
                // Each key tapped on the plate keyboard is passed to the plate view one character
                // at a time.
                plateNumberView.inputChar(keyButton);
            }
        });

        /*
		 * 新增车辆窗口 市搜索窗口
		 */
        vehicleCityDialog.setOnProvinceSelectListener(new VehicleCityDialogHelper.OnProvinceSelectListener() {
            @Override
            public void onProvinceSelect(String cityName) {
                // 关闭城市对话框
                vehicleCityDialog.dismissDialog();
                btn_licence_plate.setText(cityName);
                // 设置城市
                if (information.vechileType == 0) {
                    truckCity = cityName;
                } else {
                    carCity = cityName;
                }
                // information.city is updated for either vehicle kind, while only one of the two
                // cached city fields changes.
                information.city = cityName;
            }
        });
        // 新增车辆窗口 车型选择窗口
        vehicleTypeDialog.setOnTypeSelectListener(new VehicleTypeDialogHelper.OnTypeSelectListener() {
            @Override
            public void OnTruckTypeSelect(String typeWeight) {
                vehicleTypeDialog.dismissDialog();
                // 关闭小窗口 把选择的车型显示与新增车辆窗口的车型
                txt_select_veh_type.setText(typeWeight);
                txt_select_veh_type
                        .setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_212121));
                information.typeWeight = typeWeight;
            }
        });
        // Stores the pick in axleNumber when vehicleStatus matches the main-vehicle resource
        // string, and in trainAxleNumber otherwise.
        vehicleAxleNumberDialog.setOnAxleNumberSelectListener(new VehicleAxleNumberDialogHelper.OnAxleNumberSelectListener() {
            @Override
            public void OnAxleNumberSelect(String value) {
                txt_select_veh_axle_number.setText(value);
                txt_select_veh_axle_number
                        .setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_212121));
                if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
                    information.axleNumber = value;
                } else {
                    information.trainAxleNumber = value;
                }
                // The weight already typed is checked again, because a new axle count can change
                // whether it is over the limit.
                if (judgeCurrentAndLimitWeight(edit_input_vehicle_current_total_weight.getText().toString())) {
                    lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
                    current_total_weight_tip.setText(axleNum + "轴货车限重为" + limitWeight + "吨，请调整");
                    line8.setVisibility(View.GONE);
                    edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
                } else {
                    lay_vehicle_current_total_weight_prompt.setVisibility(View.GONE);
                    line8.setVisibility(View.VISIBLE);
                    edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
                }
                // Runs last, so the hint matches the new axle count; it only changes while the
                // weight field is empty.
                initEditCurrentTextHint(value);
            }
        });
        // 新增车辆窗口 国家标准选择窗口
        vehicleNationalStandardDialog.setOnNationalStandardSelectListener(new VehicleNationalStandardDialogHelper.OnNationalStandardSelectListener() {
            @Override
            public void OnNationalStandardSelect(String nationalStandard) {
                txt_select_veh_national.setText(nationalStandard);
                txt_select_veh_national
                        .setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_212121));
                information.nationalStandard = nationalStandard;
            }
        });
        // 常用轮胎选择窗口
        vehicleTyreDialog.setOnTyreSelectListener(new VehicleTyreDialogHelper.OnTyreSelectListener() {
            @Override
            public void onTyreSelect(String value) {
                txt_tip_tyre.setVisibility(View.GONE);
                txt_select_veh_tyre.setVisibility(View.VISIBLE);
                txt_select_veh_tyre.setText(value);
                txt_select_veh_tyre
                        .setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_212121));
                information.commonTyre = value;
            }
        });
        // 常用燃油选择窗口
        vehicleOilDialog.setOnOilSelectListener(new VehicleOilDialogHelper.OnOilSelectListener() {
            @Override
            public void onOilSelect(String value) {
                txt_tip_oil.setVisibility(View.GONE);
                txt_select_veh_oil.setVisibility(View.VISIBLE);
                txt_select_veh_oil.setText(value);
                txt_select_veh_oil
                        .setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_212121));
                information.commonOil = value;
            }
        });
        /*
		 * 能源类型选择窗口的初始化
		 */
        vehicleEnergyTypeDialogHelper.setOnTypeSelectListener(new VehicleEnergyTypeDialogHelper.OnTypeSelectListener() {
            @Override
            public void onTypeSelect(String value) {
                vehicleEnergyTypeDialogHelper.dismissDialog();
                // Matching compares against localized resource text, so the mapping holds only
                // while the dialog passes those same strings.
                if (value.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_vehicle_energy_type3))) {
                    currentType = 1;
                } else if (value.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_vehicle_energy_type4))) {
                    currentType = 2;
                } else {
                    currentType = 0;
                }
                // Runs after currentType is set but before information.energy is assigned, so it
                // sees the new currentType and the previous energy value.
                updateNewEnergyView();
                txt_select_energy.setText(value);
                txt_select_energy.setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_212121));
                information.energy = Information.convert2TruckEnergyType(value);
            }
        });

        /*
		 * 车牌颜色选择窗口
		 */
        vehiclePlateColorDialogHelper.setOnTypeSelectListener(new VehiclePlateColorDialogHelper.OnTypeSelectListener() {
            @Override
            public void onTypeSelect(String value) {
                vehiclePlateColorDialogHelper.dismissDialog();
                txt_select_plate_color.setText(value);
                txt_select_plate_color.setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_212121));
                // plateColor is assigned before updateNewEnergyView runs, so that refresh sees the
                // new color.
                information.plateColor = Information.convert2TruckPlateColor(value);
                updateNewEnergyView();
            }
        });

        vehicleEtcDialogHelper.setOnTypeSelectListener(new VehicleEtcDialogHelper.OnTypeSelectListener() {
            @Override
            public void OnTypeSelect(String value) {
                vehicleEtcDialogHelper.dismissDialog();
                txt_select_etc.setText(value);
                // Only the exact text "是" counts as having ETC; any other value sets bEtc to
                // false.
                boolean isEtc = value.equals("是");
                information.bEtc = isEtc;
                int visibility = isEtc ? View.VISIBLE : View.GONE;
                lay_vehicle_etc_help.setVisibility(visibility);
                lay_vehicle_etc_number.setVisibility(visibility);
            }
        });

        exitAppOrNaviDialog = new ExitAppOrNaviDialogHelper(false);
    }

    /**
     * Sets the range hint only while the field is empty, so typed text is never hidden; "4轴" gives
     * "0-" plus TruckPolicy's limit for 4 plus "吨", and any unknown label gives "0-99吨".
     */
    private void initEditCurrentTextHint(String value) {
        if (edit_input_vehicle_current_total_weight.getText().toString().equals("")) {
            if (value.equals("2轴")) {
                edit_input_vehicle_current_total_weight.setHint("0-" + TruckPolicy.getInstance().getLimit(2) + "吨");
            } else if (value.equals("3轴")) {
                edit_input_vehicle_current_total_weight.setHint("0-" + TruckPolicy.getInstance().getLimit(3) + "吨");
            } else if (value.equals("4轴")) {
                edit_input_vehicle_current_total_weight.setHint("0-" + TruckPolicy.getInstance().getLimit(4) + "吨");
            } else if (value.equals("5轴")) {
                edit_input_vehicle_current_total_weight.setHint("0-" + TruckPolicy.getInstance().getLimit(5) + "吨");
            } else if (value.equals("6轴")) {
                edit_input_vehicle_current_total_weight.setHint("0-" + TruckPolicy.getInstance().getLimit(6) + "吨");
            } else {
                edit_input_vehicle_current_total_weight.setHint("0-99吨");
            }
        }
    }

    /**
     * Convenience overload that always requests the soft keyboard.
     */
    private void focusEditText(final EditText editText) {
        focusEditText(editText, true);
    }

    /**
     * Enables focus first so requestFocus can succeed on a field that was not focusable, then
     * places the cursor after the last character.
     */
    private void focusEditText(EditText editText, boolean requestKeyBoard) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.length());
        if (requestKeyBoard) {
            InputMethodManager imm = ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Builds the dialog only once; its confirm and cancel handlers both dismiss it before doing
     * anything else.
     */
    private void initConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new CustomDialog(getContext());
            confirmDialog.setTitle(R.string.fdnavi_mapbar_prompt);
            confirmDialog.setMessage(R.string.fdnavi_truck_save_tip);
            confirmDialog.setConfirmText(R.string.fdnavi_button_text_ok);
            confirmDialog.setConfirmColor(R.color.fdnavi_FC15, R.color.fdnavi_FC17);

            confirmDialog.setConfirmClick(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Repeated fast taps on confirm are ignored, so the page is not popped twice.
                    if (FDUtils.isFastClick()) {
                        return;
                    }
                    confirmDialog.dismiss();
                    // When the page was opened for the truck-information check, it is marked as
                    // skipped, popped, and the pending task is completed if one exists; the tag is
                    // then cleared so a later confirm takes the plain back path.
                    if ("CheckTruckInformationTask".equals(getPageData().getPageTag())) {
                        getPage().setSkip(true);
                        PageManager.back();
                        BaseTask task = TaskManager.getInstance().getTask(CheckTruckInformationTask.class);
                        if (task != null) {
                            task.complate();
                        }
                        getPageData().setPageTag("");
                    } else {
                        PageManager.back();
                    }
                }
            });

            confirmDialog.setCancelClick(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    confirmDialog.dismiss();

                }
            });
        }
    }

    /**
     * Divides by 1000 and keeps three decimals, so "12500" becomes "12.500"; empty input returns
     * "", and non-numeric text throws NumberFormatException from parseDouble.
     */
    private String formatWeightString(String str) {
        if (!StringUtil.isEmpty(str)) {
            double d = Double.parseDouble(str) / 1000.0;
            return String.format("%.3f", d);
        }
        return "";
    }
}
