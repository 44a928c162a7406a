/*
 * Drives the add/edit vehicle settings screen. obtainPageData first decides between two modes:
 * editing an existing Information record, which is cloned into preInfo, or building a new one with
 * defaults. It then fills the title, ETC, plate and truck-parameter views. refreshMainEditValue
 * copies the working information into the truck dimension and weight fields, clearing negative or
 * "0" values on the way. The judge* helpers compare pairs of weight strings and either toggle a
 * red prompt row with its divider line or just return the result. The delete dialog removes the
 * vehicle at the page's position from TruckListController, notifies
 * TruckInformationSettingController and leaves the page.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.fenmerex.navi.util.ProductChecker;
import com.fenmerex.navi.util.truckpolicy.TruckPolicy;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.PlateNumberView2;
import com.fenmerex.navi.viewer.widget.dialog.SettingVehicleExampleDialog;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.widget.CustomDialog;

import java.math.BigDecimal;
import java.util.List;

public class SettingVehicleAddViewer extends MyBaseViewer implements View.OnClickListener, InjectViewListener {

    /**
     * Holds one of the TRUCK_* constants below; obtainPageData sets it from the stored energy code
     * when editing a truck.
     */
    public int currentType;
    private static final int TRUCK_CONVENTIONAL = 0;
    private static final int TRUCK_FUEL_CELL = 1;
    private static final int TRUCK_ELECTRIC = 2;

    /**
     * Written only when deletion is confirmed, from the page data, and then passed straight to
     * removePosition.
     */
    private int position;
    private PlateNumberView2 plateNumberView;
    public TextView txt_select_energy;
    private CustomDialog vehicleDeleteDialog;
    private ViewGroup lay_vehicle_etc_help;
    private ViewGroup lay_vehicle_etc_number;
    private EditText edit_input_etc;
    private ViewGroup lay_add_title;
    private ViewGroup lay_edit_title;
    private TextView txt_select_etc;
    private Button btn_licence_plate;

    private Button btn_truck_options;
    private Button btn_passenger_car_options;
    private TextView txt_tip_tyre;// 轮胎数量 --错误提示
    private TextView txt_select_veh_tyre;// 轮胎数量 --选择后提示
    private TextView txt_tip_oil;// 油耗 --错误提示
    private TextView txt_select_veh_oil;// 油耗 --选择后提示
    private TextView txt_tip_brand_model;// 品牌车型 --错误提示
    private TextView txt_select_veh_brand_model;// 品牌车型 --选择后提示
    private TextView txt_select_veh_axle_number;
    private ViewGroup lay_truck_parameters_details1;
    private ViewGroup lay_truck_parameters_details2;
    private ViewGroup lay_vehicle_axle_weight_prompt;
    private ViewGroup lay_vehicle_load_weight_prompt;
    private ViewGroup lay_vehicle_current_total_weight_prompt;
    private ViewGroup lay_vehicle_empty_weight_prompt;
    private EditText edit_input_vehicle_axle_weight;
    private EditText edit_input_vehicle_load_weight;
    private EditText edit_input_vehicle_current_total_weight;
    private EditText edit_input_vehicle_empty_weight;
    private TextView alex_weight_tip;
    private TextView current_total_weight_tip;
    private TextView empty_weight_tip;
    private TextView load_weight_tip;
    private ImageView line5, line6, line7, line8;
    private EditText edit_input_vehicle_width;
    private EditText edit_input_vehicle_height;
    private EditText edit_input_vehicle_total_weight;
    private EditText edit_input_vehicle_length;
    private EditText edit_input_tractor;
    private EditText edit_input_trailer;
    private ViewGroup group_tractor, group_trailer;
    private ImageView tractor_line1;
    /**
     * Working record the screen reads from and writes into; in add mode it is created fresh by
     * obtainPageData.
     */
    public Information information;
    /**
     * Clone of the incoming record, taken only in edit mode; in add mode it is never assigned
     * here.
     */
    public Information preInfo;
    /**
     * Filled lazily by isExist on its first call and reused afterwards, so later calls compare
     * against that same list object.
     */
    private List<Information> persistenceList;
    private Context context;
    /**
     * Both are side results of judgeCurrentAndLimitWeight: axleNum is reset to 0 on every call,
     * and limitWeight keeps the last value TruckPolicy returned.
     */
    private int axleNum;
    private int limitWeight;
    private TruckListController truckListController;

    /**
     * Builds the delete confirmation dialog. The message is picked from the current list size: a
     * total of exactly one vehicle gets the "last vehicle" text, any other count gets the "current
     * vehicle" text.
     */
    private void initVehicleDeleteDialog() {
        vehicleDeleteDialog = new CustomDialog(GlobalUtil.getMainActivity());
        if (truckListController.getTotalList().size() == 1) {
            vehicleDeleteDialog.setMessage(context.getResources().getString(R.string.fdnavi_fd_vehicle_last_delete));
        } else {
            vehicleDeleteDialog.setMessage(context.getResources().getString(R.string.fdnavi_fd_vehicle_current_delete));
        }
        vehicleDeleteDialog.setCancelText(context.getResources().getString(R.string.fdnavi_fd_setting_recover_cancel));
        vehicleDeleteDialog.setTitle("");
        vehicleDeleteDialog.setConfirmClick(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                vehicleDeleteDialog.dismiss();
            }
        });
        vehicleDeleteDialog.setConfirmText(context.getResources().getString(R.string.fdnavi_fd_common_ok));
        vehicleDeleteDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Position and type are read from the page data at click time, not when the dialog
                // was built.
                position = getPageData().getPosition();

                int vechileType = 0;
                // Type 0 (truck) is removed from list 0; any other value, not just 1, is removed
                // from list 1.
                if (getPageData().getInformation().vechileType == 0) {
                    vechileType = 0;
                    truckListController.removePosition(vechileType, position);
                } else {
                    vechileType = 1;
                    truckListController.removePosition(vechileType, position);
                }
                // Runs after removal, so it is called with the vehicle already gone from the
                // controller's list.
                TruckInformationSettingController.getInstance().changeVehicleInfo();

                // Leaving the page is the last step, after both the list and the setting
                // controller have been updated.
                PageManager.back();
            }
        });

    }

    /**
     * Returns true as soon as any stored vehicle reports isTheSameTruck for info; an empty list
     * always gives false.
     */
    private boolean isExist(Information info) {
        if (persistenceList == null) {
            persistenceList = TruckListController.getInstance().getTotalList();
        }
        for (Information item : persistenceList) {
            if (item.isTheSameTruck(info)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 去掉末尾多余的点
     */
    private String isExistDot(String info) {
        // Null becomes "" so callers can treat the result as a plain string.
        if (info == null) {
            return "";
        }
        // Only strips a dot that is the final character and also the first dot in the string, e.g.
        // "12." becomes "12" while "1.5" and "1.5." are returned unchanged.
        if (info.contains(".") && info.length() - info.indexOf(".") == 1) {
            info = info.substring(0, info.length() - 1);
        }
        return info;
    }

    /**
     * Marks the load-weight field. It uses the same checkRange3(emptyWeight, loadWeight) test as
     * judgeEmptyAndTotal, so both fields turn red together. A null argument returns at once and
     * leaves the previous prompt state as it was.
     */
    private void judgeLoadAndTotal(String emptyWeight, String loadWeight) {
        if (emptyWeight == null || loadWeight == null) {
            return;
        }
        // On failure the prompt row replaces divider line6 and the text turns red; on success the
        // row is hidden, the line restored and the text set back to black.
        if (this.checkRange3(emptyWeight, loadWeight)) {
            lay_vehicle_load_weight_prompt.setVisibility(View.VISIBLE);
            load_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_total_weight_prompt),
                    context.getResources().getString(R.string.fdnavi_fd_vehicle_load_weight)));
            line6.setVisibility(View.GONE);
            edit_input_vehicle_load_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
        } else {
            lay_vehicle_load_weight_prompt.setVisibility(View.GONE);
            line6.setVisibility(View.VISIBLE);
            edit_input_vehicle_load_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
        }
    }

    /**
     * Shares lay_vehicle_current_total_weight_prompt, current_total_weight_tip and line8 with
     * judgeCurrentAndEmpty, so whichever of the two runs last decides what the current-total field
     * shows.
     */
    private void judgeCurrentAndTotal(String currentWeight, String emptyWeight) {
        if (currentWeight == null || emptyWeight == null) {
            return;
        }
        if (this.checkRange4(currentWeight, emptyWeight)) {
            lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
            current_total_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_alex_weight_prompt),
                    context.getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
            line8.setVisibility(View.GONE);
            edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
        } else {
            lay_vehicle_current_total_weight_prompt.setVisibility(View.GONE);
            line8.setVisibility(View.VISIBLE);
            edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
        }
    }

    /**
     * Same check as judgeCurrentAndTotal without touching any view; null input counts as passing
     * (false).
     */
    private boolean judgeCurrentAndTotal2(String currentWeight, String emptyWeight) {
        if (currentWeight == null || emptyWeight == null) {
            return false;
        }
        return this.checkRange4(currentWeight, emptyWeight);

    }

    /**
     * Returns true only when an axle count has been chosen, TruckPolicy has a limit for it, and
     * currentWeight is strictly greater than that limit.
     */
    private boolean judgeCurrentAndLimitWeight(String currentWeight) {
        axleNum = 0;
        // An empty weight is treated as not over the limit. currentWeight must otherwise be a
        // decimal string, since BigDecimal parses it below.
        if (currentWeight.equals("")) {
            return false;
        }

        // The axle text still equal to the placeholder string means no axle count was picked, so
        // no limit applies.
        if (!txt_select_veh_axle_number.getText().toString().equals(context.getResources().getString(R.string.fdnavi_fd_vehicle_limit))) {
            axleNum = getAxleNum(txt_select_veh_axle_number.getText().toString());
            limitWeight = TruckPolicy.getInstance().getLimit(axleNum);
            // A limit of -1 from TruckPolicy means no limit is defined for this axle count, and
            // the method falls through to false.
            if (limitWeight != -1) {
                // compareTo returns 1 only for strictly greater, e.g. current "49.5" against limit
                // 49 gives true, while "49" against 49 gives false.
                return new BigDecimal(currentWeight).compareTo(new BigDecimal(limitWeight)) == 1 ? true : false;
            }
        }
        return false;
    }

    /**
     * Sets the current-total prompt with a fixed "current exceeds empty" message when checkRange7
     * fails. It uses the same row and line8 as judgeCurrentAndTotal.
     */
    private void judgeCurrentAndEmpty(String currentWeight, String emptyWeight) {
        if (currentWeight == null || emptyWeight == null) {
            return;
        }
        if (this.checkRange7(currentWeight, emptyWeight)) {
            lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
            current_total_weight_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_current_exceed_empty));
            line8.setVisibility(View.GONE);
            edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
        } else {
            lay_vehicle_current_total_weight_prompt.setVisibility(View.GONE);
            line8.setVisibility(View.VISIBLE);
            edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
        }
    }

    /**
     * View-free twin of judgeCurrentAndEmpty; null input returns false.
     */
    private boolean judgeCurrentAndEmpty2(String currentWeight, String emptyWeight) {
        if (currentWeight == null || emptyWeight == null) {
            return false;
        }
        return this.checkRange7(currentWeight, emptyWeight);
    }

    /**
     * Marks the empty-weight field (line5) using the same checkRange3 test as judgeLoadAndTotal,
     * with the "empty weight" label inserted into the shared total-weight prompt text.
     */
    private void judgeEmptyAndTotal(String emptyWeight, String loadWeight) {
        if (emptyWeight == null || loadWeight == null) {
            return;
        }

        if (this.checkRange3(emptyWeight, loadWeight)) {
            lay_vehicle_empty_weight_prompt.setVisibility(View.VISIBLE);
            empty_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_total_weight_prompt),
                    context.getResources().getString(R.string.fdnavi_fd_vehicle_empty_weight)));
            line5.setVisibility(View.GONE);
            edit_input_vehicle_empty_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
        } else {
            lay_vehicle_empty_weight_prompt.setVisibility(View.GONE);
            line5.setVisibility(View.VISIBLE);
            edit_input_vehicle_empty_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
        }
    }

    /**
     * Checks axle weight against empty weight through checkRange3 and, on failure, shows the axle
     * prompt in place of line7.
     */
    private void judgeAxleAndTotal(String axleWeight, String emptyWeight) {
        if (axleWeight == null || emptyWeight == null) {
            return;
        }

        if (this.checkRange3(axleWeight, emptyWeight)) {
            lay_vehicle_axle_weight_prompt.setVisibility(View.VISIBLE);
            alex_weight_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_alex_exceed_empty));// 前轴重量不能大于空载重量
            line7.setVisibility(View.GONE);
            edit_input_vehicle_axle_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
        } else {
            lay_vehicle_axle_weight_prompt.setVisibility(View.GONE);
            line7.setVisibility(View.VISIBLE);
            edit_input_vehicle_axle_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
        }
    }

    /**
     * Must run after the views are bound, since every branch writes to them. A non-null page
     * Information means edit mode; null means add mode with a new record.
     */
    private void obtainPageData() {
        information = getPageData().getInformation();
        if (information != null) { // 编辑跳转信息
            lay_edit_title.setVisibility(View.VISIBLE);
            lay_add_title.setVisibility(View.GONE);
            // The ETC and type views are driven from the clone, so reading them does not depend on
            // later edits to information.
            preInfo = information.clone();
            if (preInfo.bEtc) {
                txt_select_etc.setText("是");
                lay_vehicle_etc_help.setVisibility(View.VISIBLE);
                lay_vehicle_etc_number.setVisibility(View.VISIBLE);
                edit_input_etc.setText(preInfo.etcNumber);
            } else {
                txt_select_etc.setText("否");
                lay_vehicle_etc_help.setVisibility(View.GONE);
                lay_vehicle_etc_number.setVisibility(View.GONE);
            }
            // Type 0 shows both truck parameter groups; any other type hides them and shows the
            // plate and energy fields instead.
            if (preInfo.vechileType == 0) {// 货车
                lay_truck_parameters_details1.setVisibility(View.VISIBLE);
                lay_truck_parameters_details2.setVisibility(View.VISIBLE);
                // 获取车辆类型
                if (preInfo.energy == 2) {
                    // Energy code 2 maps to electric and 4 to fuel cell; every other code,
                    // including unset ones, falls back to conventional.
                    currentType = TRUCK_ELECTRIC;
                } else if (preInfo.energy == 4) {
                    currentType = TRUCK_FUEL_CELL;
                } else {
                    currentType = TRUCK_CONVENTIONAL;
                }

                truckParamterEdit();
            } else { // 轿车
                lay_truck_parameters_details1.setVisibility(View.GONE);
                lay_truck_parameters_details2.setVisibility(View.GONE);

                btn_licence_plate.setText(preInfo.city);
                // The licence is shown upper-cased; the stored value itself is not changed here.
                plateNumberView.setViewText(preInfo.licence.toUpperCase());
                // When the vehicle has no energy type text, the prompt string is shown in the grey
                // hint colour instead of the dark value colour.
                if (!StringUtil.isEmpty(preInfo.getTruckEnergyTypeStr())) {
                    txt_select_energy.setText(preInfo.getTruckEnergyTypeStr());
                    txt_select_energy.setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_212121));
                } else {
                    txt_select_energy.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_vehicle_set_energy_type));
                    txt_select_energy.setTextColor(context.getResources().getColor(R.color.fdnavi_color_7e7f86));
                }

            }
        } else { // 新增跳转信息
            lay_edit_title.setVisibility(View.GONE);
            lay_add_title.setVisibility(View.VISIBLE);
            information = new Information();
            // New records default to the city string from resources, with ETC off and an empty ETC
            // number.
            information.city = GlobalUtil.getResources().getString(R.string.fdnavi_license_num_beijing_txt);
            information.bEtc = false;
            information.etcNumber = "";
            txt_select_etc.setText("否");
            lay_vehicle_etc_help.setVisibility(View.GONE);
            lay_vehicle_etc_number.setVisibility(View.GONE);

            // Entered when at least one vehicle kind is full. If neither kind can be added,
            // neither inner branch matches: no button is selected and vechileType is not assigned
            // here.
            if (!truckListController.canAddCar() || !truckListController.canAddTruck()) {
                if (truckListController.canAddTruck() && !truckListController.canAddCar()) { // 只有货车
                    btn_truck_options.setSelected(true);
                    btn_passenger_car_options.setEnabled(true);
                    lay_truck_parameters_details1.setVisibility(View.VISIBLE);
                    lay_truck_parameters_details2.setVisibility(View.VISIBLE);
                    information.vechileType = 0;
                    selectMainOrTrain(TRUCK_CONVENTIONAL);
                } else if (!truckListController.canAddTruck() && truckListController.canAddCar()) { // 只有汽车
                    // Only cars can be added: the car button is selected and the truck parameter
                    // groups stay hidden.
                    btn_truck_options.setEnabled(true);
                    btn_passenger_car_options.setSelected(true);
                    lay_truck_parameters_details1.setVisibility(View.GONE);
                    lay_truck_parameters_details2.setVisibility(View.GONE);
                    information.vechileType = 1;
                }
            } else { // 货车和轿车都可添加
                btn_truck_options.setEnabled(true);
                btn_truck_options.setSelected(true);
                btn_passenger_car_options.setEnabled(true);
                btn_passenger_car_options.setSelected(false);
                lay_truck_parameters_details1.setVisibility(View.VISIBLE);
                lay_truck_parameters_details2.setVisibility(View.VISIBLE);
                information.vechileType = 0;
                selectMainOrTrain(TRUCK_CONVENTIONAL);
            }
            // A new record starts with the tyre, oil and brand hint texts visible and the
            // selected-value texts hidden.
            txt_tip_tyre.setVisibility(View.VISIBLE);
            txt_select_veh_tyre.setVisibility(View.GONE);
            txt_tip_oil.setVisibility(View.VISIBLE);
            txt_select_veh_oil.setVisibility(View.GONE);
            txt_tip_brand_model.setVisibility(View.VISIBLE);
            txt_select_veh_brand_model.setVisibility(View.GONE);

            // For this product check the brand model is filled in up front from a resource string,
            // and brandModelImg is set to 0.
            if (ProductChecker.isQingqi()) {
                txt_tip_brand_model.setVisibility(View.GONE);
                txt_select_veh_brand_model.setVisibility(View.VISIBLE);
                txt_select_veh_brand_model.setText(context.getResources().getString(R.string.fdnavi_fd_search_4s_qingqi));
                information.brandModelTxt = txt_select_veh_brand_model.getText().toString();
                information.brandModelImg = 0;
            }
        }
    }

    /**
     * 显示车辆示例对话框
     */
    private void onClickExampleButton(int exampleType) {
        // exampleType is passed unchanged to the dialog, which decides what to show.
        new SettingVehicleExampleDialog(exampleType).show();
    }

    private void refreshMainEditValue() {
        // 设置车轴数量
        if (information.axleNumber == null) {
            // A null axleNumber shows the placeholder text in grey; judgeCurrentAndLimitWeight
            // compares against this same string to detect "not chosen".
            txt_select_veh_axle_number.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_limit));
            txt_select_veh_axle_number.setTextColor(context.getResources().getColor(R.color.fdnavi_color_7e7f86));
        } else {
            txt_select_veh_axle_number.setText(information.axleNumber);
            txt_select_veh_axle_number.setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_212121));
        }
        // 设置车长
        if (information.length != null && information.length.length() > 0) {
            // Negative values and the exact string "0" are cleared to "" in the record itself
            // before display. A value such as "0.0" is kept, because only the literal "0" matches.
            // The same rule is repeated for every field below.
            if (Double.valueOf(information.length) < 0.0 || information.length.equals("0")) {
                information.length = "";
            }
        }
        edit_input_vehicle_length.setText(information.length);
        // 设置牵引车轴距
        if (information.tractor_wheelbase != null && information.tractor_wheelbase.length() > 0) {
            if (Double.valueOf(information.tractor_wheelbase) < 0.0 || information.tractor_wheelbase.equals("0")) {
                information.tractor_wheelbase = "";
            }
        }
        edit_input_tractor.setText(information.tractor_wheelbase);
        // 设置挂车轴距
        if (information.trailer_wheelbase != null && information.trailer_wheelbase.length() > 0) {
            if (Double.valueOf(information.trailer_wheelbase) < 0.0 || information.trailer_wheelbase.equals("0")) {
                information.trailer_wheelbase = "";
            }
        }
        edit_input_trailer.setText(information.trailer_wheelbase);


        // Runs after the cleanup, so a cleared length is skipped. A length above 18 reveals the
        // tractor and trailer wheelbase rows, but shorter lengths never hide them here.
        if (information.length != null && information.length.length() > 0) {
            if (Double.valueOf(information.length) > 18) {
                group_tractor.setVisibility(View.VISIBLE);
                tractor_line1.setVisibility(View.VISIBLE);
                group_trailer.setVisibility(View.VISIBLE);
            }
        }
        // 设置车宽
        if (information.width != null && information.width.length() > 0) {
            if (Double.valueOf(information.width) < 0.0 || information.width.equals("0")) {
                information.width = "";
            }
        }
        edit_input_vehicle_width.setText(information.width);
        // 设置车高
        if (information.height != null && information.height.length() > 0) {
            if (Double.valueOf(information.height) < 0.0 || information.height.equals("0")) {
                information.height = "";
            }
        }
        edit_input_vehicle_height.setText(information.height);
        // 设置空载重量
        if (information.emptyWeight != null && information.emptyWeight.length() > 0) {
            if (Double.valueOf(information.emptyWeight) < 0.0 || information.emptyWeight.equals("0")) {
                information.emptyWeight = "";
            }
        }
        // Empty, load, total and axle weights go through changeInfoWeightString before display,
        // while current total weight is shown as stored.
        edit_input_vehicle_empty_weight.setText(changeInfoWeightString(information.emptyWeight));
        // 设置载重
        if (information.loadWeight != null && information.loadWeight.length() > 0) {
            if (Double.valueOf(information.loadWeight) < 0.0 || information.loadWeight.equals("0")) {
                information.loadWeight = "";
            }
        }
        edit_input_vehicle_load_weight.setText(changeInfoWeightString(information.loadWeight));
        // 设置整车重量
        if (information.weight != null && information.weight.length() > 0) {
            if (Double.valueOf(information.weight) < 0.0 || information.weight.equals("0")) {
                information.weight = "";
            }
        }
        edit_input_vehicle_total_weight.setText(changeInfoWeightString(information.weight));
        // 设置当前总重
        if (information.currentWeight != null && information.currentWeight.length() > 0) {
            if (Double.valueOf(information.currentWeight) < 0.0 || information.currentWeight.equals("0")) {
                information.currentWeight = "";
            }
        }
        edit_input_vehicle_current_total_weight.setText(information.currentWeight);
        // 设置前轴重量
        if (information.axleWeight != null && information.axleWeight.length() > 0) {
            if (Double.valueOf(information.axleWeight) < 0.0 || information.axleWeight.equals("0")) {
                information.axleWeight = "";
            }
        }
        edit_input_vehicle_axle_weight.setText(changeInfoWeightString(information.axleWeight));
        // Runs last, after every field is filled: the length field is given false through
        // focusEditText and the keyboard is hidden, so the screen opens with all values in place
        // and no keyboard over them.
        focusEditText(edit_input_vehicle_length, false);
        GlobalUtil.hideKeyboard();
    }

}
