/*
 * Fills a truck "add vehicle" settings form from the shared Information bean, one field at a time.
 * Each numeric string is cleared to "" if it is negative or exactly "0", and the cleaned value is
 * written back into the bean before it is shown. The wheelbase groups are made visible only when
 * the vehicle length is over 18. After filling, focus is taken off the length field and the
 * keyboard is hidden.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * Handles view clicks and view injection as well. The form widgets below must be bound, and
 * context and information must be set, before the form is filled.
 */
public class SettingVehicleAddViewer extends MyBaseViewer implements View.OnClickListener, InjectViewListener {
    /**
     * Used only to read strings and colours from resources. A null value causes a
     * NullPointerException in refreshTrainEditValue.
     */
    private Context context;
    /** 轴数 **/
    private TextView txt_select_veh_axle_number;
    /** 车长 **/
    private EditText edit_input_vehicle_length;
    /** 轴距（前） **/
    private EditText edit_input_tractor;
    /** 轴距（后） **/
    private EditText edit_input_trailer;
    /**
     * Divider line that is shown together with the two wheelbase groups.
     */
    private ImageView tractor_line1;
    /** 车宽 **/
    private EditText edit_input_vehicle_width;
    /** 车高 **/
    private EditText edit_input_vehicle_height;
    /** 空车重量 **/
    private EditText edit_input_vehicle_empty_weight;
    /** 载重 **/
    private EditText edit_input_vehicle_load_weight;
    /** 货车总重量 **/
    private EditText edit_input_vehicle_total_weight;
    /** 车总重量 **/
    private EditText edit_input_vehicle_current_total_weight;
    /** 轴限重 **/
    private EditText edit_input_vehicle_axle_weight;
    /**
     * Front and rear wheelbase rows. They are made visible for long vehicles, and this code never
     * hides them again.
     */
    private ViewGroup group_tractor;
    private ViewGroup group_trailer;

    /**
     * Both read and changed by refreshTrainEditValue, because out-of-range values are replaced
     * with "" in place.
     */
    public Information information;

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

}
