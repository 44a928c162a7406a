/*
 * A top-anchored full-screen dialog shows the default truck's plate and type, and lets the user
 * choose a weight before route calculation: unloaded, fully loaded, or a typed current weight,
 * with an optional height row. Two text watchers keep each entry to at most two decimals. They
 * re-run range checks against the truck's empty weight, total weight and the per-axle policy
 * limit, turning the field red and showing a prompt when a check fails. A one-second Timer counts
 * the OK button down and confirms on its own; any click or weight or height edit stops it.
 * Confirming writes a valid weight and height back to the default truck, reports whether anything
 * changed to the OnConfirmListener, and dismisses.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.setting.SettingVehicleManagementPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.truckpolicy.TruckPolicy;
import com.fenmerex.navi.utils.CarsUtils;
import com.ellaza.android.MainActivity;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import com.wcl.notchfit.args.NotchProperty;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 车辆信息填写
 */
public class RouteCaculateTipDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {

    /**
     * Load-choice codes. They are persisted through CarsUtils' saved select button and passed to
     * setCurrentWeight. OTHER is the mode in which the user types the weight.
     */
    public static final int NO_LOAD = 0;
    public static final int FULL_LOAD = 1;
    public static final int OTHER = 2;
    /**
     * Upper bounds for the typed values. A weight above MAX_WEIGHT gets code 1 from checkRange1
     * and is not saved. A height above MAX_HEIGHT gets code 4 from checkHeightRange, which
     * disables OK.
     */
    public static final int MAX_WEIGHT = 99;
    public static final int MAX_HEIGHT = 10;
    /**
     * Scheduled once in onCreate. stopTimer cancels it and sets it to null, and setConfirmTime
     * treats null as the signal to ignore any tick already queued.
     */
    public Timer timer = new Timer();
    /**
     * Seconds left on the countdown. The first tick runs with zero delay and drops it to 10, so
     * the button first shows 10s. onConfirm runs on the tick that brings it to 0, about ten
     * seconds later.
     */
    public int count = 11;
    /**
     * Reset by onConfirm, then set by saveTruckTotalWeight when the stored weight or height string
     * differs from the typed one. Its value is what the listener receives.
     */
    public boolean bChange = false;

    public RouteCaculateTipDialog(Context context) {
        super(context, R.style.fdnavi_MyDialog);
        // Full-screen flags are set here in the constructor, so they are in place before the
        // window is first shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fdnavi_fdroute_caculate_tip_dialog);
        // Width fills the screen and height wraps the content. The gravity change below only takes
        // effect once setAttributes runs after the padding is chosen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.gravity = Gravity.TOP;
        //全面屏特殊处理
        NotchProperty notchProperty = HmiCommondata.getG_instance().getNotchProperty();
        // With a notch, its height plus 5 px goes into the top padding: for example, notchHeight
        // 80 in rotation 0 gives 85. In landscape the notch height is also added to the left inset
        // and used for the right one. Rotations other than 0, 90 and 270 leave the padding
        // untouched.
        if (notchProperty != null && notchProperty.isNotchEnable()) {
            int notchHeight = notchProperty.getNotchHeight();
            int display = LayoutUtils.getDisplayRotation(MainActivity.getInstance());
            if (display == 0) {
                getWindow().getDecorView().setPadding(GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), notchHeight + 5, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), 0);
            } else if (display == 90 || display == 270) {
                getWindow().getDecorView().setPadding(GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_169) + notchHeight, notchHeight + 5, notchHeight + 5, 0);
            }
        } else {
            int display = LayoutUtils.getDisplayRotation(MainActivity.getInstance());
            if (display == 0) {
                getWindow().getDecorView().setPadding(GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), 5, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), 0);
            } else if (display == 90 || display == 270) {
                getWindow().getDecorView().setPadding(GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_169), 0, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), 0);
            }
        }
        getWindow().setAttributes(attrs);
        // Order matters. bindView must fill the view fields before init reads them. init fills the
        // weight and height fields before any watcher is attached, so the initial fill neither
        // re-runs the checks nor stops the countdown. startTimer runs last, once btn_ok exists.
        bindView();
        init();
        setCurrentWeightFocus();
        startTimer();
    }

    /**
     * Recomputes only the decor padding for the current rotation, with the same rules as onCreate.
     * Gravity and size set in onCreate stay as they are.
     */
    public void resetLayout() {
        //全面屏特殊处理
        NotchProperty notchProperty = HmiCommondata.getG_instance().getNotchProperty();
        if (notchProperty != null && notchProperty.isNotchEnable()) {
            int notchHeight = notchProperty.getNotchHeight();
            int display = LayoutUtils.getDisplayRotation(MainActivity.getInstance());
            if (display == 0) {
                getWindow().getDecorView().setPadding(GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), notchHeight + 5, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), 0);
            } else if (display == 90 || display == 270) {
                getWindow().getDecorView().setPadding(GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_169) + notchHeight, notchHeight + 5, notchHeight + 5, 0);
            }
        } else {
            int display = LayoutUtils.getDisplayRotation(MainActivity.getInstance());
            if (display == 0) {
                getWindow().getDecorView().setPadding(GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), 5, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), 0);
            } else if (display == 90 || display == 270) {
                getWindow().getDecorView().setPadding(GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_169), 0, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), 0);
            }
        }
    }

    /**
     * View references stay null until bindView runs inside onCreate. setHeightContentHidden and
     * the focus helpers check for null for that reason.
     */
    public TextView txt_number;
    public TextView txt_truck_type;
    public ViewGroup lay_no_load;
    public ViewGroup lay_full_load;
    public ViewGroup lay_current_weight ;
    public ViewGroup lay_vehicle_current_total_weight_prompt;
    public ViewGroup lay_vehicle_current_total_weight_prompt2;
    public ViewGroup lay_vehicle_current_height_prompt;
    public TextView current_total_weight_tip;
    public TextView current_total_weight_tip2;
    public TextView current_height_tip;
    public ViewGroup lay_tip_again;
    public Button btn_tip_again;
    public Button btn_ok;
    public Button btn_more;
    public EditText et_currentWeight;
    public TextView txt_tip;
    public RelativeLayout rel_height_content;
    public EditText edit_current_height;

    private void bindView() {
        txt_number = findViewById(R.id.txt_number);
        // The plate label takes focus first. onCreate later moves focus to the weight field
        // through setCurrentWeightFocus.
        txt_number.requestFocus();
        txt_truck_type = findViewById(R.id.txt_truck_type);
        lay_no_load = findViewById(R.id.lay_no_load);
        lay_full_load = findViewById(R.id.lay_full_load);
        lay_current_weight = findViewById(R.id.lay_current_weight);
        et_currentWeight = findViewById(R.id.edit_current_weight);

        lay_vehicle_current_total_weight_prompt = findViewById(R.id.lay_vehicle_current_total_weight_prompt);
        current_total_weight_tip = findViewById(R.id.current_total_weight_tip);
        lay_vehicle_current_total_weight_prompt2 = findViewById(R.id.lay_vehicle_current_total_weight_prompt2);
        current_total_weight_tip2 = findViewById(R.id.current_total_weight_tip2);
        lay_vehicle_current_height_prompt = findViewById(R.id.lay_vehicle_current_height_prompt);
        current_height_tip = findViewById(R.id.current_height_tip);

        lay_tip_again = findViewById(R.id.lay_tip_again);
        btn_tip_again = findViewById(R.id.btn_tip_again);
        btn_ok = findViewById(R.id.btn_ok);
        btn_more = findViewById(R.id.btn_more);
        txt_tip = findViewById(R.id.txt_tip);

        rel_height_content = findViewById(R.id.rel_height_content);
        edit_current_height = findViewById(R.id.edit_current_height);

        // The two edit fields are not registered for clicks here; init gives them touch listeners
        // instead.
        lay_no_load.setOnClickListener(this);
        lay_full_load.setOnClickListener(this);
        lay_current_weight.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        btn_tip_again.setOnClickListener(this);
        lay_tip_again.setOnClickListener(this);

        // heightContentHidden defaults to true, so the height row stays hidden unless
        // setHeightContentHidden(false) is called before or after the dialog is created.
        rel_height_content.setVisibility(heightContentHidden ? View.GONE : View.VISIBLE);
    }

    /**
     * 当前载重输入监听
     */
    public TextWatcher currentWeightWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // checkDot may call setText, which would fire this watcher again and recurse. The
            // watcher detaches itself around the call and reattaches afterwards.
            et_currentWeight.removeTextChangedListener(currentWeightWatcher);
            checkDot(s, et_currentWeight);
            et_currentWeight.addTextChangedListener(currentWeightWatcher);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any change to the weight text stops the countdown, so the dialog never auto-confirms
            // while the user is editing. The default truck is cloned, so these checks only read a
            // copy.
            stopTimer();
            String editString = s.toString();
            Information tmpTruck = TruckListController.getInstance().getDefaultTruck().clone();
            // checkRange1 codes: 3 means empty, 0 means zero or below, 1 means above 99, and 2
            // means in range or unparsable. For example, "99.5" gives 1, a red field and the
            // weight prompt.
            int valueR3 = checkRange1(editString, 0, MAX_WEIGHT);
            if (valueR3 == 3) {
                lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
                current_total_weight_tip.setText(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
                        GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
            } else if (valueR3 == 0) {
                lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
                current_total_weight_tip.setText(String.format(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_prompt_0),
                        GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
                et_currentWeight.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_red));
            } else if (valueR3 == 1) {
                lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
                current_total_weight_tip.setText(String.format(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_weight_prompt),
                        GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
                et_currentWeight.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_red));
            } else {
                lay_vehicle_current_total_weight_prompt.setVisibility(View.GONE);
                et_currentWeight.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_black));
            }

            boolean moreThanEmptyWeight = false;
            boolean overTotalWeight = false;
            boolean overLimitWeight = false;

            // Main-car trucks are checked against emptyWeight, weight and axleNumber. Any other
            // status uses the train* fields instead.
            if (tmpTruck.vehicleStatus.equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
                if (valueR3 == 2) {
                    //检测当前载重不能超过空载重和总载重
                    moreThanEmptyWeight = judgeCurrentAndEmpty(tmpTruck.emptyWeight, editString);
                    overTotalWeight = judgeCurrentAndTotal(tmpTruck.weight, editString);
                    overLimitWeight = judgeCurrentAndLimitWeight(tmpTruck.axleNumber, editString);
                    // The three flags are only computed when the text is in range, so an empty or
                    // out-of-range value keeps the prompt chosen above.
                    showCurrentTips(moreThanEmptyWeight, overTotalWeight, overLimitWeight);
                } else if (valueR3 == 3) {
                    // An emptied field gets a hint showing the allowed range for its axle count.
                    initEditCurrentTextHint(tmpTruck.axleNumber);//初始化对应的提示
                }
            } else {
                if (valueR3 == 2) {
                    moreThanEmptyWeight = judgeCurrentAndEmpty(tmpTruck.trainEmptyWeight, editString);
                    overTotalWeight = judgeCurrentAndTotal(tmpTruck.trainWeight, editString);
                    overLimitWeight = judgeCurrentAndLimitWeight(tmpTruck.trainAxleNumber, editString);
                    showCurrentTips(moreThanEmptyWeight, overTotalWeight, overLimitWeight);
                } else if (valueR3 == 3) {
                    initEditCurrentTextHint(tmpTruck.trainAxleNumber);//初始化对应的提示
                }
            }
        }
    };

    /**
     * Height input uses the same self-detaching reformat as the weight watcher. Its validation,
     * and the OK enable state, go through updateHeightValueError.
     */
    public TextWatcher currentHeightWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            edit_current_height.removeTextChangedListener(currentHeightWatcher);
            checkDot(s, edit_current_height);
            edit_current_height.addTextChangedListener(currentHeightWatcher);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            stopTimer();
            String editString = s.toString();
            updateHeightValueError(editString);
        }
    };

    /**
     * Without a dot the text is cut to two characters, and with a dot to two decimals. A lone dot
     * becomes "0.", and a leading zero followed by a digit is dropped. Examples: "12.345" becomes
     * "12.34", "123" becomes "12", "." becomes "0." and "05" becomes "5". Each rewrite moves the
     * cursor to the end of the new text.
     */
    private void checkDot(CharSequence s, EditText editText) {
        String temp = s.toString();
        if (temp.contains(".")) {
            int posDot = temp.indexOf(".");
            if (s.length() - 1 - posDot > 2) {
                temp = s.toString().subSequence(0, posDot + 3).toString();
                editText.setText(temp);
                editText.setSelection(temp.length());
            }
        } else {
            if (s.length() > 2) {
                temp = s.toString().substring(0, 2);
                editText.setText(temp);
                editText.setSelection(temp.length());
            }
        }
        // temp already holds any truncated text, so the dot and leading-zero rules below see the
        // shortened value.
        String tmpStr = temp.trim().substring(0);
        if (tmpStr.equals(".")) {
            temp = "0" + temp;
            editText.setText(temp);
            editText.setSelection(2);
        }
        // "0.5" is kept because the second character is a dot. For "05", the text from the field's
        // second character to its end, "5", replaces the field, with the cursor after the first
        // character.
        if (temp.startsWith("0") && temp.trim().length() > 1) {
            tmpStr = temp.substring(1, 2);
            if (!tmpStr.equals(".")) {
                editText.setText(temp.subSequence(1, editText.length()));
                editText.setSelection(1);
            }
        }
    }

    /**
     * Returns 1 for empty and 2 for a value at or below minHeight. It returns 3 for a value above
     * 4 up to maxHeight, and 4 above maxHeight. A value above minHeight up to 4, or unparsable
     * text, falls through to 0. For example, "3.5" gives 0, "6" gives 3 and "10.5" gives 4.
     */
    private int checkHeightRange(String editStr, int minHeight, int maxHeight) {
        if (TextUtils.isEmpty(editStr))     //空
            return 1;
        try {
            double height = Double.parseDouble(editStr);
            if (height <= minHeight)
                return 2;
            if (height > 4 && height <= maxHeight)
                return 3;
            if (height > maxHeight) {
                return 4;
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * 检测输入值范围：空返回3，不大于下限返回0，超过上限返回1，其余返回2
     *
     * @param editString
     * @return
     */
    private int checkRange1(String editString, int left, int right) {
        if (TextUtils.isEmpty(editString))     //空
            return 3;
        try {
            double currentNum = Double.parseDouble(editString);
            if (currentNum <= left) {
                return 0;
            } else {
                if (currentNum > right)
                    return 1;
                else
                    return 2;
            }
        } catch (Exception ex) {
        }
        // A parse failure ends up here and is handled like an in-range value.
        return 2;
    }

    /**
     * Returns true when the current weight is strictly greater than the total. For example, total
     * "18" with current "20" gives true. A null or empty argument gives false, but an unparsable
     * number gives true.
     */
    private boolean checkRange3(String totalSum, String currentSum) {
        if (totalSum == null || currentSum == null)
            return false;
        if (TextUtils.isEmpty(totalSum) || TextUtils.isEmpty(currentSum)) {
            return false;
        }
        try {
            double currentNum = Double.parseDouble(currentSum);
            double totalNum = Double.parseDouble(totalSum);
            if (currentNum <= totalNum) {
                return false;
            } else {
                return true;
            }
        } catch (Exception ex) {
        }
        return true;
    }

    /**
     * 检测当前载重不能小于空载重
     *
     * @param emptyW
     * @param currentW
     * @return
     */
    private boolean checkRange7(String emptyW, String currentW) {
        // Returns true when the current weight is strictly below the empty weight, for example
        // empty "4.5" with current "3". Null, empty or unparsable input gives false.
        if (emptyW == null || currentW == null)
            return false;
        if (TextUtils.isEmpty(emptyW) || TextUtils.isEmpty(currentW)) {
            return false;
        }
        try {
            double currentNum = Double.parseDouble(currentW);
            double emptyNum = Double.parseDouble(emptyW);
            return currentNum < emptyNum;
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Axle labels "2轴" through "6轴" map to 2 through 6. Any other label maps to 1, which is then
     * used for the policy limit lookup.
     */
    private int getAxleNum(String axleNumber) {
        if (axleNumber.equals("2轴")) {
            return 2;
        } else if (axleNumber.equals("3轴")) {
            return 3;
        } else if (axleNumber.equals("4轴")) {
            return 4;
        } else if (axleNumber.equals("5轴")) {
            return 5;
        } else if (axleNumber.equals("6轴")) {
            return 6;
        }
        return 1;
    }

    /**
     * 去掉小数末尾的0，最多保留两位小数
     */
    private String formatWeight(String editString) {
        // Traces: "12.500" loses its trailing zeros and becomes "12.5". "3.00" becomes "3." and
        // then "3" once the bare dot is removed. "1.234" is cut to "1.23". Text without a dot,
        // such as "10", is returned unchanged, so its zero stays. If an exception occurs, the text
        // as trimmed so far is returned.
        try {
            if (TextUtils.isEmpty(editString))
                return editString;
            if (!editString.contains("."))
                return editString;
            int posDot = editString.indexOf(".");
            while (true) {
                String weightNo = String.valueOf(editString.charAt(editString.length() - 1));
                if (weightNo.equals("0")) {
                    editString = editString.substring(0, editString.length() - 1);
                } else {
                    break;
                }
            }
            if (editString.length() > posDot + 2) {
                editString = editString.substring(0, posDot + 3);
            }
            String dotNo = String.valueOf(editString.charAt(editString.length() - 1));
            if (dotNo.equals(".")) {
                editString = editString.substring(0, editString.length() - 1);
            }
        } catch (Exception ex) {
        }
        return editString;
    }

    /**
     * 当前载重，空载重，载重信息
     *
     * @param moreThanEmptyWeight
     * @param overTotalWeight
     * @param overLimitWeight
     */
    private void showCurrentTips(boolean moreThanEmptyWeight, boolean overTotalWeight, boolean overLimitWeight) {
        // Only one message shows at a time. The axle limit wins over the total weight, which wins
        // over the empty-weight check. The limit message reads axleNum and limitWeight, so
        // judgeCurrentAndLimitWeight must run first. moreThanEmptyWeight is true when the current
        // weight is below the empty weight, as computed by checkRange7.
        if (overLimitWeight) {
            lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
            current_total_weight_tip.setText(axleNum + "轴货车限重为" + limitWeight + "吨，请调整");
            et_currentWeight.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_red));
        } else {
            if (overTotalWeight) {
                lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
                current_total_weight_tip.setText(String.format(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_alex_weight_prompt),
                        GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
                et_currentWeight.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_red));
            } else {
                if (moreThanEmptyWeight) {
                    lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
                    current_total_weight_tip.setText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_current_exceed_empty));
                    et_currentWeight.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_red));
                } else {
                    lay_vehicle_current_total_weight_prompt.setVisibility(View.GONE);
                    // When nothing fails, the text takes the skin-managed color rather than the
                    // fixed black used by the range checks.
                    int defTextColor = NaviSkinManager.getInstance().getColorId(R.attr.fdnavi_dynamic_text_blackColor);
                    et_currentWeight.setTextColor(defTextColor);
                }
            }
        }
    }

    //进入车管页面之后，弹框消失
    private void goTruckManagementPage() {
        // The dialog is dismissed before the management page opens. The countdown is already
        // stopped by onClick.
        dismiss();
        PageManager.go(new SettingVehicleManagementPage());
    }

    // 确认回调，参数表示车辆信息是否被修改
    public interface OnConfirmListener {
        /**
         * isModify carries bChange, which is true only when saveTruckTotalWeight actually wrote a
         * new weight or height.
         */
        void onConfirm(boolean isModify);
    }

    public OnConfirmListener onConfirmListener = null;

    /**
     * Written by judgeCurrentAndLimitWeight and read by showCurrentTips to build the limit
     * message.
     */
    public int axleNum = 0;
    public int limitWeight = 0;

    /**
     * The weight and height fields are filled, and the saved load choice restored, before any
     * watcher is attached. None of these setText calls re-run the watchers or stop the countdown.
     */
    private void init() {
        Information truck = TruckListController.getInstance().getDefaultTruck();
        String totalWeight = "";
        String axleNumber = "";
        if (truck != null) {
            txt_truck_type.setText("(" + truck.vehicleStatus + ")");
            // The plate shows the city prefix followed by the uppercased licence.
            txt_number.setText(truck.city + truck.licence.toUpperCase());
            String height = "";
            if (truck.vehicleStatus.equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
                et_currentWeight.setText(formatWeight(truck.currentWeight));
                totalWeight = truck.weight;
                axleNumber = truck.axleNumber;
                height = truck.height;
            } else {
                et_currentWeight.setText(formatWeight(truck.trainCurrentWeight));
                totalWeight = truck.trainWeight;
                axleNumber = truck.trainAxleNumber;
                height = truck.trainHeight;
            }
            // Height is validated before it is set so the prompt and OK state match the stored
            // value. The watcher that would normally do this is not attached yet.
            updateHeightValueError(height);
            edit_current_height.setText(height);
        } else {
            txt_number.setText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_no_license_plate_display));
        }
        // Restores the load choice from the previous session. Anything other than NO_LOAD or
        // FULL_LOAD opens the editable weight mode.
        if (CarsUtils.getInstance().getSaveSelectButton() == NO_LOAD) {
            onClickBtnNoLoad();
        } else if (CarsUtils.getInstance().getSaveSelectButton() == FULL_LOAD) {
            onClickBtnFullLoad();
        } else {
            onClickBtnCurrentEight();
            // The watcher is not attached yet, so the total and axle-limit checks are run here by
            // hand on the prefilled weight.
            boolean overTotalWeight = checkRange3(totalWeight, et_currentWeight.getText().toString());
            if (overTotalWeight) {
                lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
                current_total_weight_tip.setText(String.format(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_alex_weight_prompt),
                        GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
                et_currentWeight.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_red));
            } else {
                lay_vehicle_current_total_weight_prompt.setVisibility(View.GONE);
                int defTextColor = NaviSkinManager.getInstance().getColorId(R.attr.fdnavi_dynamic_text_blackColor);
                et_currentWeight.setTextColor(defTextColor);
            }
            boolean overLimit = false;
            int axleNum = getAxleNum(axleNumber);
            // A limit of -1 skips the policy check. change selects the wording that announces a
            // policy update instead of the plain limit message.
            int limitW = TruckPolicy.getInstance().getLimit(axleNum);
            boolean change = TruckPolicy.getInstance().getLimitChange(axleNum);
            if (limitW != -1 && !TextUtils.isEmpty(et_currentWeight.getText())) {
                BigDecimal currentNum = new BigDecimal(et_currentWeight.getText().toString());
                BigDecimal totalNum = new BigDecimal(limitW);
                // A compareTo result of 1 means strictly greater. For example, a current weight of
                // 18.5 against a limit of 18 shows the prompt, while exactly 18 does not.
                if (currentNum.compareTo(totalNum) == 1) {
                    lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
                    if (change) {
                        current_total_weight_tip.setText("由于政策调整，" + axleNum + "轴货车车货总限重改为" + limitW + "吨，请调整");
                    } else {
                        current_total_weight_tip.setText(axleNum + "轴货车限重为" + limitW + "吨，请调整");
                    }
                    et_currentWeight.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_red));
                    overLimit = true;
                } else {
                    // Being within the limit hides the prompt here regardless of the total check
                    // above. The text color is then settled from both flags in the step that
                    // follows.
                    lay_vehicle_current_total_weight_prompt.setVisibility(View.GONE);
                    int defTextColor = NaviSkinManager.getInstance().getColorId(R.attr.fdnavi_dynamic_text_blackColor);
                    et_currentWeight.setTextColor(defTextColor);
                }
            }
            // The final color comes from both results, so a total-weight failure still leaves the
            // field red.
            if (overTotalWeight || overLimit) {
                et_currentWeight.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_red));
            } else {
                int defTextColor = NaviSkinManager.getInstance().getColorId(R.attr.fdnavi_dynamic_text_blackColor);
                et_currentWeight.setTextColor(defTextColor);
            }
        }
        // Watchers and touch listeners are attached last. From here on, every edit re-validates
        // and stops the countdown.
        et_currentWeight.addTextChangedListener(currentWeightWatcher);
        et_currentWeight.setOnTouchListener(this);

        edit_current_height.addTextChangedListener(currentHeightWatcher);
        edit_current_height.setOnTouchListener(this);
    }

    /**
     * 根据车轴数设置编辑框提示
     *
     * @param tmpAixNum
     */
    private void initEditCurrentTextHint(String tmpAixNum) {
        // A hint only matters for an empty field. It shows 0 up to the policy limit for 2 to 6
        // axles, and 0 to MAX_WEIGHT for any other label.
        if (et_currentWeight.getText().toString().equals("")) {
            String editTip = "";
            if (tmpAixNum.equals("2轴")) {
                editTip = "0~" + TruckPolicy.getInstance().getLimit(2);
                et_currentWeight.setHint(editTip);
            } else if (tmpAixNum.equals("3轴")) {
                editTip = "0~" + TruckPolicy.getInstance().getLimit(3);
                et_currentWeight.setHint(editTip);
            } else if (tmpAixNum.equals("4轴")) {
                editTip = "0~" + TruckPolicy.getInstance().getLimit(4);
                et_currentWeight.setHint(editTip);
            } else if (tmpAixNum.equals("5轴")) {
                editTip = "0~" + TruckPolicy.getInstance().getLimit(5);
                et_currentWeight.setHint(editTip);
            } else if (tmpAixNum.equals("6轴")) {
                editTip = "0~" + TruckPolicy.getInstance().getLimit(6);
                et_currentWeight.setHint(editTip);
            } else {
                editTip = "0~" + MAX_WEIGHT;
                et_currentWeight.setHint(editTip);
            }
        }
    }


    /**
     * True when the current weight is below the empty weight, as computed by checkRange7.
     */
    private boolean judgeCurrentAndEmpty(String emptyW, String currentW) {
        boolean bExceed = false;
        if (emptyW != null && currentW != null) {
            bExceed = checkRange7(emptyW, currentW);
        }
        return bExceed;
    }

    /**
     * Side effect: axleNum is reset to 0 on every call, and limitWeight is refreshed for
     * showCurrentTips. Empty text, or a limit of -1, returns false.
     */
    private boolean judgeCurrentAndLimitWeight(String axleNumber, String currentW) {
        boolean bExceed = false;
        axleNum = 0;
        if (currentW.equals("")) {
            return bExceed;
        }
        axleNum = getAxleNum(axleNumber);
        limitWeight = TruckPolicy.getInstance().getLimit(axleNum);
        if (limitWeight == -1) {
            return bExceed;
        }
        BigDecimal currentNum = new BigDecimal(currentW);
        BigDecimal totalNum = new BigDecimal(limitWeight);
        if (currentNum.compareTo(totalNum) == 1) {
            bExceed = true;
        }
        return bExceed;
    }

    /**
     * True when the current weight exceeds the total weight, as decided by checkRange3, which also
     * returns true for unparsable numbers.
     */
    private boolean judgeCurrentAndTotal(String totalW, String currentW) {
        boolean bExceed = false;
        if (totalW != null && currentW != null) {
            bExceed = checkRange3(totalW, currentW);
        }
        return bExceed;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.edit_current_weight) {
            setCurrentWeightFocus();
        } else if (v.getId() == R.id.edit_current_height) {
            setCurrentHeightFocus();
        }
        return false;
    }

    /**
     * Defaults to true, which keeps the height row hidden and skips height validation in
     * updateHeightValueError.
     */
    public boolean heightContentHidden = true;

    public void setHeightContentHidden(boolean hidden) {
        this.heightContentHidden = hidden;
        // The null check allows a call before onCreate. In that case bindView applies the stored
        // flag when the views are created.
        if (rel_height_content != null)
            rel_height_content.setVisibility(heightContentHidden ? View.GONE : View.VISIBLE);
    }

    /**
     * The empty override means the back key never closes the dialog. It only closes through OK,
     * the countdown or the management page.
     */
    @Override
    public void onBackPressed() {

    }

    public void setCurrentHeightFocus() {
        if (edit_current_height != null) {
            edit_current_height.setFocusable(true);
            edit_current_height.setFocusableInTouchMode(true);
            edit_current_height.requestFocus();
            edit_current_height.setSelection(edit_current_height.length());
            InputMethodManager imm = (InputMethodManager) edit_current_height.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edit_current_height, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Restores the focusability that onClickBtnNoLoad and onClickBtnFullLoad remove, puts the
     * cursor at the end, and requests the soft keyboard with SHOW_IMPLICIT.
     */
    public void setCurrentWeightFocus() {
        if (et_currentWeight != null) {
            et_currentWeight.setFocusable(true);
            et_currentWeight.setFocusableInTouchMode(true);
            et_currentWeight.requestFocus();
            et_currentWeight.setSelection(et_currentWeight.length());
            InputMethodManager imm = (InputMethodManager) et_currentWeight.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_currentWeight, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void updateHeightValueError(String editString) {
        // While the height row is hidden, its prompt is cleared and OK is always enabled.
        if (heightContentHidden) {
            lay_vehicle_current_height_prompt.setVisibility(View.GONE);
            edit_current_height.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_black));
        } else {
            int valueR3 = checkHeightRange(editString, 0, MAX_HEIGHT);
            switch (valueR3) {
                case 1:
                    lay_vehicle_current_height_prompt.setVisibility(View.VISIBLE);
                    current_height_tip.setText(String.format(getContext().getString(R.string.fdnavi_fd_no_null),
                            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_current_height)));
                    break;
                case 2:
                    lay_vehicle_current_height_prompt.setVisibility(View.VISIBLE);
                    current_height_tip.setText(String.format(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_prompt_0),
                            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_current_height)));
                    edit_current_height.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_red));
                    break;
                case 3:
                    lay_vehicle_current_height_prompt.setVisibility(View.VISIBLE);
                    current_height_tip.setText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_height_max_remind));
                    edit_current_height.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_red));
                    break;
                case 4:
                    lay_vehicle_current_height_prompt.setVisibility(View.VISIBLE);
                    current_height_tip.setText(String.format(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_height_max_prompt),
                            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_current_height)));
                    edit_current_height.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_red));
                    break;
                default:
                    lay_vehicle_current_height_prompt.setVisibility(View.GONE);
                    edit_current_height.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_black));
                    break;
            }
            // Only code 4 (above MAX_HEIGHT) disables OK. Codes 1 to 3 show a prompt but leave OK
            // enabled, and code 1 leaves the text color unchanged.
            if (valueR3 == 4) {
                btn_ok.setEnabled(false);
                return;
            }
        }
        btn_ok.setEnabled(true);
    }

    /**
     * Hides the keyboard and locks the weight field. It then fills in the empty weight and
     * persists NO_LOAD as the saved choice.
     */
    private void onClickBtnNoLoad() {
        GlobalUtil.hideKeyboard();
        et_currentWeight.setFocusable(false);
        et_currentWeight.setFocusableInTouchMode(false);
        et_currentWeight.setEnabled(false);
        lay_no_load.setSelected(true);
        lay_full_load.setSelected(false);
        lay_current_weight.setSelected(false);
        setCurrentWeight(NO_LOAD);
        CarsUtils.getInstance().setSaveSelectButton(NO_LOAD);
    }

    /**
     * Same as the no-load handler, but fills in the total weight and persists FULL_LOAD.
     */
    private void onClickBtnFullLoad() {
        GlobalUtil.hideKeyboard();
        et_currentWeight.setFocusable(false);
        et_currentWeight.setFocusableInTouchMode(false);
        et_currentWeight.setEnabled(false);
        lay_no_load.setSelected(false);
        lay_full_load.setSelected(true);
        lay_current_weight.setSelected(false);
        setCurrentWeight(FULL_LOAD);
        CarsUtils.getInstance().setSaveSelectButton(FULL_LOAD);
    }

    /**
     * Re-enables the weight field and restores the stored current weight. setCurrentWeight(OTHER)
     * then moves focus into the field.
     */
    private void onClickBtnCurrentEight() {
        lay_no_load.setSelected(false);
        lay_full_load.setSelected(false);
        lay_current_weight.setSelected(true);
        et_currentWeight.setEnabled(true);
        setCurrentWeight(OTHER);
        CarsUtils.getInstance().setSaveSelectButton(OTHER);
    }

    private void onClickBtnTipAgain() {
        // Toggles the button's selected state and shows the tip text only while it is selected.
        btn_tip_again.setSelected(!btn_tip_again.isSelected());
        txt_tip.setVisibility(btn_tip_again.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Every click stops the countdown, including a click on OK itself.
        stopTimer();
        int id = v.getId();
        if (id == R.id.lay_no_load) {
            onClickBtnNoLoad();
        } else if (id == R.id.lay_full_load) {
            onClickBtnFullLoad();
        } else if (id == R.id.lay_current_weight) {
            onClickBtnCurrentEight();
        } else if (id == R.id.edit_current_weight) {
            setCurrentWeightFocus();
        } else if (id == R.id.edit_current_height) {
            setCurrentHeightFocus();
        } else if (id == R.id.btn_more) {
            goTruckManagementPage();
        } else if (id == R.id.btn_ok) {
            onConfirm();
        } else if (id == R.id.btn_tip_again || id == R.id.lay_tip_again) {
            onClickBtnTipAgain();
        }
    }

    /**
     * Order: stop the countdown, clear bChange, save, report bChange to the listener, then
     * dismiss. The countdown reaching 0 also calls this.
     */
    private void onConfirm() {
        stopTimer();
        bChange = false;
        //先保存修改的值
        saveTruckTotalWeight();
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm(bChange);
        }
        this.dismiss();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    /**
     * Nothing is saved, and bChange stays false, when the weight is empty, unparsable, at or below
     * 0 or above 99. The same applies to a height that is empty, unparsable, at or below 0 or
     * above 10, even while the height row is hidden. A vechileType other than 0, or a weight below
     * the empty weight, also saves nothing. For example, weight "12" with an empty height saves
     * nothing.
     */
    private void saveTruckTotalWeight() {
        String heightStr = edit_current_height.getText().toString();
        String currentW = et_currentWeight.getText().toString();
        if (currentW.equals("")) {
            return;
        }
        try {
            double currentNum = Double.parseDouble(currentW);
            if (currentNum > MAX_WEIGHT || currentNum <= 0) {
                return;
            }
        } catch (Exception ex) {
            return;
        }
        if (heightStr.equals("")) {
            return;
        }
        try {
            double heightNum = Double.parseDouble(heightStr);
            if (heightNum > MAX_HEIGHT || heightNum <= 0) {
                return;
            }
        } catch (Exception ex) {
            return;
        }
        Information truck = TruckListController.getInstance().getDefaultTruck();
        if (truck != null) {
            if (truck.vechileType != 0) {
                return;
            }
            if (truck.vehicleStatus.equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
                if (checkRange7(truck.emptyWeight, currentW)) {
                    return;
                }
                // This is a plain string comparison, so "12" against a stored "12.0" counts as a
                // change and overwrites the stored value.
                if (!truck.currentWeight.equals(currentW)) {
                    bChange = true;
                    truck.currentWeight = currentW;
                }
                if (!truck.height.equals(heightStr)) {
                    bChange = true;
                    truck.height = heightStr;
                }
            } else {
                if (checkRange7(truck.trainEmptyWeight, currentW)) {
                    return;
                }
                if (!truck.trainCurrentWeight.equals(currentW)) {
                    bChange = true;
                    truck.trainCurrentWeight = currentW;
                }
                if (!truck.trainHeight.equals(heightStr)) {
                    bChange = true;
                    truck.trainHeight = heightStr;
                }
            }
        }
        // Stores the truck object back through setDefaultTruck. Any of the early returns above
        // skips this.
        TruckListController.getInstance().setDefaultTruck(truck);
    }

    private void setConfirmTime() {
        // Timer ticks run on the Timer's own thread, so the work is posted to the main handler
        // before any view is touched.
        GlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // A tick queued before stopTimer can still arrive. The null check makes it do
                // nothing.
                if (timer == null) {
                    return;
                }
                count--;
                if (count == 0) {
                    // 倒计时结束自动确认
                    onConfirm();
                }
                String text = "确定(" + count + "s)";
                btn_ok.setText(text);
            }
        });
    }

    // 每秒倒计时一次，倒计时结束自动确认
    private void startTimer() {
        // Zero initial delay with a 1000 ms period, so the first tick runs right away.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                setConfirmTime();
            }
        }, 0, 1000);
    }

    private void stopTimer() {
        // The null check makes repeat calls harmless. The first call cancels the Timer and
        // restores the plain OK label.
        if (timer != null) {
            timer.cancel();
            timer = null;
            btn_ok.setText(GlobalUtil.getResources().getString(R.string.fdnavi_Ensure));
        }
    }

    /**
     * NO_LOAD fills in the empty weight, FULL_LOAD the total weight, and OTHER the stored current
     * weight. Any other type clears the field. Once init has attached the watcher, this setText
     * runs the weight checks. A null default truck leaves the field empty.
     */
    private void setCurrentWeight(int type) {
        String empty = "", total = "", current = "";
        Information truck = TruckListController.getInstance().getDefaultTruck();
        // With no default truck, all three values stay empty, so the field is cleared.
        if (truck == null) {
        } else if (truck.vehicleStatus.equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
            empty = truck.emptyWeight;
            total = truck.weight;
            current = truck.currentWeight;
        } else {
            empty = truck.trainEmptyWeight;
            total = truck.trainWeight;
            current = truck.trainCurrentWeight;
        }
        if (type == NO_LOAD) {
            current = empty;
        } else if (type == FULL_LOAD) {
            current = total;
        } else if (type == OTHER) {
        } else {
            current = "";
        }
        // The value is passed through formatWeight before being set. Once init has attached the
        // weight watcher, this setText also runs the weight checks and stops the countdown.
        et_currentWeight.setText(formatWeight(current));
        if (type == OTHER) {
            setCurrentWeightFocus();
        }
    }
}
