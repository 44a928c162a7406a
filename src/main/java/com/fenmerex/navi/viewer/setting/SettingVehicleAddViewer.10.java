/*
 * Drives the add-vehicle settings screen. It switches the form between truck and passenger-car
 * modes and keeps a separate province and plate for each mode, opens picker dialogs for each
 * vehicle attribute, and writes the choices into the shared Information object. The plate text
 * feeds updateNewEnergy, which can lock the energy-type and plate-color pickers. currentType and
 * isNewEnergy decide which consumption rows updateNewEnergyView shows. appear rebuilds the view
 * state only when isViewChange reports a change. Leaving the screen, through back or the back
 * button, is allowed only when canBackEnvironment passes; otherwise a confirm dialog is shown.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.setting.SettingVehicleAddPage;
import com.fenmerex.navi.page.setting.SettingVehicleBrandModelsPage;
import com.fenmerex.navi.page.setting.SettingVehicleParameterRegulationPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.ResourcesUtils;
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
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.task.BaseTask;
import com.ellaza.android.task.CheckTruckInformationTask;
import com.ellaza.android.task.TaskManager;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

/**
 * 车辆管理添加页
 */
public class SettingVehicleAddViewer extends MyBaseViewer implements
											View.OnClickListener , InjectViewListener{

	/**
	 * Truck-only parameter sections: made visible when truck mode is selected and hidden (GONE) in
	 * passenger-car mode.
	 */
	private ViewGroup lay_truck_parameters_details1,
			lay_truck_parameters_details2;
	private Button btn_truck_options, btn_passenger_car_options,
			btn_licence_plate;
	private PlateNumberView2 plateNumberView;
	/**
	 * Built by initConfirmDialog right before every show, from both onBackPressed and the back
	 * button.
	 */
	private CustomDialog confirmDialog;
	// 信息:车辆实体类
	public Information information;
	/**
	 * canAddTruck and canAddCar gate the mode switch in onClick; when a check fails, the mode
	 * stays as it was.
	 */
	private TruckListController truckListController;
	/**
	 * Created lazily on the first delete click and reused afterwards.
	 */
	private CustomDialog vehicleDeleteDialog;
	// 车辆类型
	private TextView txt_select_veh_type, txt_select_veh_axle_number,
			txt_select_veh_oil,txt_select_veh_tyre,txt_select_etc;
	private VehicleTypeDialogHelper vehicleTypeDialog;
	private VehicleAxleNumberDialogHelper vehicleAxleNumberDialog;
	private TextView txt_tip_oil,txt_tip_tyre;

	// 货车车牌信息
	private String truckCity, truckLicence;
	// 客车车牌信息
	private String carCity, carLicence;
	/**
	 * Assigned in appear from GlobalUtil and read for resources in onClick and updateTextEnergy,
	 * so it is null until appear first rebuilds the view.
	 */
	private Context context;
	/**
	 * Hidden with INVISIBLE rather than GONE, so it keeps its layout space.
	 */
	ViewGroup keyboardView;
	private VehicleCityDialogHelper vehicleCityDialog;

	public TextView txt_select_energy, txt_select_plate_color;
	/**
	 * The oil and electric consumption rows are toggled by updateNewEnergyView; btn_veh_energy's
	 * clickability is toggled by updateNewEnergy.
	 */
	private ViewGroup lay_oil_consumption, lay_elec_consumption, btn_veh_energy;
	public VehicleEnergyTypeDialogHelper vehicleEnergyTypeDialogHelper;
    private VehicleNationalStandardDialogHelper vehicleNationalStandardDialog;
    private VehicleTyreDialogHelper vehicleTyreDialog;
    private VehicleOilDialogHelper vehicleOilDialog;
    private VehicleEtcDialogHelper vehicleEtcDialogHelper;
    private TextView txt_tip_brand_model;
    private TextView txt_select_veh_brand_model;
    private LinearLayout ll_vehicle_national;
    private TextView txt_select_veh_national;
    private VehiclePlateColorDialogHelper vehiclePlateColorDialogHelper;
    private ViewGroup btn_veh_plate_color;
    /**
     * Required marker that updateNewEnergyView hides while isNewEnergy is true.
     */
    private ImageView img_required_12;
    public boolean isNewEnergy;
    /**
     * Selects the consumption rows: 0 shows oil only, 1 electric only, 2 both. When a plate is at
     * least 7 characters long and neither the D nor the F case matches, 0 also forces energy type
     * 4.
     */
    public int currentType;
	/**
	 * line9 follows the oil row's visibility and line10 the electric row's.
	 */
	private ImageView line9;
	private ImageView line10;
	/**
	 * Created lazily from the aspect on the first call of either inject method, then shared by
	 * both.
	 */
	private InjectViewListener viewInjector;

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
				if(currentType == 0){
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
				if(currentType == 0){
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
			if (currentType == 2) {
				updateTextEnergy();
				lay_elec_consumption.setVisibility(View.VISIBLE);
				line10.setVisibility(View.VISIBLE);
				lay_oil_consumption.setVisibility(View.VISIBLE);
				line9.setVisibility(View.VISIBLE);
			} else if (currentType == 1) {
				lay_elec_consumption.setVisibility(View.VISIBLE);
				line10.setVisibility(View.VISIBLE);
				lay_oil_consumption.setVisibility(View.GONE);
				line9.setVisibility(View.GONE);
			} else if (currentType == 0) {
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
			double d = Double.parseDouble(str);
			if (d <= 0) {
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
			String brandModelTxt = information.brandModelTxt;
			txt_select_veh_brand_model.setText(brandModelTxt);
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
			String commonOil = information.commonOil;
			txt_select_veh_oil.setText(commonOil);
			this.information.commonOil = txt_select_veh_oil.getText().toString();
		}
	}
	
	public void updateTyre(Information information) {
		// Same pattern for tyres: commonTyre is stored as read back from the TextView.
		txt_tip_tyre.setVisibility(View.GONE);
		txt_select_veh_tyre.setVisibility(View.VISIBLE);
		if(information != null){
			String commonTyre = information.commonTyre;
			txt_select_veh_tyre.setText(commonTyre);
			this.information.commonTyre = txt_select_veh_tyre.getText().toString();
		}
	}

}
