/*
 * Fills the vehicle-settings edit form from the Information record in preInfo. truckParamterEdit
 * reads vehicleStatus to choose between the main-car fields and the train-car (train*) fields. It
 * clears negative or literal "0" size and weight strings in preInfo itself, copies the values into
 * the edit boxes and shows their unit labels. It then picks the fuel and electric consumption rows
 * from currentType. Last, it checks the values against TruckPolicy limits and checkRange4, turning
 * the offending field red and showing a prompt row. preInfo, context, every view field and
 * vehicleEnergyTypeDialogHelper must be assigned before the method runs, because it dereferences
 * all of them without null checks.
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
import com.fenmerex.navi.util.truckpolicy.TruckPolicy;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.PlateNumberView2;
import com.fenmerex.navi.viewer.widget.dialog.VehicleEnergyTypeDialogHelper;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.math.BigDecimal;

// 车辆设置 添加参数 初始化布局
public class SettingVehicleAddViewer extends MyBaseViewer implements
        View.OnClickListener, InjectViewListener {
    /**
     * 货车/客车
     */
    private Button btn_truck_options;
    /**
     * Mirrors btn_truck_options: truckParamterEdit always selects exactly one of the two buttons,
     * based on preInfo.vechileType.
     */
    private Button btn_passenger_car_options;
    /**
     * 车牌归属地
     */
    private Button btn_licence_plate;
    /**
     * 车牌号
     */
    private PlateNumberView2 plateNumberView;
    /**
     * 牌照颜色
     */
    public TextView txt_select_plate_color;
    /**
     * 车辆种类
     */
    private TextView txt_select_veh_type;
    /**
     * Source record for the edit form. It must be non-null when truckParamterEdit runs, and that
     * method writes back into it: any size or weight string that parses negative or equals "0" is
     * replaced with "" before display.
     */
    public Information preInfo;

    /**
     * 能源类型区域
     */
    public TextView txt_select_energy;
    /**
     * Receives isNewEnergy near the end of truckParamterEdit, after the consumption rows have been
     * laid out.
     */
    public VehicleEnergyTypeDialogHelper vehicleEnergyTypeDialogHelper;
    /**
     * Derived only from the plate text length: more than 6 characters gives true, so a 7-character
     * plate counts as new energy and a 6-character one does not.
     */
    public boolean isNewEnergy;// 是否选择的是新能源车辆
    /**
     * 国家标准
     */
    private TextView txt_select_veh_national;
    /**
     * 车轴个数
     */
    private TextView txt_select_veh_axle_number;
    /**
     * 车辆长度
     */
    private EditText edit_input_vehicle_length;
    /**
     * 车辆宽度
     */
    private EditText edit_input_vehicle_width;
    /**
     * 车辆高度
     */
    private EditText edit_input_vehicle_height;
    /**
     * 车辆总重
     */
    private EditText edit_input_vehicle_total_weight;
    /**
     * 车辆空重
     */
    private EditText edit_input_vehicle_empty_weight;
    /**
     * 车辆载重
     */
    private EditText edit_input_vehicle_load_weight;
    /**
     * 车辆轴重
     */
    private EditText edit_input_vehicle_axle_weight;

    /**
     * Whichever of these is selected decides which preInfo field group the size and weight checks
     * at the end of truckParamterEdit read: the main fields or the train* fields.
     */
    private Button btn_main_car, btn_train_car;
    /**
     * 主车相关导航参数
     */
    private ViewGroup lay_select_main_car;
    /**
     * 挂车相关导航参数
     */
    private ViewGroup lay_select_train_car;

    /**
     * 输入车辆实时总重量
     */
    private EditText edit_input_vehicle_current_total_weight;
    /**
     * 牵引车轴距
     */
    private EditText edit_input_tractor;
    /**
     * 挂车轴距
     */
    private EditText edit_input_trailer;
    /**
     * 油耗
     */
    private EditText edit_input_vehicle_oil_consumption;
    /**
     * 电耗
     */
    private EditText edit_input_vehicle_elec_consumption;

    /**
     * Divider images under the fields. A divider is hidden whenever the warning row below its
     * field is shown (line1 length, line2 width, line3 height, line8 current weight). line9 and
     * line10 follow the oil and electric consumption rows.
     */
    private ImageView line1, line2, line3, line8, line9, line10;
    /**
     * Made visible together with the tractor and trailer wheelbase groups when the length exceeds
     * 18.
     */
    private ImageView tractor_line1;
    /**
     * Ton unit labels: 4 total, 5 empty, 6 load, 7 axle weight, 8 current total weight. Each
     * becomes visible when its field is filled, even if the value was cleared to empty.
     */
    private TextView unit_ton4, unit_ton5, unit_ton6, unit_ton7, unit_ton8;

    /**
     * Meter unit labels for length, width and height, in that order.
     */
    private TextView unit_meter1, unit_meter2, unit_meter3;
    /**
     * 牵引车尺寸单位
     */
    private TextView unit_tractor_meter1;
    /**
     * 挂车尺寸单位
     */
    private TextView unit_trailer_meter1;

    /**
     * Tractor wheelbase row. It is shown only when the stored length parses above 18.
     */
    private ViewGroup group_tractor;
    /**
     * Trailer wheelbase row, shown under the same length-above-18 rule as group_tractor.
     */
    private ViewGroup group_trailer;
    /**
     * 燃油车组
     */
    private ViewGroup lay_oil_consumption;
    /**
     * 电动车组
     */
    private ViewGroup lay_elec_consumption;

    /**
     * 车辆尺寸提示
     */
    // 长度
    private ViewGroup lay_vehicle_length_prompt;
    /**
     * Receives the fdnavi_fd_vehicle_prompt_18 message when the length exceeds 18.
     */
    private TextView length_tip;
    // 宽度
    private ViewGroup lay_vehicle_width_prompt;
    /**
     * width_vehicle_detailed_regulations is hidden whenever width_tip shows the limit message, so
     * only one of them is visible in the width prompt row.
     */
    private TextView width_tip, width_vehicle_detailed_regulations;
    // 高度
    private ViewGroup lay_vehicle_height_prompt;
    /**
     * Same arrangement as the width pair: the detail view is hidden when height_tip shows the
     * limit message.
     */
    private TextView height_tip, height_vehicle_detailed_regulations;
    // 总重量
    private ViewGroup lay_vehicle_current_total_weight_prompt;
    /**
     * Shared by two checks (checkRange4 and the per-axle policy limit). When both fire, the
     * policy-limit text is written last and is the one that stays.
     */
    private TextView current_total_weight_tip;
    /**
     * Used for every resource and color lookup in truckParamterEdit, so it must be set before that
     * method runs.
     */
    private Context context;
    private int axleNum;
    /**
     * 车辆类型：燃油车/电动车/混合动力
     */
    public int currentType; // 0 燃油车 1 电动车 2 混合动力

    // 编辑状态
    private void truckParamterEdit() {
        // 0------卡车 1---------客车
        if (preInfo.vechileType == 0) {
            // vechileType 0 selects the truck button. Every other value, not just 1, selects the
            // passenger button.
            btn_truck_options.setSelected(true);
            btn_passenger_car_options.setSelected(false);
        } else {
            btn_truck_options.setSelected(false);
            btn_passenger_car_options.setSelected(true);
        }
        // 设置车牌归属地
        btn_licence_plate.setText(preInfo.city);
        // 设置车牌号
        plateNumberView.setViewText(preInfo.licence.toUpperCase());
        // Reads the text back from the widget after setViewText, so what the widget keeps from
        // preInfo.licence decides the length test.
        if (plateNumberView.getPlateNumberText().length() > 6) {// 新能源车
            isNewEnergy = true;
        } else {// 普通车牌
            isNewEnergy = false;
        }
        // Runs only after isNewEnergy has been assigned, so it sees the value just derived from
        // the plate.
        updateNewEnergyView();
        // 设置车辆种类
        txt_select_veh_type.setText(preInfo.typeWeight);
        // 212121 is the color used for filled values throughout this method. 7e7f86 goes with the
        // placeholder strings shown when a value is missing.
        txt_select_veh_type.setTextColor(context.getResources().getColor(
                R.color.fdnavi_setting_color_212121));
        // 设置车辆品牌车系
        if (!TextUtils.isEmpty(preInfo.brandModelTxt)) {
            // The condition tests preInfo, but the data passed in comes from
            // getPageData().getInformation(). The same pattern is used for tyre and oil below.
            updateBrandModel(getPageData().getInformation());
        }
        // A non-empty plate color is shown in the dark value color. Otherwise the placeholder
        // string is shown in the grey color.
        if (!StringUtil.isEmpty(preInfo.getTruckPlateColor())) {
            txt_select_plate_color.setText(preInfo.getTruckPlateColor());
            txt_select_plate_color.setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_212121));
        } else {
            txt_select_plate_color.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_vehicle_set_plate_color));
            txt_select_plate_color.setTextColor(context.getResources().getColor(R.color.fdnavi_color_7e7f86));
        }
        // Same filled-or-placeholder rule as the plate color, applied to the energy type text.
        if (!StringUtil.isEmpty(preInfo.getTruckEnergyTypeStr())) {
            txt_select_energy.setText(preInfo.getTruckEnergyTypeStr());
            txt_select_energy.setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_212121));
        } else {
            txt_select_energy.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_vehicle_set_energy_type));
            txt_select_energy.setTextColor(context.getResources().getColor(R.color.fdnavi_color_7e7f86));
        }
        // 设置油耗
        if (preInfo.fuelCost == 0.0f) {
            edit_input_vehicle_oil_consumption.setText("");
        } else {
            edit_input_vehicle_oil_consumption
                    .setText(preInfo.fuelCost + "");
        }
        // 设置电耗
        if (preInfo.elecCost == 0.0f) {
            edit_input_vehicle_elec_consumption.setText("");
        } else {
            edit_input_vehicle_elec_consumption.setText(preInfo.elecCost
                    + "");
        }
        // vehicleStatus is compared with the localized main-car string. Any other value selects
        // the train-car button.
        if (preInfo.vehicleStatus.equals(context.getResources().getString(
                R.string.fdnavi_fd_truck_main_car))) {// 主车
            btn_main_car.setSelected(true);
        } else {
            btn_train_car.setSelected(true);
        }
        // Picks the field group copied into the shared edit boxes. Main car uses weight, length,
        // width and so on; otherwise the train* fields fill the same boxes.
        if (preInfo.vehicleStatus != null
                && preInfo.vehicleStatus.equals(context.getResources().getString(
                        R.string.fdnavi_fd_truck_main_car))) {
            // Every numeric field below goes through the same cleanup. "-2" parses negative and is
            // cleared, and "0" is cleared by the equals test. "0.0" is kept, because it is neither
            // negative nor the literal "0". A non-numeric string makes Double.valueOf throw
            // NumberFormatException. The cleared value stays in preInfo after the call.
            lay_select_main_car.setSelected(true);
            if (preInfo.currentWeight != null
                    && preInfo.currentWeight.length() > 0) {
                if (Double.valueOf(preInfo.currentWeight) < 0.0
                        || preInfo.currentWeight.equals("0")) {
                    preInfo.currentWeight = "";
                }
            }
            // 设置车辆实时重量
            edit_input_vehicle_current_total_weight
                    .setText(preInfo.currentWeight);
            // The unit label is shown whether or not a value remains after cleanup.
            unit_ton8.setVisibility(View.VISIBLE);
            if (preInfo.length != null && preInfo.length.length() > 0) {
                if (Double.valueOf(preInfo.length) < 0.0
                        || preInfo.length.equals("0")) {
                    preInfo.length = "";
                }
            }
            // 设置车辆长度
            edit_input_vehicle_length.setText(preInfo.length);
            unit_meter1.setVisibility(View.VISIBLE);
            // Wheelbases are filled only when a length survived cleanup. Each wheelbase box is set
            // only if its own stored string is non-empty.
            if (preInfo.length != null && preInfo.length.length() > 0) {
                if (preInfo.tractor_wheelbase != null
                        && preInfo.tractor_wheelbase.length() > 0) {
                    if (Double.valueOf(preInfo.tractor_wheelbase) < 0.0
                            || preInfo.tractor_wheelbase.equals("0")) {
                        preInfo.tractor_wheelbase = "";
                    }
                    // 牵引车轴长
                    edit_input_tractor.setText(preInfo.tractor_wheelbase);
                }
                if (preInfo.trailer_wheelbase != null
                        && preInfo.trailer_wheelbase.length() > 0) {
                    if (Double.valueOf(preInfo.trailer_wheelbase) < 0.0
                            || preInfo.trailer_wheelbase.equals("0")) {
                        preInfo.trailer_wheelbase = "";
                    }
                    // 挂车轴长
                    edit_input_trailer.setText(preInfo.trailer_wheelbase);
                }
                // Strictly greater than 18: "18.5" shows the prompt, turns the length red, hides
                // line1 and reveals both wheelbase groups with their units and divider. "18"
                // triggers none of this.
                if (Double.valueOf(preInfo.length) > 18) {
                    lay_vehicle_length_prompt.setVisibility(View.VISIBLE);
                    length_tip
                            .setText(context
                                    .getResources()
                                    .getString(
                                            R.string.fdnavi_fd_vehicle_prompt_18));
                    // 车长文字改为红色
                    edit_input_vehicle_length.setTextColor(context
                            .getResources().getColor(R.color.fdnavi_color_red));
                    line1.setVisibility(View.GONE);
                    group_tractor.setVisibility(View.VISIBLE);
                    unit_tractor_meter1.setVisibility(View.VISIBLE);
                    tractor_line1.setVisibility(View.VISIBLE);
                    group_trailer.setVisibility(View.VISIBLE);
                    unit_trailer_meter1.setVisibility(View.VISIBLE);
                }
            }

            if (preInfo.width != null && preInfo.width.length() > 0) {
                if (Double.valueOf(preInfo.width) < 0.0
                        || preInfo.width.equals("0")) {
                    preInfo.width = "";
                }
            }
            // 设置车辆宽度
            edit_input_vehicle_width.setText(preInfo.width);
            unit_meter2.setVisibility(View.VISIBLE);
            if (preInfo.height != null && preInfo.height.length() > 0) {
                if (Double.valueOf(preInfo.height) < 0.0
                        || preInfo.height.equals("0")) {
                    preInfo.height = "";
                }
            }
            // 设置车辆高度
            edit_input_vehicle_height.setText(preInfo.height);
            unit_meter3.setVisibility(View.VISIBLE);
            if (preInfo.weight != null && preInfo.weight.length() > 0) {
                if (Double.valueOf(preInfo.weight) < 0.0
                        || preInfo.weight.equals("0")) {
                    preInfo.weight = "";
                }
            }
            // Weight values go through changeInfoWeightString before display, while length, width
            // and height are shown exactly as stored.
            edit_input_vehicle_total_weight.setText(changeInfoWeightString(preInfo.weight));
            unit_ton4.setVisibility(View.VISIBLE);
            if (preInfo.emptyWeight != null
                    && preInfo.emptyWeight.length() > 0) {
                if (Double.valueOf(preInfo.emptyWeight) < 0.0
                        || preInfo.emptyWeight.equals("0")) {
                    preInfo.emptyWeight = "";
                }
            }
            // 设置车辆空重
            edit_input_vehicle_empty_weight.setText(changeInfoWeightString(preInfo.emptyWeight));
            unit_ton5.setVisibility(View.VISIBLE);
            if (preInfo.loadWeight != null
                    && preInfo.loadWeight.length() > 0) {
                if (Double.valueOf(preInfo.loadWeight) < 0.0
                        || preInfo.loadWeight.equals("0")) {
                    preInfo.loadWeight = "";
                }
            }
            // 设置车辆载重
            edit_input_vehicle_load_weight.setText(changeInfoWeightString(preInfo.loadWeight));
            unit_ton6.setVisibility(View.VISIBLE);
            if (preInfo.axleWeight != null
                    && preInfo.axleWeight.length() > 0) {
                if (Double.valueOf(preInfo.axleWeight) < 0.0
                        || preInfo.axleWeight.equals("0")) {
                    preInfo.axleWeight = "";
                }
            }
            // 设置车辆轴重
            edit_input_vehicle_axle_weight.setText(changeInfoWeightString(preInfo.axleWeight));
            unit_ton7.setVisibility(View.VISIBLE);

            // 设置车辆车轴
            txt_select_veh_axle_number.setText(preInfo.axleNumber);

        } else {
            // Mirrors the main-car branch field for field, using the train* members of preInfo.
            lay_select_train_car.setSelected(true);
            if (preInfo.trainCurrentWeight != null
                    && preInfo.trainCurrentWeight.length() > 0) {
                if (Double.valueOf(preInfo.trainCurrentWeight) < 0.0
                        || preInfo.trainCurrentWeight.equals("0")) {
                    preInfo.trainCurrentWeight = "";
                }
            }
            // 设置车辆实时重量
            edit_input_vehicle_current_total_weight
                    .setText(preInfo.trainCurrentWeight);
            unit_ton8.setVisibility(View.VISIBLE);
            if (preInfo.trainLength != null
                    && preInfo.trainLength.length() > 0) {
                if (Double.valueOf(preInfo.trainLength) < 0.0
                        || preInfo.trainLength.equals("0")) {
                    preInfo.trainLength = "";
                }
            }
            // 设置车辆长度
            edit_input_vehicle_length.setText(preInfo.trainLength);
            unit_meter1.setVisibility(View.VISIBLE);
            if (preInfo.trainLength != null && preInfo.trainLength.length() > 0) {
                if (preInfo.traintractor_wheelbase != null && preInfo.traintractor_wheelbase.length() > 0) {
                    if (Double.valueOf(preInfo.traintractor_wheelbase) < 0.0 || preInfo.traintractor_wheelbase.equals("0")) {
                        preInfo.traintractor_wheelbase = "";
                    }
                    // 牵引车轴长
                    edit_input_tractor.setText(preInfo.traintractor_wheelbase);
                }
                if (preInfo.traintrailer_wheelbase != null && preInfo.traintrailer_wheelbase.length() > 0) {
                    if (Double.valueOf(preInfo.traintrailer_wheelbase) < 0.0 || preInfo.traintrailer_wheelbase.equals("0")) {
                        preInfo.traintrailer_wheelbase = "";
                    }
                }
                // 挂车轴长
                edit_input_trailer.setText(preInfo.traintrailer_wheelbase);
                // Same greater-than-18 rule as the main branch, applied to trainLength.
                if (Double.valueOf(preInfo.trainLength) > 18) {
                    lay_vehicle_length_prompt.setVisibility(View.VISIBLE);
                    length_tip
                            .setText(context
                                    .getResources()
                                    .getString(
                                            R.string.fdnavi_fd_vehicle_prompt_18));
                    // 车长文字改为红色
                    edit_input_vehicle_length.setTextColor(context
                            .getResources().getColor(R.color.fdnavi_color_red));
                    line1.setVisibility(View.GONE);
                    group_tractor.setVisibility(View.VISIBLE);
                    unit_tractor_meter1.setVisibility(View.VISIBLE);
                    tractor_line1.setVisibility(View.VISIBLE);
                    group_trailer.setVisibility(View.VISIBLE);
                    unit_trailer_meter1.setVisibility(View.VISIBLE);
                }
            }

            if (preInfo.trainWidth != null
                    && preInfo.trainWidth.length() > 0) {
                if (Double.valueOf(preInfo.trainWidth) < 0.0
                        || preInfo.trainWidth.equals("0")) {
                    preInfo.trainWidth = "";
                }
            }
            // 设置车辆宽度
            edit_input_vehicle_width.setText(preInfo.trainWidth);
            unit_meter2.setVisibility(View.VISIBLE);
            if (preInfo.trainHeight != null
                    && preInfo.trainHeight.length() > 0) {
                if (Double.valueOf(preInfo.trainHeight) < 0.0
                        || preInfo.trainHeight.equals("0")) {
                    preInfo.trainHeight = "";
                }
            }
            // 设置车辆高度
            edit_input_vehicle_height.setText(preInfo.trainHeight);
            unit_meter3.setVisibility(View.VISIBLE);
            if (preInfo.trainWeight != null
                    && preInfo.trainWeight.length() > 0) {
                if (Double.valueOf(preInfo.trainWeight) < 0.0
                        || preInfo.trainWeight.equals("0")) {
                    preInfo.trainWeight = "";
                }
            }
            edit_input_vehicle_total_weight.setText(changeInfoWeightString(preInfo.trainWeight));
            unit_ton4.setVisibility(View.VISIBLE);
            if (preInfo.trainEmptyWeight != null
                    && preInfo.trainEmptyWeight.length() > 0) {
                if (Double.valueOf(preInfo.trainEmptyWeight) < 0.0
                        || preInfo.trainEmptyWeight.equals("0")) {
                    preInfo.trainEmptyWeight = "";
                }
            }
            // 设置车辆空重
            edit_input_vehicle_empty_weight.setText(changeInfoWeightString(preInfo.trainEmptyWeight));
            unit_ton5.setVisibility(View.VISIBLE);
            if (preInfo.trainLoadWeight != null
                    && preInfo.trainLoadWeight.length() > 0) {
                if (Double.valueOf(preInfo.trainLoadWeight) < 0.0
                        || preInfo.trainLoadWeight.equals("0")) {
                    preInfo.trainLoadWeight = "";
                }
            }
            // 设置车辆载重
            edit_input_vehicle_load_weight.setText(changeInfoWeightString(preInfo.trainLoadWeight));
            unit_ton6.setVisibility(View.VISIBLE);

            if (preInfo.trainAxleWeight != null
                    && preInfo.trainAxleWeight.length() > 0) {
                if (Double.valueOf(preInfo.trainAxleWeight) < 0.0
                        || preInfo.trainAxleWeight.equals("0")) {
                    preInfo.trainAxleWeight = "";
                }
            }
            // 设置车辆轴重
            edit_input_vehicle_axle_weight.setText(changeInfoWeightString(preInfo.trainAxleWeight));
            unit_ton7.setVisibility(View.VISIBLE);
            // 设置车辆车轴
            txt_select_veh_axle_number.setText(preInfo.trainAxleNumber);
        }

        // Applied after both branches, so the axle text is dark whichever field group filled it.
        txt_select_veh_axle_number.setTextColor(context.getResources().getColor(
                R.color.fdnavi_setting_color_212121));
        // Called only after every field has been filled, so it sees the final field values.
        starIsShow();

        // 0 shows only the oil row, 1 only the electric row, and 2 both. Any other value leaves
        // both rows as they were. currentType is read here but not set in this method.
        if (currentType == 0) {// 燃油车
            lay_oil_consumption.setVisibility(View.VISIBLE); // 显示燃油车燃油选项
            line9.setVisibility(View.VISIBLE); // 显示燃油车底部图片
            lay_elec_consumption.setVisibility(View.GONE); // 隐藏电动车燃油选项
            line10.setVisibility(View.GONE); // 隐藏电动车底部图片
        } else if (currentType == 1) {// 电动车
            lay_elec_consumption.setVisibility(View.VISIBLE); // 显示电动车燃油选项
            line10.setVisibility(View.VISIBLE); // 显示电动车底部图片
            lay_oil_consumption.setVisibility(View.GONE); // 隐藏燃油车燃油选项
            line9.setVisibility(View.GONE); // 隐藏燃油车底部图片
        } else if (currentType == 2) {// 混合动力
            lay_elec_consumption.setVisibility(View.VISIBLE); // 显示电动车燃油选项
            line10.setVisibility(View.VISIBLE); // 显示电动车底部图片
            lay_oil_consumption.setVisibility(View.VISIBLE); // 显示燃油车燃油选项
            line9.setVisibility(View.VISIBLE); // 显示燃油车底部图片
        }
        // The helper receives the plate-derived flag, independent of currentType.
        vehicleEnergyTypeDialogHelper.setNewEnergy(isNewEnergy);
        // 设置国家标准
        if (!TextUtils.isEmpty(preInfo.nationalStandard)) {
            txt_select_veh_national.setText(preInfo.nationalStandard);
            txt_select_veh_national.setTextColor(context.getResources().getColor(
                    R.color.fdnavi_setting_color_212121));
        }
        // 设置普通轮胎常用选项
        if (!TextUtils.isEmpty(preInfo.commonTyre)) {
            // Like the brand check, this tests preInfo but passes the page data's Information.
            updateTyre(getPageData().getInformation());
        }
        // 设置普通油类选择常用选项
        if (!TextUtils.isEmpty(preInfo.commonOil)) {
            updateOil(getPageData().getInformation());
        }
        // 比较车辆尺寸和总重量
        if (btn_main_car.isSelected()) {
            /**
             * 车宽度提示
             */
            if (TruckPolicy.getInstance().getLimitWidth(preInfo.width)) {
                // Width and height limits are checked only in the main-car case. The message
                // embeds the limit from the no-argument getLimitWidth(), hides line2 and turns the
                // width text red.
                lay_vehicle_width_prompt.setVisibility(View.VISIBLE);
                width_vehicle_detailed_regulations.setVisibility(View.GONE);
                width_tip.setText("\u8f66\u5bbd\u5927\u4e8e"
                        + TruckPolicy.getInstance().getLimitWidth()
                        + "\u7c73\uff0c\u53ef\u80fd\u65e0\u6cd5\u4e0a\u9ad8\u901f\u884c\u9a76\uff0c\u8bf7\u8c03\u6574");
                line2.setVisibility(View.GONE);
                edit_input_vehicle_width.setTextColor(context.getResources()
                        .getColor(R.color.fdnavi_color_red));

            }
            /**
             * 车高度提示
             */
            if (TruckPolicy.getInstance().getLimitHeigth(preInfo.height)) {
                // Height counterpart of the width check: it uses getLimitHeigth(preInfo.height) to
                // decide and getLimitHeight() for the number in the message.
                lay_vehicle_height_prompt.setVisibility(View.VISIBLE);
                height_vehicle_detailed_regulations.setVisibility(View.GONE);
                height_tip.setText("\u8f66\u9ad8\u5927\u4e8e"
                        + TruckPolicy.getInstance().getLimitHeight()
                        + "\u7c73\uff0c\u53ef\u80fd\u65e0\u6cd5\u4e0a\u9ad8\u901f\u884c\u9a76\uff0c\u8bf7\u8c03\u6574");
                line3.setVisibility(View.GONE);
                edit_input_vehicle_height.setTextColor(context.getResources()
                        .getColor(R.color.fdnavi_color_red));
            }
            // checkRange4 compares the stored total weight with the current weight. When it
            // returns true, the prompt text is formatted from two string resources and focus moves
            // to the current-weight box.
            if (checkRange4(
                    preInfo.weight,
                    preInfo.currentWeight)) {
                lay_vehicle_current_total_weight_prompt
                        .setVisibility(View.VISIBLE);
                current_total_weight_tip
                        .setText(String
                                .format(context
                                        .getResources()
                                        .getString(
                                                R.string.fdnavi_fd_vehicle_alex_weight_prompt),
                                        context.getResources()
                                                .getString(
                                                        R.string.fdnavi_fd_vehicle_current_total_weight)));
                line8.setVisibility(View.GONE);
                edit_input_vehicle_current_total_weight.setTextColor(context
                        .getResources().getColor(
                                R.color.fdnavi_color_red));
                focusEditText(edit_input_vehicle_current_total_weight);
            }
        } else {
            // Train-car counterpart of the checkRange4 check. It reads trainWeight and
            // trainCurrentWeight and shows the same message and focus.
            if (checkRange4(
                    preInfo.trainWeight,
                    preInfo.trainCurrentWeight)) {
                lay_vehicle_current_total_weight_prompt
                        .setVisibility(View.VISIBLE);
                current_total_weight_tip
                        .setText(String
                                .format(context
                                        .getResources()
                                        .getString(
                                                R.string.fdnavi_fd_vehicle_alex_weight_prompt),
                                        context.getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
                line8.setVisibility(View.GONE);
                edit_input_vehicle_current_total_weight.setTextColor(context
                        .getResources().getColor(
                                R.color.fdnavi_color_red));
                focusEditText(edit_input_vehicle_current_total_weight);
            }
        }
        // This second check writes the same prompt row as checkRange4. If both fire, this text
        // replaces the earlier one, and the focus set earlier is kept.
        if (btn_main_car.isSelected()) {
            // A limit of -1 from TruckPolicy means no limit applies. An empty current weight,
            // including one cleared to "" above, also skips the comparison.
            int num = getAxleNum(preInfo.axleNumber);
            boolean itCh = TruckPolicy.getInstance().getLimitChange(num);
            int limit = TruckPolicy.getInstance().getLimit(num);
            if (limit != -1 && !TextUtils.isEmpty(preInfo.currentWeight)) {// getLimit返回-1或未填实时重量时跳过
                // compareTo returning 1 means strictly greater. With limit 49, "49.5" shows the
                // warning and "49" does not. A non-numeric weight string makes the BigDecimal
                // constructor throw NumberFormatException.
                if (new BigDecimal(preInfo.currentWeight)
                        .compareTo(new BigDecimal(limit)) == 1) {// 车辆实时载重比较
                    lay_vehicle_current_total_weight_prompt
                            .setVisibility(View.VISIBLE);
                    // itCh only changes the wording, to a policy-change message or a plain limit
                    // message. Both name the axle count and the limit in tons. This path does not
                    // move focus.
                    if (itCh) {
                        current_total_weight_tip
                                .setText("由于政策调整，" + num + "轴货车车货总限重改为"
                                        + limit + "吨，请调整");
                    } else {
                        current_total_weight_tip.setText(num + "轴货车限重为"
                                + limit + "吨，请调整");
                    }
                    line8.setVisibility(View.GONE);
                    edit_input_vehicle_current_total_weight.setTextColor(context
                            .getResources().getColor(
                                    R.color.fdnavi_color_red));
                }
            }
        } else {
            // Train-car counterpart of the axle-limit check, using trainAxleNumber and
            // trainCurrentWeight.
            int num = getAxleNum(preInfo.trainAxleNumber);
            boolean itCh = TruckPolicy.getInstance().getLimitChange(num);
            int limit = TruckPolicy.getInstance().getLimit(num);
            if (limit != -1 && !TextUtils.isEmpty(preInfo.trainCurrentWeight)) {// getLimit返回-1或未填实时重量时跳过
                // Same strictly-greater BigDecimal comparison as the main-car check, against the
                // same per-axle limit.
                if (new BigDecimal(preInfo.trainCurrentWeight)
                        .compareTo(new BigDecimal(limit)) == 1) {// 车辆实时载重比较
                    lay_vehicle_current_total_weight_prompt
                            .setVisibility(View.VISIBLE);
                    if (itCh) {
                        current_total_weight_tip
                                .setText("由于政策调整，" + num + "轴货车车货总限重改为"
                                        + limit + "吨，请调整");
                    } else {
                        current_total_weight_tip.setText(num + "轴货车限重为"
                                + limit + "吨，请调整");
                    }
                    line8.setVisibility(View.GONE);
                    edit_input_vehicle_current_total_weight.setTextColor(context
                            .getResources().getColor(
                                    R.color.fdnavi_color_red));
                }
            }
        }

    }
}
