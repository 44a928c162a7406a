/*
 * Backs a form for adding a vehicle and keeps its Information bean in step with it, turning tab
 * choices, energy-type codes and plate-colour codes into display text and stored values.
 * Main/trailer choices store the label text in vehicleStatus, and starIsShow then picks the
 * required-marker drawable. setEnergyType sets currentType, which decides which consumption rows
 * show. showCurrentTips builds its axle-limit message from limitWeight and axleNum, so those must
 * be set first. Every method reads information, context and the view fields, so these must be
 * assigned before any call.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class SettingVehicleAddViewer extends MyBaseViewer implements
		View.OnClickListener, InjectViewListener{
	private ViewGroup lay_select_main_car;
	private ViewGroup lay_select_train_car;
	private Button btn_main_car;
	private Button btn_train_car;
	
	private ImageView img_required_1;
	private ImageView img_required_2;
	private ImageView img_required_3;
	private ImageView img_required_4;
	private ImageView img_required_5;
	private ImageView img_required_6;
	private ImageView img_required_7;
	private ImageView img_required_8;
	private ImageView img_required_9;
	private ImageView line8;
	private ImageView line9;
	private ImageView line10;
	
	public TextView txt_select_energy;//能源类型
	public TextView txt_select_plate_color;//车牌颜色
	private TextView current_total_weight_tip;
	private EditText edit_input_vehicle_current_total_weight;
	private TextView txt_main_car;
	private TextView txt_train_car;
	private ViewGroup lay_vehicle_current_total_weight_prompt;
	private ViewGroup lay_oil_consumption;
	private ViewGroup lay_elec_consumption;
	public Information information;
	private Context context;
	/**
	 * Grouping used for row visibility: 0 oil, 1 electric, 2 hybrid. It differs from the energy
	 * codes, e.g. energy 4 gives currentType 1.
	 */
	public int currentType = 0;
	/**
	 * limitWeight and axleNum are read only by showCurrentTips, to build the axle-limit message.
	 */
	private int limitWeight;
	private int axleNum;

	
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
			currentType = 2;
			break;
		case 4:// 纯电动
			txt_select_energy.setText("纯电动");
			txt_select_energy.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
			information.energy = 4;
			currentType = 1;
			break;
		case 8:// 柴油
			txt_select_energy.setText("柴油");
			txt_select_energy.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
			information.energy = 8;
			currentType = 0;
			break;
		case 16:// 汽油
			txt_select_energy.setText("汽油");
			txt_select_energy.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
			information.energy = 16;
			currentType = 0;
			break;
		default:
			break;
		}
		// Example: code 2 gives currentType 2, so both consumption rows and their lines become
		// visible. Code 16 gives 0, which shows only the oil row.
		switch (currentType) {
		case 0:// 油车
			lay_oil_consumption.setVisibility(View.VISIBLE);
			line9.setVisibility(View.VISIBLE);
			lay_elec_consumption.setVisibility(View.GONE);
			line10.setVisibility(View.GONE);
			break;
		case 1:// 电车
			lay_elec_consumption.setVisibility(View.VISIBLE);
			line10.setVisibility(View.VISIBLE);
			lay_oil_consumption.setVisibility(View.GONE);
			line9.setVisibility(View.GONE);
			break;
		case 2:// 混合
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
	 * @param i  1:蓝牌、 2：黄牌、 16：绿牌、 其他：黑牌
	 */
	private void setPlateColor(int i) {
		// Codes other than 1, 2 and 16 all fall to black, e.g. 0 gives "黑牌".
		String text = "";
		switch (i) {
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
		// The stored plate colour comes from the chosen text, not from i, so both cases of the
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
	
}
