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
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.task.BaseTask;
import com.ellaza.android.task.CheckTruckInformationTask;
import com.ellaza.android.task.TaskManager;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.fenmerex.navi.page.setting.SettingVehicleAddPage;
import com.fenmerex.navi.page.setting.SettingVehicleBrandModelsPage;
import com.fenmerex.navi.page.setting.SettingVehicleParameterRegulationPage;
import com.fenmerex.navi.util.ProductChecker;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.truckpolicy.TruckPolicy;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.VehicleUtils;
import com.fenmerex.navi.viewer.widget.dialog.ExitAppOrNaviDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.SettingVehicleExampleDialog;
import com.fenmerex.navi.viewer.widget.dialog.VehicleKeyboardDialogHelper;
import com.limpidj.android.anno.ViewerInject;
import java.math.BigDecimal;
import java.util.List;

/**
 * Its state is shared by the listeners below, which are wired to the form's views. The weight
 * watchers and the plate listener write directly into the public information object.
 */
public class SettingVehicleAddViewer extends MyBaseViewer implements View.OnClickListener, InjectViewListener {

    public SettingVehicleAddViewer() {
        // As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
        SettingVehicleAddViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
    }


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
    public int currentType = TRUCK_CONVENTIONAL;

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
                    judgeEmptyAndTotal(information.trainWeight, string);
                }
                if (checkRange1(information.trainCurrentWeight, 0, 99) == 2) {
                    judgeCurrentAndEmpty(string, information.trainCurrentWeight);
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
    private ViewGroup btn_back;// 返回按钮
    private Button btn_licence_plate;// 车牌区域选择按钮
    private Button btn_truck_save;
    private Button btn_main_car;//主车
    private Button btn_train_car;//挂车
    private Button btn_select_veh_type;//选择车辆类型
    private ViewGroup lay_select_veh_type;//选择车辆类型
    private TextView txt_select_veh_type;// 车辆  类型
    private ViewGroup lay_status_main_car;//主车按钮
    private ViewGroup lay_status_train_car;//挂车按钮
    private ViewGroup lay_select_main_car;//选择主车
    private ViewGroup lay_select_train_car;//选择挂车
    private EditText edit_input_vehicle_length;//输入车长
    private EditText edit_input_vehicle_width;//输入车宽
    private EditText edit_input_vehicle_height;//车辆载重
    /**
     * The fuel-consumption row is a separate layout from the electricity row below, so each can be
     * shown or hidden as a whole.
     */
    private ViewGroup lay_oil_consumption;//汽车 栏布局
    private EditText edit_input_vehicle_oil_consumption;//汽车油耗
    private TextView txt_oil_type;//汽车油耗 --  单位
    private ViewGroup lay_elec_consumption;//电耗 栏布局
    private EditText edit_input_vehicle_elec_consumption;//汽车电耗
    private TextView txt_elec_type;//汽车电耗 -  单位
    private EditText edit_input_etc;//etc卡 -  有效期
    private ViewGroup lay_vehicle_oil_prompt;//车辆油耗文字布局
    private ViewGroup lay_vehicle_elec_prompt;//车辆电耗文字布局

    // line
    private ImageView line1;
    private ImageView line2;
    private ImageView line3;
    private ImageView line4;
    private ImageView line9;
    private ImageView line10;
    private ImageView line_etc;// ETC卡 line
    private TextView unit_meter1;// 车长 单位
    private TextView unit_meter2;// 车宽 单位

    private TextView unit_l;// 油耗 单位
    private TextView unit_KWH;// KWH单位
    private TextView txt_select_veh_tyre;// 汽车类型 轮胎 >
    private TextView txt_select_veh_oil;// 汽车类型 燃料 >
    private TextView txt_main_car;//主车
    private TextView txt_train_car;//挂车
    private TextView txt_tip_tyre;// 汽车类型 轮胎 # 轮胎
    private TextView txt_tip_oil;// 汽车类型 燃料 # 燃料
    private TextView txt_tip_brand_model;// 品牌型号 提示
    private TextView length_tip;// 车长 # 车长（单位m）
    private TextView height_tip;// 车高 # 车高（单位m）
    private TextView total_weight_tip;// 车辆载重 # 载重
    private ViewGroup lay_edit_title;// 编辑
    private TextView btn_vehicle_delete;// 删除
    private ViewGroup lay_add_title;// 添加
    private TextView txt_select_veh_brand_model;
    private ViewGroup btn_veh_axle_number;
    private TextView txt_select_veh_axle_number;
    // 轴重
    private EditText edit_input_vehicle_axle_weight;//轴重输入框
    private ImageView line7;// 轴重下面的横线
    /**
     * The img_required_N views are markers in front of each field; the number follows the field
     * order given in the trailing comments, not the order of the lineN views.
     */
    private ImageView img_required_7;// 轴重前面的遮罩
    private ViewGroup lay_vehicle_axle_weight_prompt;//当前车辆总轴重输入框
    private ImageView img_required_8;//当前车辆总轴重文字布局
    private TextView current_total_weight_tip;//当前车辆总轴重文字布局2
    private TextView current_total_weight_tip2;// 当前车辆总轴重下面的横线
    // 轴数
    private TextView alex_weight_tip;//轴数提示语
    private ViewGroup btn_vehicle_national;//排放标准按钮
    /**
     * Kept apart from btn_vehicle_national, which holds the click listener, so that whether the
     * row responds can be handled on this wrapper.
     */
    private LinearLayout ll_vehicle_national;//排放按钮是否可以点击
    private ImageView img_required_1;// 车牌前的遮罩
    private ImageView img_required_2;// 车长前的遮罩
    private ImageView img_required_3;// 车宽前的遮罩
    private ImageView img_required_4;// 车辆总重前的遮罩
    private ImageView img_required_5;// 自重前的遮罩
    private ImageView img_required_6;// 载重前的遮罩
    private ImageView img_required_9;// 排放标准
    private ImageView img_required_12;// 车高前面的遮罩
    private TextView txt_select_veh_national;//排放标准类型
    private ViewGroup lay_vehicle_length_prompt;
    private ViewGroup lay_vehicle_width_prompt;
    private ViewGroup lay_vehicle_height_prompt;
    private ViewGroup lay_vehicle_total_weight_prompt;
    private ViewGroup lay_veh_set_brand_model;//品牌型号
    private ViewGroup lay_truck_parameters_details1;//货车参数说明
    private ViewGroup lay_truck_parameters_details2;//货车参数说明2
    private ViewGroup lay_vehicle_b_etc;
    private ViewGroup lay_vehicle_etc_help;
    private ViewGroup lay_vehicle_etc_number;
    private ImageView btn_total_weight_example;//车辆总轴重示例按钮
    private ImageView btn_axle_number_example;// 轴数例子
    private ImageView btn_load_weight_example;// 载重例子
    private Button btn_truck_options;//货车按钮
    private TextView txt_select_etc;//ETC卡
    private Button btn_passenger_car_options;//客车按钮
    private ViewGroup btn_veh_energy;// 能源类型
    /**
     * Public, like txt_select_plate_color below, so code outside this class can read or set the
     * chosen energy text directly.
     */
    public TextView txt_select_energy;// 能源类型
    private ViewGroup btn_veh_plate_color;// 车牌颜色
    public TextView txt_select_plate_color;// 车牌颜色
    private ViewGroup btn_vehicle_tyre;//轮胎类型
    private ViewGroup btn_vehicle_oil;// 燃油类型
    private TextView height_vehicle_detailed_regulations;// 车高 详细规定

    private TextView oil_tip;// 车辆油耗提示语
    private TextView elec_tip;// 车辆电耗提示语
    
    // 子车
    private ViewGroup group_trailer;//输入子车参数
    private ViewGroup group_tractor;//输入主车参数
    /**
     * The tractor and trailer position inputs share the same focus listener as the other numeric
     * fields.
     */
    private EditText edit_input_tractor;//输入主车位置
    private EditText edit_input_trailer;//输入子车位置
    // line
    private ImageView tractor_line1;//主车line1
    private ImageView trailer_line1;//子车line1
    
    private ViewGroup lay_vehicle_tractor_prompt;//主车提示语布局
    private ViewGroup lay_vehicle_trailer_prompt;//车牌键盘视图
    /**
     * Plate changes reach onPlateNumberChangeListener, which is registered at the end of
     * bindViews.
     */
    private PlateNumberView2 plateNumberView;
    /**
     * 新增车辆窗口 车牌号虚拟键盘
     */
    @ViewerInject
    public VehicleKeyboardDialogHelper vehiclekeyboardDialog;
    /**
     * Stays null until initConfirmDialog first runs; later calls reuse the same instance.
     */
    private CustomDialog confirmDialog;
    /**
     * Created at the end of initDialog with false, so it is null before that method runs.
     */
    private ExitAppOrNaviDialogHelper exitAppOrNaviDialog;
    private TextView width_tip;
    /**
     * Unit label for the tractor wheelbase, shown whenever that field has text.
     */
    private TextView unit_tractor_meter1;
    private TextView unit_trailer_meter1;
    private TextView unit_meter3;
    private TextView unit_ton4;
    private TextView unit_ton7;
    private TextView unit_ton8;
    
    /**
     * Extra regulations text shown only for the range error on width; the policy-limit warning
     * hides it.
     */
    private TextView width_vehicle_detailed_regulations;
    private static final int TRUCK_CONVENTIONAL = 0;
    private static final int TRUCK_ELECTRIC = 1;
    private static final int TRUCK_HYBRID = 2;

    /**
     * Written only when deletion is confirmed, from the page data, and then passed straight to
     * removePosition.
     */
    private int position;
    private CustomDialog vehicleDeleteDialog;
    /**
     * Filled lazily by isExist on its first call and reused afterwards, so later calls compare
     * against that same list object.
     */
    private List<Information> persistenceList;
    /**
     * Created lazily from the aspect on the first call of either inject method, then shared by
     * both.
     */
    private InjectViewListener viewInjector;

    /*
     * Android screen for adding or editing a truck or passenger-car profile, backed by a shared
     * Information object. bindViews must run before anything else touches the view fields, because
     * every field stays null until it is looked up under getContentView(). It also sends all clicks to
     * this class, gives the numeric inputs one shared focus listener, and hangs the plate-number
     * keyboard inside a hidden container. canBackEnvironment compares the edited Information with
     * preInfo to decide whether the user may leave without being warned. changeInfoWeightString and
     * checkDot handle numeric text: the first scales decimals by 1000 for storage, the second tidies
     * input as it is typed.
     *///车辆实体信息
    
    /**
     * Every lookup below casts the result to the type the layout is expected to hold, so a layout
     * that changes a view's class fails here with a ClassCastException. An id missing from the
     * layout yields null, and that null only surfaces later as a NullPointerException when a
     * listener is attached.
     */
    private void bindViews() {
        // All lookups are made under this one root, so the views must belong to the content view
        // that the base viewer has already inflated.
        View contentView = getContentView();
        btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
        btn_licence_plate = (Button) contentView.findViewById(R.id.btn_licence_plate);
        btn_truck_save = (Button) contentView.findViewById(R.id.btn_truck_save);
        // The row layout, its text and its button are bound separately so that each can receive
        // the same click handling.
        lay_select_veh_type = (ViewGroup) contentView.findViewById(R.id.lay_select_veh_type);//选择车辆类型
        txt_select_veh_type = (TextView) contentView.findViewById(R.id.txt_select_veh_type);// 车辆  类型
        btn_select_veh_type = (Button) contentView.findViewById(R.id.btn_select_veh_type);
        lay_status_main_car=(ViewGroup) contentView.findViewById(R.id.lay_status_main_car);
        btn_main_car=(Button) contentView.findViewById(R.id.btn_main_car);
        lay_status_train_car=(ViewGroup) contentView.findViewById(R.id.lay_status_train_car);
        btn_train_car=(Button) contentView.findViewById(R.id.btn_train_car);
        lay_select_main_car=(ViewGroup)contentView.findViewById(R.id.lay_select_main_car);
        lay_select_train_car=(ViewGroup)contentView.findViewById(R.id.lay_select_train_car);
        edit_input_vehicle_length = (EditText) contentView.findViewById(R.id.edit_input_vehicle_length);//输入车长
        edit_input_vehicle_width = (EditText) contentView.findViewById(R.id.edit_input_vehicle_width);//输入车宽
        edit_input_vehicle_height = (EditText) contentView.findViewById(R.id.edit_input_vehicle_height);//输入车高
        edit_input_vehicle_total_weight = (EditText) contentView.findViewById(R.id.edit_input_vehicle_total_weight);//车辆总重
        edit_input_vehicle_empty_weight = (EditText) contentView.findViewById(R.id.edit_input_vehicle_empty_weight);//车辆自重
        edit_input_vehicle_load_weight = (EditText) contentView.findViewById(R.id.edit_input_vehicle_load_weight);//车辆载重
        lay_oil_consumption = (ViewGroup) contentView.findViewById(R.id.lay_oil_consumption);//汽车 栏布局
        edit_input_vehicle_oil_consumption = (EditText) contentView.findViewById(R.id.edit_input_vehicle_oil_consumption);//汽车油耗
        txt_oil_type = (TextView) contentView.findViewById(R.id.txt_oil_type);
        lay_elec_consumption = (ViewGroup) contentView.findViewById(R.id.lay_elec_consumption);//电耗 栏布局
        edit_input_vehicle_elec_consumption = (EditText) contentView.findViewById(R.id.edit_input_vehicle_elec_consumption);//汽车电耗
        lay_vehicle_b_etc=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_b_etc);
        txt_select_etc=(TextView) contentView.findViewById(R.id.txt_select_etc);
        lay_vehicle_etc_help=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_etc_help);
        lay_vehicle_etc_number=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_etc_number);
        line_etc=(ImageView) contentView.findViewById(R.id.line_etc);
        edit_input_etc=(EditText) contentView.findViewById(R.id.edit_input_etc);
        txt_elec_type = (TextView) contentView.findViewById(R.id.txt_elec_type);
        lay_vehicle_length_prompt=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_length_prompt);
        lay_vehicle_width_prompt=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_width_prompt);
        lay_vehicle_height_prompt=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_height_prompt);
        lay_vehicle_total_weight_prompt=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_total_weight_prompt);
        lay_vehicle_empty_weight_prompt=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_empty_weight_prompt);
        lay_vehicle_load_weight_prompt=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_load_weight_prompt);
        lay_veh_set_brand_model=(ViewGroup) contentView.findViewById(R.id.lay_veh_set_brand_model);
        txt_select_veh_brand_model = (TextView) contentView.findViewById(R.id.txt_select_veh_brand_model);
        btn_veh_axle_number=(ViewGroup) contentView.findViewById(R.id.btn_veh_axle_number);
        txt_select_veh_axle_number=(TextView) contentView.findViewById(R.id.txt_select_veh_axle_number);
        btn_vehicle_national=	(ViewGroup) contentView.findViewById(R.id.btn_vehicle_national);
        ll_vehicle_national=(LinearLayout) contentView.findViewById(R.id.ll_vehicle_national);
        txt_select_veh_national = (TextView) contentView.findViewById(R.id.txt_select_veh_national);
        btn_vehicle_tyre=(ViewGroup) contentView.findViewById(R.id.btn_vehicle_tyre);
        btn_vehicle_oil=(ViewGroup) contentView.findViewById(R.id.btn_vehicle_oil);
        // width_vehicle_detailed_regulations and height_vehicle_detailed_regulations are clickable
        // text links that get listeners further down.
        width_vehicle_detailed_regulations = (TextView) contentView.findViewById(R.id.width_vehicle_detailed_regulations);
        height_vehicle_detailed_regulations = (TextView) contentView.findViewById(R.id.height_vehicle_detailed_regulations);
        // line
        line1 = (ImageView) contentView.findViewById(R.id.line1);
        line2 = (ImageView) contentView.findViewById(R.id.line2);
        line3 = (ImageView) contentView.findViewById(R.id.line3);
        line4 = (ImageView) contentView.findViewById(R.id.line4);
        line5 = (ImageView) contentView.findViewById(R.id.line5);
        line6 = (ImageView) contentView.findViewById(R.id.line6);
        line9 = (ImageView) contentView.findViewById(R.id.line9);
        line10 = (ImageView) contentView.findViewById(R.id.line10);
        unit_meter1=(TextView) contentView.findViewById(R.id.unit_meter1);
        unit_meter2=(TextView) contentView.findViewById(R.id.unit_meter2);
        unit_meter3=(TextView) contentView.findViewById(R.id.unit_meter3);

        // The ton-unit labels unit_ton4 to unit_ton8 are numbered to match the weight fields they
        // follow: total, empty, load, axle weight and current total weight.
        unit_ton4 = (TextView) contentView.findViewById(R.id.unit_ton4);
        unit_ton5 = (TextView) contentView.findViewById(R.id.unit_ton5);
        unit_ton6 = (TextView) contentView.findViewById(R.id.unit_ton6);
        unit_l= (TextView) contentView.findViewById(R.id.unit_l);
        unit_KWH= (TextView) contentView.findViewById(R.id.unit_KWH);
        txt_select_veh_tyre = (TextView) contentView.findViewById(R.id.txt_select_veh_tyre);
        txt_select_veh_oil = (TextView) contentView.findViewById(R.id.txt_select_veh_oil);
        txt_main_car = (TextView) contentView.findViewById(R.id.txt_main_car);
        txt_train_car = (TextView) contentView.findViewById(R.id.txt_train_car);
        txt_tip_tyre = (TextView) contentView.findViewById(R.id.txt_tip_tyre);
        txt_tip_oil = (TextView) contentView.findViewById(R.id.txt_tip_oil);
        txt_tip_brand_model = (TextView) contentView.findViewById(R.id.txt_tip_brand_model);
        length_tip = (TextView) contentView.findViewById(R.id.length_tip);
        width_tip = (TextView) contentView.findViewById(R.id.width_tip);
        height_tip = (TextView) contentView.findViewById(R.id.height_tip);
        total_weight_tip = (TextView) contentView.findViewById(R.id.total_weight_tip);
        empty_weight_tip = (TextView) contentView.findViewById(R.id.empty_weight_tip);
        load_weight_tip = (TextView) contentView.findViewById(R.id.load_weight_tip);
        // 轴重
        edit_input_vehicle_axle_weight = (EditText) contentView.findViewById(R.id.edit_input_vehicle_axle_weight);
        unit_ton7 = (TextView) contentView.findViewById(R.id.unit_ton7);
        line7 = (ImageView) contentView.findViewById(R.id.line7);
        lay_vehicle_axle_weight_prompt=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_axle_weight_prompt);
        // 当前车辆总轴重
        edit_input_vehicle_current_total_weight = (EditText) contentView.findViewById(R.id.edit_input_vehicle_current_total_weight);
        unit_ton8 = (TextView) contentView.findViewById(R.id.unit_ton8);
        lay_vehicle_current_total_weight_prompt=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_current_total_weight_prompt);
        current_total_weight_tip = (TextView) contentView.findViewById(R.id.current_total_weight_tip);
        lay_vehicle_current_total_weight_prompt2=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_current_total_weight_prompt2);
        current_total_weight_tip2 = (TextView) contentView.findViewById(R.id.current_total_weight_tip2);
        line8 = (ImageView) contentView.findViewById(R.id.line8);
        // 轴数
        alex_weight_tip = (TextView) contentView.findViewById(R.id.alex_weight_tip);
        // The required markers are bound here so their visibility can be changed per vehicle type
        // elsewhere.
        img_required_1 = (ImageView) contentView.findViewById(R.id.img_required_1);
        img_required_2 = (ImageView) contentView.findViewById(R.id.img_required_2);
        img_required_3 = (ImageView) contentView.findViewById(R.id.img_required_3);
        img_required_4 = (ImageView) contentView.findViewById(R.id.img_required_4);
        img_required_5 = (ImageView) contentView.findViewById(R.id.img_required_5);
        img_required_6 = (ImageView) contentView.findViewById(R.id.img_required_6);
        img_required_7 = (ImageView) contentView.findViewById(R.id.img_required_7);		
        img_required_8 = (ImageView) contentView.findViewById(R.id.img_required_8);
        img_required_9 = (ImageView) contentView.findViewById(R.id.img_required_9);
        img_required_12 = (ImageView) contentView.findViewById(R.id.img_required_12);
        lay_edit_title=(ViewGroup) contentView.findViewById(R.id.lay_edit_title);
        btn_vehicle_delete=(TextView) contentView.findViewById(R.id.btn_vehicle_delete);
        lay_add_title=(ViewGroup) contentView.findViewById(R.id.lay_add_title);
        btn_truck_options=(Button) contentView.findViewById(R.id.btn_truck_options);
        btn_passenger_car_options=(Button) contentView.findViewById(R.id.btn_passenger_car_options);
        lay_truck_parameters_details1=(ViewGroup) contentView.findViewById(R.id.lay_truck_parameters_details1);
        lay_truck_parameters_details2=(ViewGroup) contentView.findViewById(R.id.lay_truck_parameters_details2);
        btn_total_weight_example =(ImageView) contentView.findViewById(R.id.btn_total_weight_example);
        btn_axle_number_example =(ImageView) contentView.findViewById(R.id.btn_axle_number_example);
        btn_load_weight_example =(ImageView) contentView.findViewById(R.id.btn_load_weight_example);

        btn_veh_energy=(ViewGroup) contentView.findViewById(R.id.btn_veh_energy); 
        txt_select_energy = (TextView) contentView.findViewById(R.id.txt_select_energy); 
        btn_veh_plate_color=(ViewGroup) contentView.findViewById(R.id.btn_veh_plate_color); 
        txt_select_plate_color = (TextView) contentView.findViewById(R.id.txt_select_plate_color); 
        
        oil_tip = (TextView) contentView.findViewById(R.id.oil_tip); // 车辆油耗
        lay_vehicle_oil_prompt = (ViewGroup) contentView.findViewById(R.id.lay_vehicle_oil_prompt); // 车辆油耗提示文字布局
        elec_tip = (TextView) contentView.findViewById(R.id.elec_tip); // 车辆电耗
        lay_vehicle_elec_prompt = (ViewGroup) contentView.findViewById(R.id.lay_vehicle_elec_prompt); // 车辆电耗提示文字布局

        //子车
        group_trailer=(ViewGroup) contentView.findViewById(R.id.group_trailer);
        group_tractor=(ViewGroup) contentView.findViewById(R.id.group_tractor);
        edit_input_tractor=(EditText) contentView.findViewById(R.id.edit_input_tractor);
        edit_input_trailer=(EditText) contentView.findViewById(R.id.edit_input_trailer);
        tractor_line1 = (ImageView) contentView.findViewById(R.id.tractor_line1);
        trailer_line1 = (ImageView) contentView.findViewById(R.id.trailer_line1);
        unit_tractor_meter1=(TextView) contentView.findViewById(R.id.unit_tractor_meter1);
        unit_trailer_meter1=(TextView) contentView.findViewById(R.id.unit_trailer_meter1);
        lay_vehicle_tractor_prompt = (ViewGroup) contentView.findViewById(R.id.lay_vehicle_tractor_prompt); // 主车提示语布局
        lay_vehicle_trailer_prompt = (ViewGroup) contentView.findViewById(R.id.lay_vehicle_trailer_prompt); // 子车提示语布局
        
        /*******车牌键盘********/
        keyboardView=(ViewGroup) contentView.findViewById(R.id.platenum_keyboard);
        // useByCreate runs only when isInitViewer() is true, yet the addView below always runs, so
        // the dialog must already have been created by the time bindViews is called again.
        if(isInitViewer()){
            vehiclekeyboardDialog.useByCreate(this, null);
        }
        // Full width and wrap-content height, so the keyboard spans the screen and only takes the
        // rows it needs.
        keyboardView.addView(vehiclekeyboardDialog.getContentView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        plateNumberView = (PlateNumberView2) contentView.findViewById(R.id.plateNumView);
        // INVISIBLE rather than GONE keeps the keyboard's space reserved in the layout while it
        // stays hidden until something shows it.
        keyboardView.setVisibility(View.INVISIBLE);

        // 监听
        // 返回
        btn_back.setOnClickListener(this);
        // 车牌区域
        btn_licence_plate.setOnClickListener(this);
        // 保存
        btn_truck_save.setOnClickListener(this);
        // 选择车辆类型-----静态的
        lay_select_veh_type.setOnClickListener(this);
        // The type row, its text and its button are all registered, so a tap anywhere on the row
        // reaches onClick.
        txt_select_veh_type.setOnClickListener(this);		
        btn_select_veh_type.setOnClickListener(this);	
        lay_status_main_car.setOnClickListener(this);	
        btn_main_car.setOnClickListener(this);	
        lay_status_train_car.setOnClickListener(this);	
        btn_train_car.setOnClickListener(this);	
        // 轴数
        btn_veh_axle_number.setOnClickListener(this);
        // 排放标准------动态的
        btn_vehicle_national.setOnClickListener(this);
        // 轮胎类型------动态的
        btn_vehicle_tyre.setOnClickListener(this);
        // 燃油类型------动态的
        btn_vehicle_oil.setOnClickListener(this);
        // 车宽 详细规定----动态的
        width_vehicle_detailed_regulations.setOnClickListener(this);
        // 车高 详细规定----动态的
        height_vehicle_detailed_regulations.setOnClickListener(this);
        // 品牌型号
        lay_veh_set_brand_model.setOnClickListener(this);
        // 主车
        lay_select_main_car.setOnClickListener(this);
        // 挂车
        lay_select_train_car.setOnClickListener(this);		
        //货车
        btn_truck_options.setOnClickListener(this);
        //客车
        btn_passenger_car_options.setOnClickListener(this);
        // 删除
        btn_vehicle_delete.setOnClickListener(this);	
        // 车辆总轴重示例
        btn_total_weight_example.setOnClickListener(this);
        //轴数例子
        btn_axle_number_example.setOnClickListener(this);
        //载重例子
        btn_load_weight_example.setOnClickListener(this);
        //能源类型
        btn_veh_energy.setOnClickListener(this);
        //车牌颜色
        btn_veh_plate_color.setOnClickListener(this);
        //ETC
        lay_vehicle_b_etc.setOnClickListener(this);
        
        // 车牌key
        plateNumberView.setOnPlateNumberChangeListener(onPlateNumberChangeListener);
        // Every numeric input shares one focus listener, so that listener has to tell fields apart
        // by the view it receives.
        edit_input_vehicle_oil_consumption.setOnFocusChangeListener(m_onFocusChangeListener);
        edit_input_vehicle_elec_consumption.setOnFocusChangeListener(m_onFocusChangeListener);
        edit_input_vehicle_length.setOnFocusChangeListener(m_onFocusChangeListener);
        edit_input_vehicle_width.setOnFocusChangeListener(m_onFocusChangeListener);
        edit_input_vehicle_height.setOnFocusChangeListener(m_onFocusChangeListener);
        edit_input_vehicle_total_weight.setOnFocusChangeListener(m_onFocusChangeListener);
        edit_input_vehicle_empty_weight.setOnFocusChangeListener(m_onFocusChangeListener);
        edit_input_vehicle_load_weight.setOnFocusChangeListener(m_onFocusChangeListener);
        edit_input_vehicle_current_total_weight.setOnFocusChangeListener(m_onFocusChangeListener);
        edit_input_vehicle_axle_weight.setOnFocusChangeListener(m_onFocusChangeListener);
        edit_input_tractor.setOnFocusChangeListener(m_onFocusChangeListener);
        edit_input_trailer.setOnFocusChangeListener(m_onFocusChangeListener);
    }

    // 当前车辆信息与之前的信息一致（或新增时仍为空）才可直接返回
    private boolean canBackEnvironment(){
        // With no preInfo the screen is adding a new vehicle, so leaving is allowed only while
        // information.isEmpty() still holds. When editing, Information.equals decides whether
        // anything changed. Either way information must be non-null or this throws.
        if (preInfo == null) {
            if(!information.isEmpty()){
                return false;
            }
        }else if(!information.equals(preInfo)){
            return false;
        }
        return true;
    }

    /**
     * 存储信息的时候需要转换，数值乘以1000并取整
     * @param str
     * @return
     */
    private String changeInfoWeightString(String str) {
        if(!StringUtil.isEmpty(str)){
            double scaled = Double.parseDouble(str)*1000;
            // Math.round rounds halves upward and returns a long, so the stored value is a whole
            // number of thousandths with no decimal point.
            long rounded = Math.round(scaled);
            // The sign is kept, so "-0.5" becomes "-500".
            return rounded+"";
        }
        return "";
    }
    /**
     * 检测小数点之后的位数
     * @param str 字符串
     * @param edittext 输入框
     */
    private void checkDot(CharSequence str, EditText edittext){

        if (str.toString().contains(".") ) {
            // Counts the characters after the first dot. For "12.345", length 6 minus 1 minus
            // index 2 leaves 3, which is more than 2, so the text is cut to subSequence(0, 5),
            // giving "12.34".
            if ( (str.length()-1-str.toString().indexOf(".")) >2) {  
                // 小数点后最多保留两位
                str = str.toString().subSequence(0,str.toString().indexOf(".") + 3);  
                // setText fires any text watchers on the field again; the cut text has at most two
                // decimals, so this branch does not trigger a second time.
                edittext.setText(str);  

                int length = edittext.getText().length();  
                // setSelection past the end of the text throws IndexOutOfBoundsException, so the
                // cursor is moved to the end only when the field really holds that many
                // characters.
                if (length >= str.length()) {  
                    edittext.setSelection(str.length());  
                }  
            } 
        }
        // 避免输入第一个字符为小数点  
        if (str.toString().trim().substring(0).equals(".")) {  
            // "." becomes "0." and the cursor goes after the dot. The next check then leaves "0."
            // alone, because its second character is ".".
            str = "0" + str;  
            edittext.setText(str);  

            int length = edittext.getText().length();  
            if (length >= 2) {  
                edittext.setSelection(2);  
            }

        }  

        // 避免输入"01"  
        if (str.toString().startsWith("0") && str.toString().trim().length() > 1 ) {   
            // "0.5" keeps its zero; "05" becomes "5". Only one zero is removed per call, so "007"
            // becomes "07".
            if (!str.toString().substring(1, 2).equals(".")) {  
                edittext.setText(str.subSequence(1, str.length()));

                int length = edittext.getText().length();  
                // The cursor is put after the first remaining character; the length guard avoids
                // setting a position in text that is too short.
                if (length >= 1) {  
                    edittext.setSelection(1);  
                }  
            }  

        } 
    }

    /*
     * Backs the add-vehicle form: it keeps references to the form's inputs, prompts and divider
     * images, and a shared Information object that collects every choice. initDialog registers a
     * listener on each chooser dialog helper; each listener writes the picked text into its label and
     * into the matching Information field, and some also refresh related views. The numeric fuel and
     * electricity checks run their values through the checkRange helpers, then show or hide a red
     * prompt and swap the divider image beside it. initConfirmDialog lazily builds the leave-page
     * confirmation, which goes back a page and may complete a pending CheckTruckInformationTask.
     */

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
        double value;
        /*
         * 检查数字是否在规定的范围
         */
        try {
            value = Double.parseDouble(str);

        } catch (Exception e) {
            // A parse failure returns 2, the same code as in range, so callers treat unparsable
            // text as valid.
            return 2;
        }
        /*
         * 0,小于等于 1，大于 2，在范围
         */
        if (value <= min)
            return 0;
        else if (value > max)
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
        double minValue = 0;
        double maxValue = 0;
        try {
            minValue = Double.valueOf(min);
            maxValue = Double.valueOf(max);

        } catch (Exception e) {
            return true;
        }
        if (maxValue < minValue)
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
        double minValue = 0;
        double maxValue = 0;
        try {
            minValue = Double.parseDouble(min);
            maxValue = Double.parseDouble(max);
        } catch (Exception e) {
            return true;
        }
        if (maxValue <= minValue)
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
        double value;
        try {
            value = Double.parseDouble(str);
        } catch (Exception e) {
            return true;
        }
        /*
         * 大于 min 且不大于 max 时在范围内
         */
        if (value <= min)
            return false;
        else if (value > max)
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
        double minValue = 0;
        double maxValue = 0;
        try {
            minValue = Double.parseDouble(min);
            maxValue = Double.parseDouble(max);
        } catch (Exception e) {
            return false;
        }
        return maxValue < minValue;
    }

    /**
     * True when the value exceeds 99 or does not parse, false for empty text; "99" gives false and
     * "99.5" gives true.
     */
    private boolean hundredCheck(String str) {
        boolean exceeds = false;
        if (str.equals("")) {
            return false;
        }
        double value = 0;
        try {
            value = Double.parseDouble(str);
        } catch (Exception e) {
            return true;
        }
        if (value > 99) {
            exceeds = true;
        }
        return exceeds;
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
                    currentType = TRUCK_ELECTRIC;
                } else if (value.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_vehicle_energy_type4))) {
                    currentType = TRUCK_HYBRID;
                } else {
                    currentType = TRUCK_CONVENTIONAL;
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
            return String.format("%.3f", Double.parseDouble(str) / 1000.0);
        }
        return "";
    }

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
            // Filters decimal points as the electric consumption text changes, passing the
            // electric consumption EditText to checkDot.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkDot(s, edit_input_vehicle_elec_consumption);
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
                return new BigDecimal(currentWeight).compareTo(new BigDecimal(limitWeight)) == 1;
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
                    // Energy code 2 maps to hybrid and 4 to electric; every other code,
                    // including unset ones, falls back to conventional.
                    currentType = TRUCK_HYBRID;
                } else if (preInfo.energy == 4) {
                    currentType = TRUCK_ELECTRIC;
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

    /*
     * Fills a truck "add vehicle" settings form from the shared Information bean, one field at a time.
     * Each numeric string is cleared to "" if it is negative or exactly "0", and the cleaned value is
     * written back into the bean before it is shown. The wheelbase groups are made visible only when
     * the vehicle length is over 18. After filling, focus is taken off the length field and the
     * keyboard is hidden.
     */

    /** 按载重汽车类型给添加车辆页面的控件赋值 **/
    private void refreshTrainEditValue() {
        // A null axle count shows the placeholder string in a grey colour. Any other value is
        // shown as it stands in the normal text colour.
        if (information.trainAxleNumber == null) {
            this.txt_select_veh_axle_number.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_limit));
            this.txt_select_veh_axle_number.setTextColor(context.getResources().getColor(R.color.fdnavi_color_7e7f86));
        } else {
            this.txt_select_veh_axle_number.setText(information.trainAxleNumber);
            this.txt_select_veh_axle_number.setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_212121));
        }
        //设置车长
        if(information.trainLength != null && information.trainLength.length() > 0) {
            // Only non-empty strings are parsed here. A non-numeric string makes Double.valueOf
            // throw NumberFormatException. Examples: "-3" becomes "" because it is below 0, "0"
            // becomes "" because it is an exact match, but "0.0" is kept because it is not below 0
            // and is not equal to "0".
            if (Double.valueOf(information.trainLength) < 0 || information.trainLength.equals("0")) {
                information.trainLength = "";
            }
        }
        // A null length is passed to setText as it is, since only non-empty strings are changed
        // above.
        edit_input_vehicle_length.setText(information.trainLength);
        //设置轴距（前）
        if(information.traintractor_wheelbase != null && information.traintractor_wheelbase.length() > 0) {
            if (Double.valueOf(information.traintractor_wheelbase) < 0 || information.traintractor_wheelbase.equals("0")) {
                information.traintractor_wheelbase = "";
            }
        }
        edit_input_tractor.setText(information.traintractor_wheelbase);
        ///设置轴距（后）
        if(information.traintrailer_wheelbase != null && information.traintrailer_wheelbase.length() > 0) {
            if(Double.valueOf(information.traintrailer_wheelbase)<0 || information.traintrailer_wheelbase.equals("0")) {
                information.traintrailer_wheelbase = "";
            }
        }
        edit_input_trailer.setText(information.traintrailer_wheelbase);
        //车长超过18米时显示轴距
        if(information.trainLength != null && information.trainLength.length() > 0) {
            // This reads the length after the cleanup above. "18.5" shows the wheelbase rows,
            // while "18" or a cleared length leaves them as they were.
            if(Double.valueOf(information.trainLength) > 18) {
                group_tractor.setVisibility(View.VISIBLE);
                tractor_line1.setVisibility(View.VISIBLE);
                group_trailer.setVisibility(View.VISIBLE);
            }
        }
        //设置车宽
        if(information.trainWidth != null && information.trainWidth.length() > 0) {
            if(Double.valueOf(information.trainWidth)<0 || information.trainWidth.equals("0")) {
                information.trainWidth = "";
            }
        }
        edit_input_vehicle_width.setText(information.trainWidth);
        //设置车高
        if(information.trainHeight != null && information.trainHeight.length() > 0) {
            if (Double.valueOf(information.trainHeight)<0 || information.trainHeight.equals("0")) {
                information.trainHeight = "";
            }
        }
        edit_input_vehicle_height.setText(information.trainHeight);
        //设置空车重量
        if(information.trainEmptyWeight != null && information.trainEmptyWeight.length() > 0) {
            if(Double.valueOf(information.trainEmptyWeight)<0 || information.trainEmptyWeight.equals("0")) {
                information.trainEmptyWeight = "";
            }
        }
        // The weight fields are shown through changeInfoWeightString. The bean itself keeps the
        // cleaned string, not the converted one.
        edit_input_vehicle_empty_weight.setText(changeInfoWeightString(information.trainEmptyWeight));
        //设置载重
        if(information.trainLoadWeight != null && information.trainLoadWeight.length() > 0) {
            if(Double.valueOf(information.trainLoadWeight)<0 || information.trainLoadWeight.equals("0")) {
                information.trainLoadWeight = "";
            }
        }
        edit_input_vehicle_load_weight.setText(changeInfoWeightString(information.trainLoadWeight));
        //设置货车总重量
        if(information.trainWeight != null && information.trainWeight.length() > 0) {
            if(Double.valueOf(information.trainWeight)<0 || information.trainWeight.equals("0")) {
                information.trainWeight = "";
            }
        }
        edit_input_vehicle_total_weight.setText(changeInfoWeightString(information.trainWeight));
        //设置车总重量
        if(information.trainCurrentWeight != null && information.trainCurrentWeight.length() > 0) {
            if(Double.valueOf(information.trainCurrentWeight)<0 || information.trainCurrentWeight.equals("0")) {
                information.trainCurrentWeight = "";
            }
        }
        // This total weight is shown as the raw cleaned string, without changeInfoWeightString,
        // unlike the other weight fields.
        edit_input_vehicle_current_total_weight.setText(information.trainCurrentWeight);
        //设置轴限重
        if(information.trainAxleWeight != null && information.trainAxleWeight.length() > 0) {
            if(Double.valueOf(information.trainAxleWeight)<0 || information.trainAxleWeight.equals("0")) {
                information.trainAxleWeight = "";
            }
        }
        edit_input_vehicle_axle_weight.setText(changeInfoWeightString(information.trainAxleWeight));
        // Runs after every field has been filled, so setText does not bring up input on the length
        // field, and the keyboard is then closed.
        focusEditText(edit_input_vehicle_length, false);
        GlobalUtil.hideKeyboard();
    };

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
     */// 0 燃油 1 纯电 2 混合
    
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
            if (currentType == TRUCK_ELECTRIC) { // 电车
                // A hybrid (type 2) must pass the fuel check first, then the electric check, and
                // the focus follows whichever check fails first.
                if (!checkElecCostInput()) {
                    focusEditText(edit_input_vehicle_elec_consumption);
                    return;
                }
            } else if (currentType == TRUCK_CONVENTIONAL) {
                if (!checkFuelCostInput()) {
                    focusEditText(edit_input_vehicle_oil_consumption);

                    return;
                }
            } else if (currentType == TRUCK_HYBRID) {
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
                    if(!isNewEnergy&&currentType!=TRUCK_HYBRID) {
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
                
                // Derived train total weight is written to the EditText through
                // changeInfoWeightString, like the main tab.
                if (!TextUtils.isEmpty(information.trainEmptyWeight) &&  !TextUtils.isEmpty(information.trainLoadWeight) && TextUtils.isEmpty(information.trainWeight)) { //空车 载重 总重填写了空车和载重没有填写总重
                    double emptyValue = Double.valueOf(information.trainEmptyWeight);
                    double loadWeightValue = Double.valueOf(information.trainLoadWeight);
                    String weightValue = emptyValue + loadWeightValue + "";
                    edit_input_vehicle_total_weight.setText(changeInfoWeightString(weightValue));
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
                // this derivation runs. Example: load 18 and total 30 store "12.0" as empty
                // weight.
                if (TextUtils.isEmpty(information.trainEmptyWeight) &&  !TextUtils.isEmpty(information.trainLoadWeight) && !TextUtils.isEmpty(information.trainWeight)) {//载重 总重 填写了载重和总重 没有填写空车
                    double loadValue = Double.valueOf(information.trainLoadWeight);
                    double weightValue = Double.valueOf(information.trainWeight);
                    String emptyValue = (weightValue - loadValue) + "";
                    edit_input_vehicle_empty_weight.setText(changeInfoWeightString(emptyValue));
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
                    if(!isNewEnergy&&currentType!=TRUCK_HYBRID) {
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

    /*
     * Backs a form for adding a vehicle and keeps its Information bean in step with it, turning tab
     * choices, energy-type codes and plate-colour codes into display text and stored values.
     * Main/trailer choices store the label text in vehicleStatus, and starIsShow then picks the
     * required-marker drawable. setEnergyType sets currentType, which decides which consumption rows
     * show. showCurrentTips builds its axle-limit message from limitWeight and axleNum, so those must
     * be set first. Every method reads information, context and the view fields, so these must be
     * assigned before any call.
     */

    
    /**
     * 选择主车或者拖车
     * @param i 0 主车，1 拖车
     */
    private void selectMainOrTrain(int i) {
        // Any value other than 0 or 1 changes nothing, including vehicleStatus.
        switch (i) {
        case 0:
            btn_main_car.setSelected(true);
            btn_train_car.setSelected(false);
            lay_select_main_car.setSelected(true);
            lay_select_train_car.setSelected(false);
            // vehicleStatus takes the label's current text, so the stored value follows whatever
            // the label shows.
            information.vehicleStatus = txt_main_car.getText().toString();
            break;
        case 1:
            btn_main_car.setSelected(false);
            btn_train_car.setSelected(true);
            lay_select_main_car.setSelected(false);
            lay_select_train_car.setSelected(true);
            information.vehicleStatus = txt_train_car.getText().toString();
            break;
        default:
            break;
        }
    }

    // 主车选项卡
    private void selectMainTap() {
        // Only the tab layouts change here, not the buttons, so the result of starIsShow depends
        // on which button was selected earlier.
        lay_select_main_car.setSelected(true);
        lay_select_train_car.setSelected(false);
        information.vehicleStatus = txt_main_car.getText().toString();
        // Runs after both tab states are set, because starIsShow reads them.
        starIsShow();
        refreshMainEditValue();
    }

    // 掛车选项卡
    private void selectTrainTap() {
        lay_select_main_car.setSelected(false);
        lay_select_train_car.setSelected(true);
        information.vehicleStatus = txt_train_car.getText().toString();
        starIsShow();
        refreshTrainEditValue();
    }
    
    /**
     * 设置能源类型
     * @param i  2：插电混合、 4：纯电动、8：柴油、 16：汽油
     */
    private void setEnergyType(int i) {
        // An unknown code leaves the text, information.energy and currentType unchanged. The
        // visibility switch below still runs and reapplies the previous layout.
        switch (i) {
        case 2:// 插电混合
            txt_select_energy.setText("插电混合");
            txt_select_energy.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
            information.energy = 2;
            currentType = TRUCK_HYBRID;
            break;
        case 4:// 纯电动
            txt_select_energy.setText("纯电动");
            txt_select_energy.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
            information.energy = 4;
            currentType = TRUCK_ELECTRIC;
            break;
        case 8:// 柴油
            txt_select_energy.setText("柴油");
            txt_select_energy.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
            information.energy = 8;
            currentType = TRUCK_CONVENTIONAL;
            break;
        case 16:// 汽油
            txt_select_energy.setText("汽油");
            txt_select_energy.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
            information.energy = 16;
            currentType = TRUCK_CONVENTIONAL;
            break;
        default:
            break;
        }
        // Example: code 2 gives currentType 2, so both consumption rows and their lines become
        // visible. Code 16 gives 0, which shows only the oil row.
        switch (currentType) {
        case TRUCK_CONVENTIONAL:// 油车
            lay_oil_consumption.setVisibility(View.VISIBLE);
            line9.setVisibility(View.VISIBLE);
            lay_elec_consumption.setVisibility(View.GONE);
            line10.setVisibility(View.GONE);
            break;
        case TRUCK_ELECTRIC:// 电车
            lay_elec_consumption.setVisibility(View.VISIBLE);
            line10.setVisibility(View.VISIBLE);
            lay_oil_consumption.setVisibility(View.GONE);
            line9.setVisibility(View.GONE);
            break;
        case TRUCK_HYBRID:// 混合
            lay_elec_consumption.setVisibility(View.VISIBLE);
            line10.setVisibility(View.VISIBLE);
            lay_oil_consumption.setVisibility(View.VISIBLE);
            line9.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }
    
    /**
     * 设置车牌颜色
     * @param plateColorCode  1:蓝牌、 2：黄牌、 16：绿牌、 其他：黑牌
     */
    private void setPlateColor(int plateColorCode) {
        // Codes other than 1, 2 and 16 all fall to black, e.g. 0 gives "黑牌".
        String text = "";
        switch (plateColorCode) {
        case 1:
            text = "蓝牌";
            break;
        case 2:
            text = "黄牌";
            break;
        case 16:
            text = "绿牌";
            break;
        default:
            text = "黑牌";
            break;
        }
        txt_select_plate_color.setText(text);
        txt_select_plate_color.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
        // The stored plate colour comes from the chosen text, not from plateColorCode, so both cases of the
        // default branch map the same way.
        information.plateColor = Information.convert2TruckPlateColor(text);
    }
    
    /**
     * 设置当前总质量的提示
     * @param isMore 车总质量是否超
     * @param axleWeight 轴重超出
     * @param axleMore 超出该轴数货车的限重
     */
    private void showCurrentTips(boolean isMore, boolean axleWeight,
            boolean axleMore) {
        // Precedence is axleMore, then axleWeight, then isMore, so only one message ever shows.
        // Example: axleNum 2 and limitWeight 18 give "2轴货车限重为18吨，请调整".
        if (axleMore) {
            lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
            current_total_weight_tip.setText(axleNum + "轴货车限重为" + limitWeight + "吨，请调整");
            // Each warning branch hides line8 while the prompt is visible; only the final branch
            // shows it again.
            line8.setVisibility(View.GONE);
            edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
        }else if (axleWeight) {
            lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
            // The alex-weight prompt is a format string that takes the current-total-weight label
            // as its argument.
            current_total_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_alex_weight_prompt), context.getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
            line8.setVisibility(View.GONE);
            edit_input_vehicle_current_total_weight.setTextColor(context
                    .getResources().getColor(R.color.fdnavi_color_red));
        } else if (isMore) {
            lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
            current_total_weight_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_current_exceed_empty));
            line8.setVisibility(View.GONE);
            edit_input_vehicle_current_total_weight.setTextColor(context
                    .getResources().getColor(R.color.fdnavi_color_red));
        } else {
            // With no flag set, the prompt is hidden, line8 is restored and the input text goes
            // back to black.
            lay_vehicle_current_total_weight_prompt.setVisibility(View.GONE);
            line8.setVisibility(View.VISIBLE);
            edit_input_vehicle_current_total_weight.setTextColor(context
                    .getResources().getColor(R.color.fdnavi_black));
        }
    }
    
    private void starIsShow() {
        // The first drawable is used only when a selected button matches its own selected tab. For
        // example, a selected main button with the trailer tab selected gives the second drawable.
        if ((btn_main_car.isSelected() && lay_select_main_car.isSelected())
                || (btn_train_car.isSelected() && lay_select_train_car
                        .isSelected())) {
            img_required_1.setImageResource(R.drawable.fdnavi_ic_system_required);
            img_required_2.setImageResource(R.drawable.fdnavi_ic_system_required);
            img_required_3.setImageResource(R.drawable.fdnavi_ic_system_required);
            img_required_4.setImageResource(R.drawable.fdnavi_ic_system_required);
            img_required_5.setImageResource(R.drawable.fdnavi_ic_system_required);
            img_required_6.setImageResource(R.drawable.fdnavi_ic_system_required);
            img_required_7.setImageResource(R.drawable.fdnavi_ic_system_required);
            img_required_8.setImageResource(R.drawable.fdnavi_ic_system_required);
            img_required_9.setImageResource(R.drawable.fdnavi_ic_system_required);
        } else {
            img_required_1.setImageResource(R.drawable.fdnavi_ic_system_required2);
            img_required_2.setImageResource(R.drawable.fdnavi_ic_system_required2);
            img_required_3.setImageResource(R.drawable.fdnavi_ic_system_required2);
            img_required_4.setImageResource(R.drawable.fdnavi_ic_system_required2);
            img_required_5.setImageResource(R.drawable.fdnavi_ic_system_required2);
            img_required_6.setImageResource(R.drawable.fdnavi_ic_system_required2);
            img_required_7.setImageResource(R.drawable.fdnavi_ic_system_required2);
            img_required_8.setImageResource(R.drawable.fdnavi_ic_system_required2);
            img_required_9.setImageResource(R.drawable.fdnavi_ic_system_required2);
        }
    }

    /*
     * Fills the vehicle-settings edit form from the Information record in preInfo. truckParamterEdit
     * reads vehicleStatus to choose between the main-car fields and the train-car (train*) fields. It
     * clears negative or literal "0" size and weight strings in preInfo itself, copies the values into
     * the edit boxes and shows their unit labels. It then picks the fuel and electric consumption rows
     * from currentType. Last, it checks the values against TruckPolicy limits and checkRange4, turning
     * the offending field red and showing a prompt row. preInfo, context, every view field and
     * vehicleEnergyTypeDialogHelper must be assigned before the method runs, because it dereferences
     * all of them without null checks.
     */ // 0 燃油车 1 电动车 2 混合动力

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
        if (currentType == TRUCK_CONVENTIONAL) {// 燃油车
            lay_oil_consumption.setVisibility(View.VISIBLE); // 显示燃油车燃油选项
            line9.setVisibility(View.VISIBLE); // 显示燃油车底部图片
            lay_elec_consumption.setVisibility(View.GONE); // 隐藏电动车燃油选项
            line10.setVisibility(View.GONE); // 隐藏电动车底部图片
        } else if (currentType == TRUCK_ELECTRIC) {// 电动车
            lay_elec_consumption.setVisibility(View.VISIBLE); // 显示电动车燃油选项
            line10.setVisibility(View.VISIBLE); // 显示电动车底部图片
            lay_oil_consumption.setVisibility(View.GONE); // 隐藏燃油车燃油选项
            line9.setVisibility(View.GONE); // 隐藏燃油车底部图片
        } else if (currentType == TRUCK_HYBRID) {// 混合动力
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

    /*
     * Drives the add-vehicle settings screen. It switches the form between truck and passenger-car
     * modes and keeps a separate province and plate for each mode, opens picker dialogs for each
     * vehicle attribute, and writes the choices into the shared Information object. The plate text
     * feeds updateNewEnergy, which can lock the energy-type and plate-color pickers. currentType and
     * isNewEnergy decide which consumption rows updateNewEnergyView shows. appear rebuilds the view
     * state only when isViewChange reports a change. Leaving the screen, through back or the back
     * button, is allowed only when canBackEnvironment passes; otherwise a confirm dialog is shown.
     */

    /**
     * 根据车牌号更新新能源相关的能源类型和车牌颜色
     * 
     * @param str
     */
    private void updateNewEnergy(String str) {
        // Pushed before any early return, so the energy dialog always matches the current flag.
        vehicleEnergyTypeDialogHelper.setNewEnergy(isNewEnergy);
        // Only plates of at least 7 characters are inspected; shorter or empty plates unlock both
        // pickers and show the emission-standard row again.
        if (!TextUtils.isEmpty(str) && str.length() >= 7) {
            ll_vehicle_national.setVisibility(View.GONE);
            btn_veh_plate_color.setClickable(false);
            // Truck mode (vechileType 0) checks the character at index 6, car mode the one at
            // index 1. Example: for "ABCDEFD" in truck mode, index 6 is 'D', so energy becomes 4,
            // color 16 and the energy picker is locked; in car mode index 1 is 'B', so the code
            // falls through.
            if (information.vechileType == 0) {
                if (str.charAt(6) == 'D') {
                    setEnergyType(4);
                    setPlateColor(16);
                    btn_veh_energy.setClickable(false);
                    return;
                }
                if (str.charAt(6) == 'F') {
                    setEnergyType(2);
                    setPlateColor(16);
                    btn_veh_energy.setClickable(false);
                    return;
                }
                // With no D/F match, energy is forced only when currentType is 0; other types keep
                // the energy already chosen.
                if(currentType == TRUCK_CONVENTIONAL){
                    setEnergyType(4);
                }
            } else {
                if (str.charAt(1) == 'D') {
                    setEnergyType(4);
                    setPlateColor(16);
                    btn_veh_energy.setClickable(false);
                    return;
                }
                if (str.charAt(1) == 'F') {
                    setEnergyType(2);
                    setPlateColor(16);
                    btn_veh_energy.setClickable(false);
                    return;
                }
                if(currentType == TRUCK_CONVENTIONAL){
                    setEnergyType(4);
                }
            }
            // A plate that is long enough but has no D/F match still gets color 16. The energy
            // picker is re-enabled, while the plate-color picker stays locked from the earlier
            // setClickable(false).
            setPlateColor(16);
            btn_veh_energy.setClickable(true);
        } else {
            // The short-plate branch restores both pickers and the national row hidden by the
            // long-plate branch.
            btn_veh_energy.setClickable(true);
            btn_veh_plate_color.setClickable(true);
            ll_vehicle_national.setVisibility(View.VISIBLE);
        }
    }
    
    public void updateNewEnergyView() {
            // Values other than 0, 1 and 2 leave every row's visibility as it was.
            if (currentType == TRUCK_HYBRID) {
                updateTextEnergy();
                lay_elec_consumption.setVisibility(View.VISIBLE);
                line10.setVisibility(View.VISIBLE);
                lay_oil_consumption.setVisibility(View.VISIBLE);
                line9.setVisibility(View.VISIBLE);
            } else if (currentType == TRUCK_ELECTRIC) {
                lay_elec_consumption.setVisibility(View.VISIBLE);
                line10.setVisibility(View.VISIBLE);
                lay_oil_consumption.setVisibility(View.GONE);
                line9.setVisibility(View.GONE);
            } else if (currentType == TRUCK_CONVENTIONAL) {
                lay_oil_consumption.setVisibility(View.VISIBLE);
                line9.setVisibility(View.VISIBLE);
                lay_elec_consumption.setVisibility(View.GONE);
                line10.setVisibility(View.GONE);
            }
        // updateTextEnergy can run twice here (currentType 2 and new energy); the second run is
        // harmless because the text has already been reset.
        if (isNewEnergy) {
            updateTextEnergy();
            img_required_12.setVisibility(View.GONE);
        } else {
            img_required_12.setVisibility(View.VISIBLE);
        }
        vehicleEnergyTypeDialogHelper.setNewEnergy(isNewEnergy);
    }
    
    /**
     * Resets the energy selection only if the shown text equals the type1 or type2 label. It then
     * shows the grey placeholder prompt and clears information.energy to 0; any other text is left
     * alone.
     */
    private void updateTextEnergy() {
        if (txt_select_energy
                .getText()
                .toString()
                .equals(ResourcesUtils
                        .getString(R.string.fdnavi_fd_vehicle_energy_type1))
                || txt_select_energy
                        .getText()
                        .toString()
                        .equals(ResourcesUtils
                                .getString(R.string.fdnavi_fd_vehicle_energy_type2))) {
            txt_select_energy
            .setText(ResourcesUtils
                    .getString(R.string.fdnavi_fd_vehicle_set_energy_type));
            txt_select_energy
                    .setTextColor(context.getResources().getColor(
                            R.color.fdnavi_color_7e7f86));
            information.energy = 0;
        }
    }
    
    /**
     * Returns false for text outside [min, max] and focuses the field. Over-long text is also cut
     * to max, e.g. max 5 with "123456" leaves "12345", and the caller must validate again.
     */
    private boolean verifyLength(EditText editText,int min, int max) {
        String content = editText.getText().toString();
        if (content.length() > max) {
            editText.setText(content.substring(0, max));
            focusEditText(editText);
            return false;
        }
        if (content.length() < min) {
            focusEditText(editText);
            return false;
        }
        return true;
    }
    
    /**
     * Same rule as verifyLength, but on the plate view; focus always goes to plateNumberView,
     * whichever view was passed in.
     */
    private boolean verifyPlateNumerLength(PlateNumberView2 editText,int min, int max) {
        String content = editText.getPlateNumberText();
        if (content.length() > max) {
            editText.setViewText(content.substring(0, max));
            plateNumberView.requestFocus();
            return false;
        }
        if (content.length() < min) {
            plateNumberView.requestFocus();
            return false;
        }
        return true;
    }
    
    /**
     * True means the value is rejected: a non-positive number ("0", "-2") or unparseable text
     * ("abc"). "3.5" and the empty string return false. A null argument throws on equals.
     */
    private boolean zeroCheck(String str) {
        if (str.equals("")) {
            return false;
        }
        try {
            double value = Double.parseDouble(str);
            if (value <= 0) {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }
    
    @Override
    public void appear() {
        // Order matters: context must be set before the views, page data, input and dialogs are
        // set up, because handlers and updateTextEnergy read it.
        if (!isViewChange()){
            return;
        }
        context = GlobalUtil.getContext();
        bindViews();
        obtainPageData();
        initInput();
        initDialog();
    }

    @Override
    public SettingVehicleAddPage.TruckPageData getPageData() {
        // The cast throws ClassCastException if the page was given a different page-data type.
        return (SettingVehicleAddPage.TruckPageData) super.getPageData();
    }

    @Override
    public void injectView() {
        if (viewInjector == null) {
            viewInjector = SettingVehicleAddViewerAspect.aspectOf().createInjector(this);
        }
        viewInjector.injectView();
    }

    @Override
    public void injectViewToSubViewer() {
        if (viewInjector == null) {
            viewInjector = SettingVehicleAddViewerAspect.aspectOf().createInjector(this);
        }
        viewInjector.injectViewToSubViewer();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press and shows the confirm dialog; false lets the
        // default back handling proceed.
        if (!canBackEnvironment()) {
            initConfirmDialog();
            confirmDialog.show();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            if (canBackEnvironment()) {
                // When opened with the CheckTruckInformationTask tag, the page is marked to be
                // skipped, navigation goes back, and any pending task of that class is completed.
                // The tag is then cleared so a later back does not complete it again.
                if ("CheckTruckInformationTask".equals(getPageData()
                        .getPageTag())) {
                    getPage().setSkip(true);
                    PageManager.back();
                    final BaseTask task = TaskManager.getInstance().getTask(
                            CheckTruckInformationTask.class);
                    if (task != null) {
                        task.complate();
                    }
                    getPageData().setPageTag("");
                } else {
                    PageManager.back();
                }
            } else {
                initConfirmDialog();
                confirmDialog.show();
            }
        } else if (v.getId() == R.id.btn_truck_options) {
            // 货车选项
            showKeyboard(false);
            if (truckListController.canAddTruck()) {
                btn_passenger_car_options.setSelected(false);
                btn_truck_options.setSelected(true);
                // vechileType 0 is what updateNewEnergy uses to pick index 6 of the plate.
                information.vechileType = 0;
                // Restores the truck-mode province and plate; when these are unset, the province
                // prompt and an empty plate are shown.
                if (!TextUtils.isEmpty(truckCity)) {
                    btn_licence_plate.setText(truckCity);
                } else {
                    btn_licence_plate.setText(context.getResources().getString(
                            R.string.fdnavi_fd_vehicle_choose_province));
                }
                if (!TextUtils.isEmpty(truckLicence)) {
                    plateNumberView.setViewText(truckLicence);
                } else {
                    plateNumberView.setViewText("");
                }

                lay_truck_parameters_details1.setVisibility(View.VISIBLE);
                lay_truck_parameters_details2.setVisibility(View.VISIBLE);
                GlobalUtil.hideKeyboard();
            } else {
                ToastUtil.showToast(context.getResources().getString(
                        R.string.fdnavi_fd_vehicle_addtruck_upper_limit));
            }

        } else if (v.getId() == R.id.btn_passenger_car_options) {
            // 客车
            showKeyboard(false);
            if (truckListController.canAddCar()) {
                btn_passenger_car_options.setSelected(true);
                btn_truck_options.setSelected(false);
                // vechileType 1 makes updateNewEnergy read index 1 of the plate.
                information.vechileType = 1;
                if (!TextUtils.isEmpty(carCity)) {
                    btn_licence_plate.setText(carCity);
                } else {
                    btn_licence_plate.setText(context.getResources().getString(
                            R.string.fdnavi_fd_vehicle_choose_province));
                }
                if (!TextUtils.isEmpty(carLicence)) {
                    plateNumberView.setViewText(carLicence);
                } else {
                    plateNumberView.setViewText("");
                }

                lay_truck_parameters_details1.setVisibility(View.GONE);
                lay_truck_parameters_details2.setVisibility(View.GONE);
                GlobalUtil.hideKeyboard();
            } else {
                ToastUtil.showToast(context.getResources().getString(
                        R.string.fdnavi_fd_vehicle_addcar_upper_limit));
            }

        } else if (v.getId() == R.id.btn_vehicle_delete) {
            // 删除车辆
            if (vehicleDeleteDialog == null) {
                // Built only once; later clicks reuse the same dialog.
                initVehicleDeleteDialog();
            }
            vehicleDeleteDialog.show();

        } else if (v.getId() == R.id.btn_licence_plate) {
            // 选中的省份
            vehicleCityDialog
                    .setSelectButton((btn_licence_plate.getText().toString()));
            // The province dialog opens with the current button text preselected.
            vehicleCityDialog.showDialog();

        }else if (v.getId() == R.id.lay_veh_set_brand_model) {
            showKeyboard(false);
            // Opens the brand/model page for a result with request code 3.
            PageManager.goForResult(new SettingVehicleBrandModelsPage(), 3);
        } else if (v.getId() == R.id.lay_select_veh_type || v.getId()==R.id.txt_select_veh_type
                ||v.getId()==R.id.btn_select_veh_type) {
            // 选中车辆类型
            showKeyboard(false);
            vehicleTypeDialog
                    .setSelectButton((txt_select_veh_type.getText().toString()));
            vehicleTypeDialog.showDialog();

        } else if (v.getId() == R.id.lay_status_main_car
                || v.getId() == R.id.btn_main_car) {
            // Index 0 selects the main vehicle and 1 the trailer. The required stars and edit
            // fields are refreshed after each switch.
            selectMainOrTrain(0);
            starIsShow();
            refreshMainEditValue();

        } else if (v.getId() == R.id.lay_status_train_car||v.getId()==R.id.btn_train_car) {
            selectMainOrTrain(1);
            starIsShow();
            refreshTrainEditValue();
        }else if(v.getId() == R.id.lay_select_main_car){
            selectMainTap();
        }else if(v.getId() == R.id.lay_select_train_car){
            selectTrainTap();
        } else if (v.getId() == R.id.btn_veh_axle_number) {
            // 选中车牌轴
            showKeyboard(false);
            vehicleAxleNumberDialog
                    .setSelectButton((txt_select_veh_axle_number.getText()
                            .toString()));
            vehicleAxleNumberDialog.showDialog();

        }else if (v.getId() == R.id.btn_vehicle_national) { // 国四/国五
            // 选中国标
            showKeyboard(false);
            vehicleNationalStandardDialog.setSelectButton((txt_select_veh_national.getText().toString()));
            vehicleNationalStandardDialog.showDialog();

        }else if (v.getId() == R.id.btn_vehicle_tyre) { // 轮胎
            // 选中轮胎
            showKeyboard(false);
            vehicleTyreDialog.setSelectButton((txt_select_veh_tyre.getText().toString()));
            vehicleTyreDialog.showDialog();

        }else if (v.getId() == R.id.btn_vehicle_oil) { 
            // 选中燃油
            showKeyboard(false);
            vehicleOilDialog.setSelectButton((txt_select_veh_oil.getText().toString()));
            vehicleOilDialog.showDialog();
            
        } else if (v.getId() == R.id.width_vehicle_detailed_regulations
                || v.getId() == R.id.height_vehicle_detailed_regulations) {

            // The width and height regulation links both open the same page.
            PageManager.go(new SettingVehicleParameterRegulationPage());

        } else if (v.getId() == R.id.btn_truck_save) {
            // 保存
            saveVehicleInformation();
        }else if(v.getId() == R.id.btn_total_weight_example){
            onClickExampleButton(1);
        }else if (v.getId() == R.id.btn_axle_number_example) {
            onClickExampleButton(2);
        }else if (v.getId() == R.id.btn_load_weight_example) {
            onClickExampleButton(3);
        }else if(v.getId() == R.id.btn_veh_energy){
            showKeyboard(false);
            vehicleEnergyTypeDialogHelper.setSelectButton((txt_select_energy.getText().toString()));
            vehicleEnergyTypeDialogHelper.showDialog();
        }else if(v.getId() == R.id.btn_veh_plate_color){
            showKeyboard(false);
            vehiclePlateColorDialogHelper.setSelectButton((txt_select_plate_color.getText().toString()));
            vehiclePlateColorDialogHelper.showDialog();
        }else if (v.getId() == R.id.lay_vehicle_b_etc) {
            // An empty ETC text preselects the literal "是" in the dialog.
            vehicleEtcDialogHelper.setSelectButton((txt_select_etc.getText().toString().equals("")?"是":txt_select_etc
                    .getText().toString()));
            vehicleEtcDialogHelper.showDialog();
            
        }
    }

    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            // When landscape is supported, the same portrait layout is used for both orientations,
            // with a layout count of 2.
            myViewerParam.value = R.layout.fdnavi_fdsetting_vehicle_add_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_vehicle_add_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_vehicle_add_por;
            myViewerParam.layoutCount = 1;
        }
    }

    /**
     * 显示或隐藏车牌输入键盘
     * @param isShow
     */
    public void showKeyboard(boolean isShow) {
        if (isShow) {
            keyboardView.setVisibility(View.VISIBLE);
        } else {

            keyboardView.setVisibility(View.INVISIBLE);
        }
    }
    

    public void updateBrandModel(Information information) {
        // The tip is hidden and the selection shown even when the argument is null; only non-null
        // input copies text, image and icon into this.information.
        txt_tip_brand_model.setVisibility(View.GONE);
        txt_select_veh_brand_model.setVisibility(View.VISIBLE);
        if(information != null){
            txt_select_veh_brand_model.setText(information.brandModelTxt);
            // The stored text is read back from the TextView, so it matches what is displayed.
            this.information.brandModelTxt = txt_select_veh_brand_model.getText().toString();
            this.information.brandModelImg = information.brandModelImg;
            this.information.icon = information.icon;
        }
    }
    
    public void updateOil(Information information) {
        // Same pattern as updateBrandModel, for the fuel field: the display is always switched,
        // and commonOil is copied only when the argument is not null.
        txt_tip_oil.setVisibility(View.GONE);
        txt_select_veh_oil.setVisibility(View.VISIBLE);
        if(information != null){
            txt_select_veh_oil.setText(information.commonOil);
            this.information.commonOil = txt_select_veh_oil.getText().toString();
        }
    }
    
    public void updateTyre(Information information) {
        // Same pattern for tyres: commonTyre is stored as read back from the TextView.
        txt_tip_tyre.setVisibility(View.GONE);
        txt_select_veh_tyre.setVisibility(View.VISIBLE);
        if(information != null){
            txt_select_veh_tyre.setText(information.commonTyre);
            this.information.commonTyre = txt_select_veh_tyre.getText().toString();
        }
    }
}
