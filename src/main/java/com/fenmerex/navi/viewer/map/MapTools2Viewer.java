/*
 * Drives a strip of map tool buttons: it binds the buttons from the inflated layout and sends
 * their clicks to page navigation, to the traffic layer or to listeners set by the caller. It also
 * redraws the strip's backgrounds and the vehicle badge. appear() must run first, because it looks
 * up every view field and registers m_onCarChange with the vehicle controller, and refreshView()
 * relies on ll_main and those fields being set. Traffic state is shared through stateTMC,
 * LaysPanelPreferences and FDUserPreference.TMC_STATE, and updateTMC() applies it to the map
 * through the global handler. The vehicle display follows the guide type from HmiCommondata: 0
 * shows the no-vehicle button, 1 the car plate, and any other value the truck weight and plate.
 */
package com.fenmerex.navi.viewer.map;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.page.report.ReportMainPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.setting.SettingVehicleAddPage;
import com.fenmerex.navi.page.setting.SettingVehicleManagementPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.CarsUtils;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.dialog.RouteCaculateTipDialog;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.ViewUtil;
import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.navi.VehicleInfo;

import java.util.ArrayList;

/**
 * 地图新工具控件
 */
public class MapTools2Viewer extends MyBaseViewer implements View.OnClickListener {
	/**
	 * 工具
	 */
	public ViewGroup btn_tools;
	/**
	 * 路况
	 */
	public ViewGroup btn_tmc;
	/**
	 * 路况按钮图标
	 */
	public Button icon_tmc;
	/**
	 * 天气
	 */
	public ViewGroup btn_weather;
	/**
	 * 车辆设置
	 */
	public FrameLayout btn_cars_info;
	/**
	 * 选择的车辆信息
	 */
	public ViewGroup btn_car;
	/**
	 * 未选择车辆
	 */
	public ViewGroup btn_no;
	/**
	 * 选择车辆显示的牌照
	 */
	public TextView txt_plateNo;

	/**
	 * 卡车车辆信息控件
	 */
	public ViewGroup btn_vehicle_info;

	/**
	 * 卡车车辆重量
	 */
	public Button btn_vehicle_weight;

	/**
	 * 卡车车辆车牌号简化
	 */
	public TextView txt_vehicle_plateNum;

	/**
	 * 路线余行
	 */
	public ViewGroup btn_route_limit;
	/**
	 * 灾情上报
	 */
	public ViewGroup btn_report;

	/**
	 * 当前界面控件id
	 */
	public int viewId;
	/**
	 * 根布局
	 */
	public LinearLayout ll_main;

	/**
	 * 卡车筛选
	 */
	public Button btn_truck_info;
	/**
	 * 搜索沿途
	 */
	public ViewGroup group_btn_along_search;
	/**
	 * 体验游详情
	 */
	public Button btn_experience_travel;
	/**
	 * 体验游点击回调
	 */
	public View.OnClickListener onExpClick;

	/**
	 * 工具点击回调
	 */
	public interface OnToolExpandListener {
		/**
		 * 工具展开
		 */
		void onToolExpand();
	}

	/**
	 * When null, a click on the tools button does nothing.
	 */
	public OnToolExpandListener onToolExpandListener;

	/**
	 * 当前路况状态
	 */
	public boolean stateTMC = false;

	/**
	 * 车辆信息点击事件
	 */
	public interface OnCarInfoListener {
		/**
		 * Returning false makes a vehicle click show the loading toast and stop there.
		 */
		boolean isCarInfoEnabled();
	}

	/**
	 * When null, vehicle clicks skip both the enabled check and the fast-click guard and go
	 * straight to carClick().
	 */
	public OnCarInfoListener onCarInfoListener;

	/**
	 * 天气点击回调
	 */
	public interface OnWeatherClickListener {
		/**
		 * 天气点击
		 *
		 */
		void onWeatherClick(View v);
	}

	/**
	 * When null, a weather click does nothing; when set, it receives btn_weather rather than the
	 * clicked view.
	 */
	public OnWeatherClickListener onWeatherClickListener;

	/**
	 * 路线余行点击回调
	 */
	public interface OnRouteLimitClickListener {
		/**
		 * 路线余行 点击
		 *
		 */
		void onRouteLimitClick(View v);
	}

	/**
	 * When null, a route-limit click does nothing; when set, it receives btn_route_limit.
	 */
	public OnRouteLimitClickListener onRouteLimitClickListener;

	/**
	 * 卡车筛选点击回调
	 */
	public interface OnToolTruckListener {
		/**
		 * 卡车工具展开
		 */
		void onToolTruck();
	}

	/**
	 * Shared by the truck filter button and the along-search group, so both clicks reach the same
	 * callback.
	 */
	public OnToolTruckListener onToolTruckListener;

	public String TAG = "MapTools2Viewer";

	// 存储显示的view
	public ArrayList<View> views = new ArrayList<View>();

	/**
	 * 车辆信息改变回调
	 */
	public CarsUtils.OnDefaultCarChange m_onCarChange = new CarsUtils.OnDefaultCarChange() {

		@Override
		public void onChange() {
			// Skips the refresh when isNeedUse() returns true, and otherwise redraws the vehicle
			// badge only while the vehicle button is visible.
			if (isNeedUse()) {
				return;
			}
			if (btn_cars_info.getVisibility() == View.VISIBLE) {
				refreshVehicle();
			}

		}
	};

	/**
	 * 车辆状态判定
	 *
	 * @param currentVehicleInfo
	 */
	private void btnVehWeightStatus(VehicleInfo currentVehicleInfo) {
		// An overweight state shows the overload icon with empty text; otherwise the skin's weight
		// icon is shown with the weight divided by 1000 followed by "t".
		if (HmiCommondata.getG_instance().isExceedWeight()) { // 超重
			btn_vehicle_weight
					.setBackgroundResource(R.drawable.fdnavi_ic_map_overload);
			btn_vehicle_weight.setText("");
		} else {
			btn_vehicle_weight.setBackgroundResource(NaviSkinManager
					.getInstance()
					.getResourceId(R.attr.fdnavi_ic_map_self_weight));
			// 单位转换 kg-t ，截取整数
			btn_vehicle_weight.setText((currentVehicleInfo.weight / 1000) + "t");
		}
	}

	/**
	 * 车辆点击事件
	 */
	private void carClick() {
		// Guide type 0 opens the add-vehicle page for a result, type 1 opens vehicle management,
		// type 2 shows the route tip dialog, and any other value does nothing.
		int vehicleType = HmiCommondata.getG_instance().getGuidType();
		if (vehicleType == 0) {// 未添加车辆
			SettingVehicleAddPage page = new SettingVehicleAddPage();
			// The same code 1006 is stored as the page type and used as the request code.
			page.getPageData().setType(1006);
			PageManager.goForResult(page, 1006);
			return;
		} else if (vehicleType == 1) {// 小轿车
			PageManager.go(new SettingVehicleManagementPage());
		} else if (vehicleType == 2) {// 卡车
			// Whatever the user chooses, the badge is redrawn from the controller's current
			// vehicle first, then the controller is told the vehicle changed, and rerouting
			// receives the user's isConfirm answer.
			RouteUtils.getInstance().showRouteTipDialog(
					new RouteCaculateTipDialog.OnConfirmListener() {
						@Override
						public void onConfirm(boolean isConfirm) {
							// 刷新车辆信息
							VehicleInfo vehicleInfo = TruckInformationSettingController
									.getInstance().getVehicleInfo();
							if (vehicleInfo != null) {
								btnVehWeightStatus(vehicleInfo);// 牌照
								// 只显示前两位，后一位
								String simplifiedPlateNumber = getSimplifiedPlateNumber(vehicleInfo.plateNumber);
								txt_vehicle_plateNum.setText(simplifiedPlateNumber);// 车牌号
								ViewUtil.setToUpperCase(txt_vehicle_plateNum);// 车牌号大写
							}
							// 回调参数控制器刷新参数
							TruckInformationSettingController.getInstance()
									.changeVehicleInfo();
							// 重新算路
							RouteUtils.getInstance().rerouteByVehicleInfo(
									isConfirm);
						}
					});

		}
	}

	/**
	 * 只显示前两位与最后一位，中间使用三个点代替
	 * @param plateNumber 车牌号，需要截取
	 */
	private String getSimplifiedPlateNumber(String plateNumber) {
		// A null plate, or one of six characters or fewer, yields null, which the TextView shows
		// as empty; a seven-character plate such as "AB12345" gives "AB...5".
		if (plateNumber == null || plateNumber.length() <= 6) {
			return null;
		}
		int len = plateNumber.length();
		String bf2Num = plateNumber.substring(0, 2);
		String last1Num = plateNumber.substring(len - 1, len);
		return bf2Num + "..." + last1Num;
	}

	/**
	 * 路况
	 *
	 */
	private void onBtnTmc() {
		// Flips the cached state and stores it through updateTMC; updateBtnTmcState then reads
		// that stored value back, so the icon and the map both follow the new value.
		stateTMC = !stateTMC;
		updateTMC(stateTMC);
		updateBtnTmcState();
		BasePage target = PageManager.getTarget();
		// 不在导航地图页面时才更新TMC Preference
		if (!(target instanceof GuideMapPage)) {
			boolean inRoutePage = target instanceof RouteMethodPage;
			// Only outside the guide map page does the toggle reach the user preference, which
			// appear() restores on pages other than GuideMapPage.
			FDUserPreference.TMC_STATE.set(stateTMC);
		}
	}

	/**
	 * 更新体验游状态
	 */
	private void refreshExp() {
		// The button's selected state mirrors the stored experience-tour visibility.
		btn_experience_travel.setSelected(FDUserPreference.EXP_VISIBLE.get());
	}

	/**
	 * 更新车辆显示
	 */
	private void refreshVehicle() {
		int vehicleType = HmiCommondata.getG_instance().getGuidType();
		// Shows only the no-vehicle button; the vehicle info lookup is skipped in this case.
		if (vehicleType == 0) {// 未添加车辆
			btn_no.setVisibility(View.VISIBLE);
			btn_car.setVisibility(View.GONE);
			btn_vehicle_info.setVisibility(View.GONE);
		} else {
			// 刷新车辆信息
			VehicleInfo vehicleInfo = TruckInformationSettingController
					.getInstance().getVehicleInfo();
			// With a vehicle type set but no vehicle info, all three badge views keep their
			// current visibility.
			if (vehicleInfo == null) {
				return;
			}
			if (vehicleType == 1) {// 小轿车
				btn_no.setVisibility(View.GONE);
				btn_car.setVisibility(View.VISIBLE);
				btn_vehicle_info.setVisibility(View.GONE);
				// An empty plate clears the label instead of going through the shortening.
				if (TextUtils.isEmpty(vehicleInfo.plateNumber)) {
					txt_plateNo.setText("");
					return;
				} else {
					String simplifiedPlateNumber = getSimplifiedPlateNumber(vehicleInfo.plateNumber);
					txt_plateNo.setText(simplifiedPlateNumber);
					ViewUtil.setToUpperCase(txt_plateNo);
				}
			} else {// 卡车
				// Reached for every guide type other than 0 and 1.
				btn_no.setVisibility(View.GONE);
				btn_car.setVisibility(View.GONE);
				btn_vehicle_info.setVisibility(View.VISIBLE);
				btnVehWeightStatus(vehicleInfo);// 牌照
				String simplifiedPlateNumber = getSimplifiedPlateNumber(vehicleInfo.plateNumber);
				txt_vehicle_plateNum.setText(simplifiedPlateNumber);// 车牌号
				ViewUtil.setToUpperCase(txt_vehicle_plateNum);
			}
		}
	}

	/**
	 * 更新路况
	 *
	 * @param state 是否开启路况
	 */
	public void updateTMC(final boolean state) {
		// Stores the state first; the posted runnable reads the preference back when it runs, so
		// if several calls are queued the map gets the most recently stored value.
		LaysPanelPreferences.setTmcState(state);
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {

				MapController.InstanceHolder.mapController.enableTraffic(LaysPanelPreferences.getTmcState());
			}
		});
	}

	@Override
	public void appear() {
		// Views are looked up and click listeners attached only when isViewChange() is true;
		// otherwise the fields from the earlier binding stay in use.
		if(isViewChange()){
			View contentView = getContentView();
			ll_main = (LinearLayout)contentView.findViewById(R.id.ll_main);
			btn_tools = (ViewGroup) contentView.findViewById(R.id.btn_tools);
			btn_tmc = (ViewGroup)contentView.findViewById(R.id.btn_tmc);
			icon_tmc = (Button)contentView.findViewById(R.id.icon_tmc);
			btn_vehicle_info = (ViewGroup)contentView.findViewById(R.id.btn_vehicle_info);
			btn_vehicle_weight = (Button)contentView.findViewById(R.id.btn_vehicle_weight);
			txt_vehicle_plateNum = (TextView)contentView.findViewById(R.id.txt_vehicle_plateNum);
			btn_cars_info = (FrameLayout)contentView.findViewById(R.id.btn_cars_info);
			btn_car = (ViewGroup)contentView.findViewById(R.id.btn_car);
			// The no-vehicle field is bound to the btn_parm id and the car plate label to
			// plateNum.
			btn_no = (ViewGroup)contentView.findViewById(R.id.btn_parm);
			txt_plateNo = (TextView)contentView.findViewById(R.id.plateNum);
			btn_route_limit = (ViewGroup)contentView.findViewById(R.id.btn_route_limit);
			btn_weather = (ViewGroup)contentView.findViewById(R.id.btn_weather);
			btn_report = (ViewGroup)contentView.findViewById(R.id.btn_report);
			btn_truck_info = (Button)contentView.findViewById(R.id.btn_truck_info);
			group_btn_along_search = (ViewGroup)contentView.findViewById(R.id.group_btn_along_search);
			btn_experience_travel = (Button)contentView.findViewById(R.id.btn_experience_travel);
			btn_tools.setOnClickListener(this);
			btn_tmc.setOnClickListener(this);
			btn_cars_info.setOnClickListener(this);
			btn_route_limit.setOnClickListener(this);
			btn_weather.setOnClickListener(this);
			btn_report.setOnClickListener(this);
			btn_truck_info.setOnClickListener(this);
			group_btn_along_search.setOnClickListener(this);
			btn_experience_travel.setOnClickListener(this);
			// 隐藏卡车筛选按钮
			btn_truck_info.setVisibility(View.GONE);
		}

		// 更新车辆信息
		if (isInitViewer()) {
			// The vehicle listener is added only when isInitViewer() is true.
			TruckInformationSettingController.getInstance().addVehicleListener(
					m_onCarChange);
		}
		// Runs before the traffic handling below, so its traffic refresh from the layer preference
		// can be overridden by the page-specific choice that follows.
		refreshView();

		// On the guide map page, traffic is forced off with the off icon, but only while isGoing()
		// is true; otherwise the method returns with the state refreshView applied. On any other
		// page, TMC_STATE decides both the map layer and the icon.
		if (PageManager.getTarget() instanceof GuideMapPage) {
			if (!isGoing()) {
				return;
			}

			updateTMC(false);
			int tmcResource = NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_ic_map_traffic_light_02);
			icon_tmc.setBackgroundResource(tmcResource);
		} else {
			boolean get = FDUserPreference.TMC_STATE.get();
			updateTMC(get);
			int tmcResource;
			if (get) {
				tmcResource = NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_ic_map_traffic_light_01);
			} else {
				tmcResource = NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_ic_map_traffic_light_02);
			}
			icon_tmc.setBackgroundResource(tmcResource);
		}
	}

	/**
	 * 是否选中天气
	 */
	public boolean isWeatherSelected() {
		return btn_weather.isSelected();
	}

	@Override
	public void onClick(View v) {

		// Dispatches on the view id; ids not listed here are ignored.
		int id = v.getId();
		if (id == R.id.btn_tools) {
			if (onToolExpandListener != null) {
				onToolExpandListener.onToolExpand();
			}
		} else if (id == R.id.btn_tmc) {
			onBtnTmc();
		} else if (id == R.id.btn_cars_info) {
			if (onCarInfoListener != null) {
				if (!onCarInfoListener.isCarInfoEnabled()) {
					ToastUtil.showToast(R.string.fdnavi_fd_route_method_loading_toast);
					return;
				}
				// The fast-click guard runs only when a listener is set and only after the enabled
				// check passes.
				if (FDUtils.isFastClick()) {
					return;
				}
			}
			carClick();
		} else if (id == R.id.btn_weather) {
			boolean inRoutePage = PageManager.getTarget() instanceof RouteMethodPage;
			if (onWeatherClickListener != null) {
				onWeatherClickListener.onWeatherClick(btn_weather);
			}
		} else if (id == R.id.btn_report) {
			// Opens the report page directly, with no listener involved.
			PageManager.go(new ReportMainPage());
		} else if (id == R.id.btn_route_limit) {
			if (onRouteLimitClickListener != null) {
				onRouteLimitClickListener.onRouteLimitClick(btn_route_limit);
			}
		} else if (id == R.id.btn_truck_info || id == R.id.group_btn_along_search) {
			if (onToolTruckListener != null) {
				onToolTruckListener.onToolTruck();
			}
		} else if (id == R.id.btn_experience_travel) {
			// The flipped value is stored before refreshExp() so the button's selected state
			// matches, and only then is the optional callback given the clicked view.
			BooleanPreferences preferences = FDUserPreference.EXP_VISIBLE;
			preferences.set(!preferences.get());
			refreshExp();
			if (onExpClick != null) {
				onExpClick.onClick(v);
			}
		}
	}

	/**
	 * 设置天气可见性
	 * @param visibility
	 */
	public void setWeatherVisibility(int visibility) {
		// Like the other visibility setters, this does not call refreshView(), so the strip's end
		// backgrounds stay as they were until refreshView() runs again.
		btn_weather.setVisibility(visibility);
	}

	/**
	 * 设置路况可见性
	 * @param visibility
	 */
	public void setTmcVisibility(int visibility) {
		btn_tmc.setVisibility(visibility);
	}

	/**
	 * 设置工具箱可见性
	 * @param visibility
	 */
	public void setToolVisibility(int visibility) {
		btn_tools.setVisibility(visibility);
	}

	/**
	 * 设置车辆信息可见性
	 * @param visibility
	 */
	public void setVehicleInfoVisibility(int visibility) {
		btn_cars_info.setVisibility(visibility);
	}

	/**
	 * 设置路线余行可见性
	 * @param visibility
	 */
	public void setRouteLimitVisibility(int visibility) {
		btn_route_limit.setVisibility(visibility);
	}

	/**
	 * 灾情上报按钮始终隐藏，参数不使用
	 * @param visibility
	 */
	public void setReportVisibility(int visibility) {
		btn_report.setVisibility(View.GONE);

	}

	/**
	 * 搜索沿途可见性
	 * @param visibility
	 */
	public void setTruckInfoVisibility(int visibility) {
		// Changes the along-search group, not btn_truck_info, which appear() hides.
		group_btn_along_search.setVisibility(visibility);
	}

	/**
	 * 体验游按钮可见性
	 * @param visibility
	 */
	public void setExpVisibility(int visibility) {
		btn_experience_travel.setVisibility(visibility);
	}

	/**
	 * 工具点击事件
	 *
	 * @param l
	 */
	public void setOnToolExpandListener(OnToolExpandListener l) {
		this.onToolExpandListener = l;
	}

	/**
	 * 设置车辆信息点击事件
	 *
	 * @param l
	 */
	public void setOnCarInfoListener(OnCarInfoListener l) {
		this.onCarInfoListener = l;
	}

	/**
	 * 设置天气点击事件
	 *
	 * @param l
	 */
	public void setOnWeatherClickListener(OnWeatherClickListener l) {
		this.onWeatherClickListener = l;
	}

	/**
	 * 设置天气点击状态
	 * @param selected
	 */
	public void setWeatherSelected(boolean selected) {
		btn_weather.setSelected(selected);
	}

	/**
	 * 设置路线余行点击事件
	 * @param l
	 */
	public void setOnRouteLimitClickListener(OnRouteLimitClickListener l) {
		this.onRouteLimitClickListener = l;
	}

	/**
	 * 设置卡车筛选点击事件
	 *
	 * @param l
	 */
	public void setOnToolTruckListener(OnToolTruckListener l) {
		this.onToolTruckListener = l;
	}

	/**
	 * 设置体验游点击事件
	 *
	 * @param onClickListener
	 */
	public void setOnExpClick(View.OnClickListener onClickListener) {
		onExpClick = onClickListener;
	}

	/**
	 * 刷新View
	 */
	public void refreshView() {
		// Every child first gets the middle background, and the visible ones are collected in
		// order. A single visible child gets the standalone background; with two or more, the
		// first gets 01 and the last gets 03, while the ones between keep 02. For example, with
		// four children and the second hidden, the first gets 01, the third keeps 02 and the
		// fourth gets 03. With none visible, all keep 02.
		views.clear();
		int childCount = ll_main.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = ll_main.getChildAt(i);
			view.setBackgroundResource(NaviSkinManager.getInstance()
					.getResourceId(R.attr.fdnavi_fdmap_btn_map_02_portrait));
			if (view.getVisibility() == View.VISIBLE) {
				views.add(view);// 存储显示的view
			}
		}
		if (views.size() == 1) {
			views.get(0).setBackgroundResource(NaviSkinManager.getInstance()
					.getResourceId(R.attr.fdnavi_fdmap_btn_map_portrait));

		} else if (views.size() >= 2) {
			int resId1 = NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_fdmap_btn_map_01_portrait);
			int resId3 = NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_fdmap_btn_map_03_portrait);
			views.get(0).setBackgroundResource(resId1);
			views.get(views.size() - 1)
					.setBackgroundResource(resId3);

		}

		// Traffic and vehicle refreshes run only for buttons that are currently visible.
		if (btn_tmc.getVisibility() == View.VISIBLE) {
			updateBtnTmcState();
		}
		if (btn_cars_info.getVisibility() == View.VISIBLE) {
			refreshVehicle();
		}
		// The experience button is refreshed whether or not it is visible.
		refreshExp();

	}

	/**
	 * 更新路况按钮状态
	 */
	private void updateBtnTmcState() {
		// Guards calls made before appear() has bound the views.
		if (btn_tmc == null) {
			return;
		}
		// Loads the layer preference into stateTMC and applies it to the map again, so the field,
		// the map layer and the icon agree.
		stateTMC = LaysPanelPreferences.getTmcState();
		updateTMC(stateTMC);
		int tmcResource;
		if (stateTMC) {
			 tmcResource = NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_ic_map_traffic_light_01);
		} else {
			 tmcResource = NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_ic_map_traffic_light_02);
		}
		icon_tmc.setBackgroundResource(tmcResource);
	}

	@Override
	public void setMyViewerParam() {
		// A landscape layout is registered only when landscape is supported, with layoutCount 2;
		// otherwise only the portrait layout is used, with layoutCount 1.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdmap_widget_tools2_portrait;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_widget_tools2_land;
			myViewerParam.layoutCount = 2;

		} else {
			myViewerParam.value = R.layout.fdnavi_fdmap_widget_tools2_portrait;
			myViewerParam.layoutCount = 1;
		}
	}

}
