/*
 * Drives route planning for the navigation app through one shared instance. Entry methods fill the
 * shared RoutePoisInfo from NaviRouteManager with start, via and end points, run RoutePlan.verify
 * on each destination, and only then call route(). route() sets a departure time, pushes extra
 * truck dimensions to FDLogic and starts RouteHelper's planning. The isQuiteNavi field is set by
 * the caller before planning and tells the inner RouteUtilsListener how to react when RouteHelper
 * reports start, success or failure: show a loading dialog, start guidance, open the guide page,
 * or stay silent when it is 0. Verification failures go to registered RouteVerifyListener objects
 * or to a toast, and further helpers check restriction zones, list cities along a route and show
 * tip dialogs.
 */
package com.fenmerex.navi.utils;

import android.content.DialogInterface;
import android.graphics.Point;
import android.text.TextUtils;

import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.page.map.SimulationMapPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.widget.dialog.LongRouteCaculateTipDialog;
import com.fenmerex.navi.viewer.widget.dialog.RouteCaculateTipDialog;
import com.ellaza.android.bean.OutNaviBean;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.OutNaviController;
import com.ellaza.android.controller.RecordTrackController;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.listener.RouteResultListener;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.manager.RouteHelper;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.PoiFavorite;
import com.ellaza.mapdal.WorldManager;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RoutePlan;
import com.ellaza.navi.VehicleInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 路线关联性工具类
 */
public class RouteUtils implements DialogInterface.OnDismissListener {

	/**
	 * Error codes compared against RoutePlan.verify results. ToastText maps 1 to 11 to messages,
	 * and 20 is raised in this class when the end or any listed point has no region name.
	 */
	public static final int RoutePlanErr_none = 0;
	public static final int RoutePlanErr_incomplete = 1;
	public static final int RoutePlanErr_noRoadAroundStartPoint = 2;
	public static final int RoutePlanErr_noRoadAroundEndPoint = 3;
	public static final int RoutePlanErr_noRoadAroundViaPoint = 4;
	public static final int RoutePlanErr_startEndTooNear = 5;
	public static final int RoutePlanErr_startViaTooNear = 6;
	public static final int RoutePlanErr_endStartTooNear = 7;
	public static final int RoutePlanErr_endViaTooNear = 8;
	public static final int RoutePlanErr_viaStartTooNear = 9;
	public static final int RoutePlanErr_viaEndTooNear = 10;
	public static final int RoutePlanErr_viaViaTooNear = 11;
	public static final int RoutePlanErr_pt_notvalid = 20;

	/**
	 * Values stored in isQuiteNavi to pick what RouteUtilsListener does with a result.
	 * Route_Method shares 0 with the no-action state, so planning started with it shows no loading
	 * dialog and switches no page.
	 */
	public static final int Route_Method = 0;
	public static final int Route_Guid = 1;
	public static final int Route_None = 2; // 算路成功后开始导航，不跳转页面
	public static final int Route_CLT = 3; // 一键出车变更路线
	/**
	 * Shared by every planning call and read later by the listener. Each listener branch that acts
	 * on it resets it to 0, and several verification-failure branches reset it before any planning
	 * starts.
	 */
	public int isQuiteNavi = 0;// 退出导航，用于算路结果的监听，来切换页面
	/**
	 * Together with trailid, read only in the Route_Guid success branch, which passes the trial id
	 * to the guide page and then clears both.
	 */
	public boolean isExpRoute = false; // 是否为体验路线
	public int trailid = 0;
	public RouteCaculateTipDialog dialog;
	public LongRouteCaculateTipDialog longdialog;
	/**
	 * Receives the RoutePlanErr code when a plan fails its checks before any planning request is
	 * made.
	 */
	public interface RouteVerifyListener {
		public void onVerifyFail(int errorCode);
	}

	public ArrayList<RouteVerifyListener> m_routeVerifyListeners = new ArrayList<RouteVerifyListener>();
	
	/**
	 * Id returned by Loading.showWithCancelListener in onStart; the success and failure branches
	 * pass it to Loading.dismiss.
	 */
	public int loadingId;
	
	/**
	 * Registers the RouteUtilsListener with RouteHelper during construction, so each instance
	 * built adds one more result listener.
	 */
	public RouteUtils() {
		routeUtilsListener = new RouteUtilsListener();
		RouteHelper.getInstance().addRouteResultListener(routeUtilsListener);
	}


	/**
	 * Holder idiom: the instance, and with it the listener registration, is created the first time
	 * getInstance reads the holder field.
	 */
	public static final class InstanceHolder {
		public static final RouteUtils routeUtils = new RouteUtils();
	}

	public static RouteUtils getInstance() {
		return InstanceHolder.routeUtils;
	}

	public RouteUtilsListener routeUtilsListener;

	/**
	 * Listeners go into a plain list, so adding the same one twice makes it receive each failure
	 * twice; removal drops one occurrence.
	 */
	public void addRouteVerifyListener(RouteVerifyListener listener) {
		m_routeVerifyListeners.add(listener);
	}

	public void removeRouteVerifyListener(RouteVerifyListener listener) {
		m_routeVerifyListeners.remove(listener);
	}

	/**
	 * 清除算路信息
	 */
	public void cleanRouteInfo() {
		NaviRouteManager.getInstance().clearPlan();
	}

	/**
	 * 进入地图浏览页
	 */
	public void goBrowseMap() {
		PageManager.go(new BrowseMapPage());
	}

	/**
	 * 进入地图浏览页并显示该点
	 * 
	 * @param poi
	 */
	public void goBrowseMap(Poi poi) {
		BrowseMapPage page = new BrowseMapPage();
		// The point reaches the page under the bundle key "poi".
		page.getPageData().getBundle().putSerializable("poi", poi);
		PageManager.go(page);
	}

	/**
	 * 到这里去。新开页面
	 * 
	 * @param endPoi
	 */
	public void toThisPoint(Poi endPoi) {
		RouteMethodPage page = new RouteMethodPage();
		page.getPageData().setEndPoi(endPoi);
		PageManager.go(page);
	}

	/**
	 * 带群组，到这去
	 * 
	 * @param endPoi
	 */
	public void toThisPointWithGroup(Poi endPoi) {
		RouteMethodPage page = new RouteMethodPage();
		page.getPageData().setEndPoi(endPoi);
		// The bundle flag "bFromGroup" is set to true for this entry point only.
		page.getPageData().getBundle().putBoolean("bFromGroup", true);
		PageManager.go(page);
	}

	/**
	 * 接着出发没有新开页面
	 * 
	 * @param endPoi
	 */
	public void quiteToThisPointNoGoPage(Poi endPoi) {
		// Refreshes vehicle info before planning. Route_None makes a successful result start
		// guidance without changing the page, and beginRoute clears it again on a verification
		// failure.
		TruckInformationSettingController.getInstance().changeVehicleInfo();
		this.isQuiteNavi = Route_None;
		beginRoute(endPoi, 1);
	}

	/**
	 * 接着这点出发
	 * 
	 * @param endPoi
	 */
	public void quiteToThisPoint(Poi endPoi) {
		// With Route_Guid, a successful result starts guidance and opens GuideMapPage. Unlike
		// beginRoute, a failed check shows ToastText instead of calling the verify listeners, and
		// no region-name check is made.
		TruckInformationSettingController.getInstance().changeVehicleInfo();
		this.isQuiteNavi = Route_Guid;
		// 以下和beginRoute(endPoi, 1)的逻辑一样，只是辑加了出错的处理，换了页面的处理
		RoutePoisInfo poiInfo = NaviRouteManager.getInstance()
				.getRoutePoisInfo();
		poiInfo.setEndPoi(endPoi);
		poiInfo.setAutoNaviMode(1);
		// A missing or unavailable start falls back to the last located point, so planning from
		// the current position needs no explicit start.
		if (poiInfo.getStartPoi() == null
				|| !poiInfo.getStartPoi().isAvailable()) {
			poiInfo.setStartPoi(LocationController.InstanceHolder.locationController
					.getLastPoi());
		}

		// 开始算路逻辑
		RoutePlan routePlan = poiInfo.getRoutePlan();
		int errorCode = 0;
		// Checks each destination in order and keeps the first non-zero code; zero after the loop
		// means every destination passed. The same loop guards every planning path below.
		for (int index = 0; index < routePlan.getDestinationNum(); index++) {
			errorCode = routePlan.verify(index);
			if (errorCode != 0)
				break;
		}
		if (errorCode != 0) {
			// 出错,给出提示，不会产生页面切换
			this.isQuiteNavi = 0;// 等同于不是进出导航
			// Failure is reported as a toast here rather than through onVerifyFail.
			this.ToastText(errorCode);
		} else {
			this.route();
		}

	}

	/**
	 * 接着这点出发（带Via点）
	 * 
	 * @param poiList
	 * @param naviPreference
	 */
	public void quiteToThisPointCLT(ArrayList<Poi> poiList,
			OutNaviBean.OutNaviPreference naviPreference) {
		// Route_CLT makes a success select the route index stored in OutNaviBean before starting
		// guidance; the list must follow beginRouteByListCLT's five-slot layout.
		TruckInformationSettingController.getInstance().changeVehicleInfo();
		this.isQuiteNavi = Route_CLT;
		this.beginRouteByListCLT(poiList, 1,
				naviPreference);

	}

	/**
	 * 做输入相同的点的判断
	 * 
	 * @param poi
	 * @return true:有相同的点,false:没有相同的点
	 */
	public boolean isExistPoint(Poi poi) {
		// A null point or a missing plan counts as no duplicate.
		if (poi == null) {
			return false;
		}
		final RoutePoisInfo routePoisInfo = NaviRouteManager.getInstance()
				.getRoutePoisInfo();
		if (routePoisInfo == null) {
			return false;
		}
		// 起点
		Poi startPoi = routePoisInfo.getStartPoi();
		// Points match when their coordinates are equal or calculateDistance returns under 100: 99
		// is a duplicate, 100 is not. Start, then vias, then end are checked, and the first match
		// shows its own toast and returns true.
		if (startPoi != null) {
			int distance = GISUtils.calculateDistance(startPoi.getPoint(), poi.getPoint());
			if (startPoi.isLatLonEquals(poi)
					|| distance < 100) {
				ToastUtil.showToast(R.string.fdnavi_fd_route_plan_widget_poi_same_start);
				return true;
			}
		}

		// 途经点
		ArrayList<Poi> viaPois = routePoisInfo.getViaPois();
		if (viaPois != null) {
			int m = 0;
			int size = viaPois.size();
			Poi tmppoi = null;
			while (m < size) {
				tmppoi = viaPois.get(m);
				if (tmppoi != null) {
					int distance = GISUtils.calculateDistance(tmppoi.getPoint(), poi.getPoint());
					if (tmppoi.isLatLonEquals(poi)
							|| distance < 100) {
						ToastUtil.showToast(R.string.fdnavi_fd_route_plan_widget_poi_same_via);
						return true;
					}
				}
				m++;
			}
		}

		// 终点
		Poi endPoi = routePoisInfo.getEndPoi();
		// With no end point the search stops here, so a point that matches neither start nor vias
		// is accepted.
		if (endPoi == null) {
			return false;
		} else if (endPoi.isLatLonEquals(poi)) {
			ToastUtil
					.showToast(R.string.fdnavi_fd_route_plan_widget_poi_same_end);
			return true;
		}
		int distance = GISUtils.calculateDistance(endPoi.getPoint(), poi.getPoint());
		if (distance < 100) {
			ToastUtil
			.showToast(R.string.fdnavi_fd_route_plan_widget_poi_same_end);
	return true;
		}
		return false;
	}

	/**
	 * 添加中点
	 * 
	 * @param poi
	 * @param rateType
	 *            算路结果的处理方式，赋给isQuiteNavi
	 */
	public void addVia(Poi poi, int rateType) {

		if (poi == null) {
			return;
		}
		// isExistPoint has already shown the reason toast when it returns true.
		if (isExistPoint(poi)) {
			// 有相同的点时直接返回
			return;
		}
		this.isQuiteNavi = rateType;
		RoutePoisInfo routePoisInfo = NaviRouteManager.getInstance()
				.getRoutePoisInfo();
		// Builds a fresh list of cloned non-null vias; the shared list is not edited, and the new
		// one is handed over with setViaPois.
		ArrayList<Poi> poiList = new ArrayList<Poi>();
		for (int m = 0; m < routePoisInfo.getViaPois().size(); m++) {
			if (routePoisInfo.getViaPois().get(m) != null) {
				poiList.add(Poi
						.clonePOI(routePoisInfo.getViaPois().get(m)));
			}
		}
		// At most three vias: with three already present the new point is dropped and no planning
		// starts, the same limit isViaFull reports.
		if (poiList.size() >= 3) {
			return;
		}
		poiList.add(poi);
		routePoisInfo.setViaPois(poiList);
		routePoisInfo.setAutoNaviMode(1);

		// 开始算路
		RoutePlan routePlan = routePoisInfo.getRoutePlan();
		// 开始算路逻辑
		int errorCode = 0;
		for (int index = 0; index < routePlan.getDestinationNum(); index++) {
			errorCode = routePlan.verify(index);
			if (errorCode != 0)
				break;
		}
		if (errorCode != 0) {
			// 出错, 给出提示，不会产生页面切换
			this.isQuiteNavi = 0;
			onVerifyFail(errorCode);
		} else {
			this.route();
		}
	}

	/**
	 * Final step of every verified planning path: fills a missing departure time, sends extra
	 * truck dimensions to FDLogic, then asks RouteHelper to plan. The outcome comes back through
	 * RouteUtilsListener.
	 */
	private void route() {
		RoutePoisInfo routePoisInfo = NaviRouteManager.getInstance()
				.getRoutePoisInfo();
		// 没有行程时间，用当前时间作为行程时间
		if (routePoisInfo.getYear() == 0) {
			Calendar now = Calendar.getInstance();
			// Calendar months start at 0, so one is added: a call in March passes month 3.
			routePoisInfo.setDepartureTime(now.get(Calendar.YEAR),
					now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
					now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
		}
		
		// Extra dimensions are sent only for a default truck with vechileType 0; other vehicles
		// plan with whatever FDLogic already holds.
		Information truckInfo = TruckListController.getInstance().getDefaultTruck();
		if(null != truckInfo){
			// Which fields are read depends on vehicleStatus matching the main-car string
			// resource: a match uses length, width and the tractor and trailer wheelbases, any
			// other status uses the train fields.
			if(truckInfo.vechileType==0){
				//是货车
				if(truckInfo.vehicleStatus.equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car))){
					//货车计算是否较长
					if(Double.valueOf(truckInfo.length)>18 && Double.valueOf(truckInfo.tractor_wheelbase)>0){
						// Reached only for a length above 18 with a positive tractor wheelbase;
						// shorter vehicles send nothing extra.
						float wheelbase =Float.valueOf(truckInfo.tractor_wheelbase);
						float traction   =Float.valueOf(truckInfo.trailer_wheelbase);
						// Widths up to 2 send 2, wider ones send width minus 0.2: width 2.5 sends
						// 2.3, width 1.8 sends 2.
						double maxwidth=2;
						if(Double.valueOf(truckInfo.width)>2){
							maxwidth=Double.valueOf(truckInfo.width)-0.2f;
						}
						FDLogic.getInstance().SetVehicleInfoAdditional(wheelbase,traction,(float)maxwidth,1.2f);
					}
						
				}else{
					//挂车计算是否较长
					if(Double.valueOf(truckInfo.trainLength)>18 && Double.valueOf(truckInfo.traintractor_wheelbase)>0){
						// Same computation on the train length, wheelbases and width.
						float wheelbase =Float.valueOf(truckInfo.traintractor_wheelbase);
						float traction   =Float.valueOf(truckInfo.traintrailer_wheelbase);
						double maxwidth=2;
						if(Double.valueOf(truckInfo.trainWidth)>2){
							maxwidth=Double.valueOf(truckInfo.trainWidth)-0.2f;
						}
						FDLogic.getInstance().SetVehicleInfoAdditional(wheelbase,traction,(float)maxwidth,1.2f);
					}
				}
				
			}
			
		}
			
		// Starts planning; RouteHelper reports start, success and failure to routeUtilsListener,
		// registered in the constructor.
		RouteHelper.getInstance().navigationRoute(null);
		// The delayed hint is queued as soon as planning is requested, whatever the outcome.
		this.showToast();
	}

	/**
	 * 取消算路
	 * 
	 */
	public void cancelRoute() {
		// The three cancel methods share these first two steps and differ only in the map action
		// afterwards: trash, trashToMap, or none.
		NaviRouteManager.getInstance().cancel();
		NaviStatusController.InstanceHolder.naviStatusController
				.quitNaviRelatedStatus();
		MapController.InstanceHolder.mapController.trash();
	}

	/**
	 * 取消算路到地图页
	 * 
	 */
	public void cancelRouteToMap() {
		NaviRouteManager.getInstance().cancel();
		NaviStatusController.InstanceHolder.naviStatusController
				.quitNaviRelatedStatus();
		MapController.InstanceHolder.mapController.trashToMap();
	}

	/**
	 * 取消算路到算路方案页
	 * 
	 */
	public void cancelRouteToPlan() {
		NaviRouteManager.getInstance().cancel();
		NaviStatusController.InstanceHolder.naviStatusController
				.quitNaviRelatedStatus();
	}

	/**
	 * 开始算路的方法
	 * 
	 * @param endPoi
	 * @param naviMode
	 */
	public void beginRoute(Poi endPoi, int naviMode) {
		// Sets the end and mode on the shared plan, fills the start from location when needed,
		// verifies, and routes. Failures reset isQuiteNavi so the listener stays silent, and the
		// code goes to the verify listeners.
		RoutePoisInfo poiInfo = NaviRouteManager.getInstance()
				.getRoutePoisInfo();
		poiInfo.setEndPoi(endPoi);
		poiInfo.setAutoNaviMode(naviMode);
		if (poiInfo.getStartPoi() == null
				|| !poiInfo.getStartPoi().isAvailable()) {
			poiInfo.setStartPoi(LocationController.InstanceHolder.locationController
					.getLastPoi());
		}

		// 开始算路逻辑
		RoutePlan routePlan = poiInfo.getRoutePlan();
		int errorCode = 0;
		for (int index = 0; index < routePlan.getDestinationNum(); index++) {
			errorCode = routePlan.verify(index);
			if (errorCode != 0)
				break;
		}
		if (errorCode != 0) {
			this.isQuiteNavi = 0;
			onVerifyFail(errorCode);
		} else {
			// 终点取不到区域名称时，不允许规划
    		String name = WorldManager.getInstance().getCompleteRegionName(endPoi.getPoint(), 3);
    		// An empty region name is reported as RoutePlanErr_pt_notvalid and stops before
    		// route().
    		if(TextUtils.isEmpty(name)){
    			this.isQuiteNavi = 0;
    			onVerifyFail(RoutePlanErr_pt_notvalid);
    			return;
    		}
			
			this.route();
		}
	}

	/**
	 * Re-plans with whatever points the shared plan already holds, leaving isQuiteNavi as the
	 * caller set it, even on failure.
	 */
	public void beginRoute() {
		NaviRouteManager manager = NaviRouteManager.getInstance();
		RoutePoisInfo poiInfo = manager.getRoutePoisInfo();
		RoutePlan routePlan = poiInfo.getRoutePlan();
		int errorCode = 0;
		for (int index = 0; index < routePlan.getDestinationNum(); index++) {
			errorCode = routePlan.verify(index);
			if (errorCode != 0)
				break;
		}
		// A missing end overrides a passing verify result with RoutePlanErr_incomplete, which also
		// keeps the end-point lookup below from reading a null end.
		if (poiInfo.getEndPoi() == null) {

			errorCode = RoutePlanErr_incomplete;
		}
		if (errorCode != 0) {
			onVerifyFail(errorCode);
		} else {
			// 终点取不到区域名称时，不允许规划
    		String name = WorldManager.getInstance().getCompleteRegionName(manager.getRoutePoisInfo().getEndPoi().getPoint(), 3);
    		if(TextUtils.isEmpty(name)){
    			onVerifyFail(RoutePlanErr_pt_notvalid);
    			return;
    		}
			this.route();
		}
	}

	private void onVerifyFail(int errorCode) {
		// Each non-null registered listener receives the code, in registration order.
		for (int i = 0; i < m_routeVerifyListeners.size(); ++i) {
			if (m_routeVerifyListeners.get(i) != null) {
				m_routeVerifyListeners.get(i).onVerifyFail(errorCode);
			}
		}
	}

	/**
	 * 带途经点的路线规划调用此方法
	 * 
	 * @param poiList
	 * @param naviMode
	 */
	public void beginRouteByList(final ArrayList<Poi> poiList, int naviMode) {

		// Expects the fixed five-slot layout [start, via1, via2, via3, end]; slots 1 to 3 may be
		// null. A shorter list, a null end or a null start returns without planning and without
		// notifying anyone.
		if (poiList == null || poiList.size() < 5)
			return;

		RoutePoisInfo poiInfo = NaviRouteManager.getInstance()
				.getRoutePoisInfo();
		if (poiList.get(4) == null) {
			return;
		}
		// The end and vias are written before the start is checked, so a list with a null start
		// still leaves the new end and vias in the plan.
		poiInfo.setEndPoi(Poi.clonePOI(poiList.get(4)));
		poiInfo.setAutoNaviMode(naviMode);
		ArrayList<Poi> viaPoi = new ArrayList<Poi>();
		// Copies the middle slots in order and skips nulls: [S, A, null, B, E] gives vias [A, B].
		for (int index = 1; index < poiList.size() - 1; index++) {
			if (poiList.get(index) != null) {
				viaPoi.add(Poi.clonePOI(poiList.get(index)));
			}
		}
		poiInfo.setViaPois(viaPoi);
		if (poiList.get(0) == null) {
			return;
		}
		poiInfo.setStartPoi(Poi.clonePOI(poiList.get(0)));

		RoutePlan routePlan = poiInfo.getRoutePlan();
		int errorCode = 0;
		for (int index = 0; index < routePlan.getDestinationNum(); index++) {
			errorCode = routePlan.verify(index);
			if (errorCode != 0)
				break;
		}
		if (errorCode != 0) {
			onVerifyFail(errorCode);
		} else {
			// 任一点取不到区域名称时，不允许规划
			for(Poi poi : poiList) {
				// Null slots are skipped; the first point without a region name aborts the whole
				// plan.
				if(poi != null) {
		    		String name = WorldManager.getInstance().getCompleteRegionName(poi.getPoint(), 3);
		    		if(TextUtils.isEmpty(name)){
		    			onVerifyFail(RoutePlanErr_pt_notvalid);
		    			return;
		    		}
				}
			}
			this.route();
		}
	}

	/**
	 * 带途经点的路线规划调用此方法
	 * 
	 * @param poiList
	 * @param naviMode
	 * @param naviPreference
	 */
	public void beginRouteByListCLT(final ArrayList<Poi> poiList,
			int naviMode, OutNaviBean.OutNaviPreference naviPreference) {
		// Same five-slot handling as beginRouteByList, but it resets isQuiteNavi on failure,
		// checks no region names, and applies the preference flags before routing.
		if (poiList == null || poiList.size() < 5)
			return;

		RoutePoisInfo poiInfo = NaviRouteManager.getInstance()
				.getRoutePoisInfo();
		if (poiList.get(4) == null) {
			return;
		}
		poiInfo.setEndPoi(Poi.clonePOI(poiList.get(4)));
		poiInfo.setAutoNaviMode(naviMode);
		ArrayList<Poi> viaPoi = new ArrayList<Poi>();
		for (int index = 1; index < poiList.size() - 1; index++) {
			if (poiList.get(index) != null) {
				viaPoi.add(Poi.clonePOI(poiList.get(index)));
			}
		}
		poiInfo.setViaPois(viaPoi);
		if (poiList.get(0) == null) {
			return;
		}
		poiInfo.setStartPoi(Poi.clonePOI(poiList.get(0)));

		RoutePlan routePlan = poiInfo.getRoutePlan();
		int errorCode = 0;
		for (int index = 0; index < routePlan.getDestinationNum(); index++) {
			errorCode = routePlan.verify(index);
			if (errorCode != 0)
				break;
		}
		if (errorCode != 0) {
			this.isQuiteNavi = 0;
			onVerifyFail(errorCode);
		} else {
			// A null preference keeps the avoidance and rule settings already on the plan.
			if (naviPreference != null) {
				poiInfo.avoidHighway(naviPreference.isAvoidHighway());
				poiInfo.avoidSailing(naviPreference.isAvoidSail());
				poiInfo.avoidToll(naviPreference.isAvoidToll());
				poiInfo.avoidCongestion(naviPreference.isAvoidTmc());
				poiInfo.setHighwayRule(naviPreference.isHighwatState());
				poiInfo.setShortwayRule(naviPreference.isShortwayState());
			}
			poiInfo.setHomeOrCompanyOrTmcRoute(true);
			this.route();
		}
	}

	/**
	 * 非驾车状态下延迟弹出提示
	 */
	@SuppressWarnings("static-access")
	private void showToast() {
		// Guide type 2 suppresses the hint; otherwise it appears 500 ms later on the global
		// handler, after the planning call has returned.
		if (HmiCommondata.getG_instance().getGuidType() != 2) {
			// 设置延迟
			GlobalUtil.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToastLong(R.string.fdnavi_fd_onekeynavi_incarmode);
				}
			}, 500);
		}
	}

	/**
	 * 根据车辆信息检查限行并重新算路
	 * 
	 * @param isficationupdata
	 *            是否重新算路，为false时不做处理
	 */
	public void rerouteByVehicleInfo(boolean isficationupdata) {
		// 仅在算路方案页和导航页变更算路
		RouteInfo routeInfo = NaviController.InstanceHolder.naviController
				.getCurrentRouteInfo();
		// Works only on the route NaviController currently holds; with none, or on a simulation
		// page, nothing happens.
		if (routeInfo == null || routeInfo.getRoutePlan() == null) {
			return;
		}

		BasePage currentPage = PageManager.getTarget();
		if (currentPage instanceof SimulationMapPage) {
			return;
		}

		// 需要修改，重新开始算路
		if (isficationupdata) {
			RoutePlan routePlan = routeInfo.getRoutePlan();
			// 获取当前车辆信息
			VehicleInfo vehicleInfo = TruckInformationSettingController
					.getInstance().getVehicleInfo();
			// 判断长度，如果车长小于18m，设置轴距为0,牵引距为0
			if (vehicleInfo.purpose == 1
					&& vehicleInfo.length < 18) {
				// Zeroes both wheelbases on the VehicleInfo returned by the controller for purpose
				// 1 vehicles shorter than 18, before the restriction checks use it.
				vehicleInfo.tractor_wheelbase = 0;
				vehicleInfo.trailer_wheelbase = 0;
			}
			// Restrictions are checked for the present moment.
			DateTime now = new DateTime();
			String str = "";
			// 从i=1开始检查各目的地是否在限行区域内
			for (int i = 1; i < routePlan.getDestinationNum(); i++) {
				PoiFavorite cur = routePlan.getDestination(i);
				int result = RestrictionController.getInstance()
						.isPtEnterRegulation(cur.pos, vehicleInfo, now);
				// A result of 1 means the destination lies inside a restriction and adds its
				// label: with five destinations and hits at 2 and 4 the text becomes "途经点2,目的地".
				if (result == 1) {
					str = formatRestrictionStr(str, i,
							routePlan.getDestinationNum());
				}
			}

			// With no hits it re-plans at once. On RouteMethodPage it passes type 0, so the
			// listener stays silent; on GuideMapPage it passes Route_Guid, which opens a new guide
			// page on success. Any other page does nothing.
			if (str.equals("")) {
				currentPage = PageManager.getTarget();
				if (currentPage instanceof RouteMethodPage) {
					reRoute(0);
				} else if (currentPage instanceof GuideMapPage) {
					reRoute(1);
				}
			} else {
				// With hits, the user decides. Confirm re-plans according to the page that is
				// current when it is clicked, and cancel only closes the dialog.
				String msg = str + "在限行区域内，请确认是否继续算路？";
				CustomDialog customDialog = new CustomDialog(
						GlobalUtil.getMainActivity());
				customDialog.setTitle("");
				customDialog.setMessage(msg);
				customDialog.setConfirmText(ResourcesUtils
						.getString(R.string.fdnavi_fd_common_commit));
				customDialog
						.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
				customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						BasePage currentPage = PageManager.getTarget();
						if (currentPage instanceof RouteMethodPage) {
							reRoute(0);
						} else if (currentPage instanceof GuideMapPage) {
							reRoute(1);
						}
						customDialog.dismiss();
					}
				});
				customDialog.setCancelClick(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						customDialog.dismiss();
					}
				});
				customDialog.show();
			}
		}
	}

	/**
	 * 格式化限行文字
	 * @param str
	 * @param i
	 * @param DestinationNum
	 * @return
	 */
	private String formatRestrictionStr(String str, int i, int DestinationNum) {
		// Appends the label for destination i, comma-separated. With 5 destinations, 1 to 3 are
		// vias and 4 the end; with 4, 1 and 2 are vias and 3 the end; with 3, 1 is a via; with 2,
		// any index is the end. Other counts append only the separator.
		if (!str.equals(""))
			str = str + ",";
		if (DestinationNum == 5) {
			if (i == 1) {
				str = str + "途经点1";
			} else if (i == 2) {
				str = str + "途经点2";
			} else if (i == 3) {
				str = str + "途经点3";
			} else {
				str = str + "目的地";
			}
		} else if (DestinationNum == 4) {
			if (i == 1) {
				str = str + "途经点1";
			} else if (i == 2) {
				str = str + "途经点2";
			} else
				str = str + "目的地";
		} else if (DestinationNum == 3) {
			if (i == 1) {
				str = str + "途经点1";
			} else
				str = str + "目的地";
		} else if (DestinationNum == 2) {
			str = str + "目的地";
		}
		return str;
	}
	

	/**
	 * 判断点是否是POI点
	 * @param poi
	 * @return
	 */
	public boolean isPoi(Poi poi) {
		if (poi == null) {
			return false;
		}
		// Non-positive latitude or longitude, or an empty fit name, disqualifies a point; a null
		// fit name passes because "".equals(null) is false.
		if ((poi.getLat() <= 0) || (poi.getLon() <= 0)
				|| "".equals(poi.getFitName())) {
			return false;
		}
		return true;
	}

	/**
	 * 用于检测输入点的信息，如果点不是poi点则提示对应错误并返回false;
	 * 
	 * @param startPoi
	 *            : 算路起点
	 * @param endPoi
	 *            ：算路终点
	 * @param viaPoints
	 *            ：算路中点
	 * @return ：检测结果;
	 */
	private boolean check(Poi startPoi, Poi endPoi, ArrayList<Poi> viaPoints) {
		// Turns checkPoi's verdict into a toast and returns false for any verdict other than
		// NO_ERROR. Exceptions from showing the toast are ignored, and ERRAO_ALL reuses the
		// start-and-end message.
		PoiErrorType errorType = checkPoi(startPoi, endPoi, viaPoints);
		if (errorType != PoiErrorType.NO_ERROR) {
			String checkErr;// 检查错误
			if (errorType == PoiErrorType.ERROR_START) {
				checkErr = ResourcesUtils
						.getString(R.string.fdnavi_error_pio_start);
			} else if (errorType == PoiErrorType.ERROR_END) {
				checkErr = ResourcesUtils
						.getString(R.string.fdnavi_error_pio_end);
			} else if (errorType == PoiErrorType.ERROR_MIDWAY) {
				checkErr = ResourcesUtils
						.getString(R.string.fdnavi_error_pio_midway);
			} else if (errorType == PoiErrorType.ERRAO_START_AND_MID) {
				checkErr = ResourcesUtils
						.getString(R.string.fdnavi_error_pio_start_midway);
			} else if (errorType == PoiErrorType.ERRAO_END_AND_MID) {
				checkErr = ResourcesUtils
						.getString(R.string.fdnavi_error_pio_end_midway);
			} else if (errorType == PoiErrorType.ERRAO_END_AND_START) {
				checkErr = ResourcesUtils
						.getString(R.string.fdnavi_error_pio_start_and_end);
			} else if (errorType == PoiErrorType.ERRAO_ALL) {
				checkErr = ResourcesUtils
						.getString(R.string.fdnavi_error_pio_start_and_end);
			}else if (errorType == PoiErrorType.ERROR_UNKNOWS) {
				checkErr = ResourcesUtils
						.getString(R.string.fdnavi_error_pio_unknows);
			} else {
				checkErr = "";
			}
			try {
				ToastUtil.showToast(checkErr);
			} catch (Exception e) {
			}
			return false;
		}
		return true;
	}

	/**
	 * 用于检测输入点的信息，如果点不是poi点枚举为提示错误;
	 * 
	 * @param startPoi
	 *            : 算路起点
	 * @param endPoi
	 *            ：算路终点
	 * @param viaPoints
	 *            ：算路中点
	 * @return ：检测结果; PoiErrorType
	 */
	private PoiErrorType checkPoi(Poi startPoi, Poi endPoi,
			ArrayList<Poi> viaPoints) {
		// Encodes failures as prime factors: an invalid start multiplies by 2, each non-null
		// invalid via by 3, and an invalid end by 5. Null vias are not errors. Example: a bad
		// start and a bad end give 10, caught by the % 10 test; two bad vias give 9, which falls
		// through to ERROR_MIDWAY.
		HashMap<Object, Object> lonandlat = new HashMap<Object, Object>();
		int checkPoi = 1;
		int checkFlag = 1;// 检测点标志
		// 检测起点poi
		if (isPoi(startPoi)) {
			// Keys are the coordinate values themselves, each mapped to its partner coordinate, so
			// points with identical coordinates collapse onto the same two keys.
			lonandlat.put(startPoi.getLat(), startPoi.getLon());
			lonandlat.put(startPoi.getLon(), startPoi.getLat());
		} else {
			checkPoi = checkPoi * 2;
			checkFlag = 0;
		}
		// 检测中途点poi
		if (viaPoints.size() >= 1 && isPoi(viaPoints.get(0))) {
			lonandlat.put(viaPoints.get(0).getLat(), viaPoints.get(0).getLon());
			lonandlat.put(viaPoints.get(0).getLon(), viaPoints.get(0).getLat());
			checkFlag++;
		} else if (viaPoints.size() >= 1 && viaPoints.get(0) != null) {
			checkPoi = checkPoi * 3;
		}
		if (viaPoints.size() >= 2 && isPoi(viaPoints.get(1))) {
			lonandlat.put(viaPoints.get(1).getLat(), viaPoints.get(1).getLon());
			lonandlat.put(viaPoints.get(1).getLon(), viaPoints.get(1).getLat());
			checkFlag++;
		} else if (viaPoints.size() >= 2 && viaPoints.get(1) != null) {
			checkPoi = checkPoi * 3;
		}
		if (viaPoints.size() >= 3 && isPoi(viaPoints.get(2))) {
			lonandlat.put(viaPoints.get(2).getLat(), viaPoints.get(2).getLon());
			lonandlat.put(viaPoints.get(2).getLon(), viaPoints.get(2).getLat());
			checkFlag++;
		} else if (viaPoints.size() >= 3 && viaPoints.get(2) != null) {
			checkPoi = checkPoi * 3;
		}
		// 检测终点poi
		if (isPoi(endPoi)) {
			lonandlat.put(endPoi.getLat(), endPoi.getLon());
			lonandlat.put(endPoi.getLon(), endPoi.getLat());
			checkFlag++;
		} else {
			checkPoi = checkPoi * 5;
		}
		
		// Tests run from the most factors to the fewest, so a combined failure is not reported as
		// a single one; 30 means start, a via and end all failed.
		if(checkPoi % 30 == 0){//同时都错误
			return PoiErrorType.ERRAO_ALL;
		}
		if (checkPoi % 15 == 0) {//中点与终点都为错误
			return PoiErrorType.ERRAO_END_AND_MID;
		}
		if (checkPoi % 10 == 0) {//终点与起点都为错误
			return PoiErrorType.ERRAO_END_AND_START;
		}
		if (checkPoi % 6 == 0) {//起点与中点都为错误
			return PoiErrorType.ERRAO_START_AND_MID;
		}
		// 检测起点错误
		if (checkPoi % 2 == 0) {
			return PoiErrorType.ERROR_START;
		}
		// 检测终点错误
		if (checkPoi % 5 == 0) {
			return PoiErrorType.ERROR_END;
		}
		// 检测中点错误
		if (checkPoi % 3 == 0) {
			return PoiErrorType.ERROR_MIDWAY;
		}
		// Reached only with a valid start and end, so checkFlag is at least 2 and the map size
		// decides. A start and end at the same coordinates leave two keys and give ERROR_UNKNOWS.
		if (checkFlag > 1 && lonandlat.size() > 2) {
			return PoiErrorType.NO_ERROR;
		} else {
			return PoiErrorType.ERROR_UNKNOWS;
		}

	}

	/**
	 * Verdicts from checkPoi; check accepts only NO_ERROR.
	 */
	public enum PoiErrorType {
		ERROR_START, ERROR_END, ERROR_MIDWAY,ERRAO_START_AND_MID,ERRAO_END_AND_MID,ERRAO_END_AND_START, ERRAO_ALL, ERROR_UNKNOWS, NO_ERROR;
	}

	private void ToastText(int errorCode) {
		// Codes outside 1 to 11, such as 20, leave the message empty, and showToast is still
		// called.
		String msg = "";
		if (errorCode == RoutePlanErr_incomplete) {
			msg = GlobalUtil.getResources().getString(
					R.string.fdnavi_fd_route_method_fail_1);
		} else if (errorCode == RoutePlanErr_noRoadAroundStartPoint) {
			msg = GlobalUtil.getResources().getString(
					R.string.fdnavi_fd_route_method_fail_2);
		} else if (errorCode == RoutePlanErr_noRoadAroundEndPoint) {
			msg = GlobalUtil.getResources().getString(
					R.string.fdnavi_fd_route_method_fail_3);
		} else if (errorCode == RoutePlanErr_noRoadAroundViaPoint) {
			msg = GlobalUtil.getResources().getString(
					R.string.fdnavi_fd_route_method_fail_4);
		} else if (errorCode == RoutePlanErr_startEndTooNear) {
			msg = GlobalUtil.getResources().getString(
					R.string.fdnavi_fd_route_method_fail_5);
		} else if (errorCode == RoutePlanErr_startViaTooNear) {
			msg = GlobalUtil.getResources().getString(
					R.string.fdnavi_fd_route_method_fail_6);
		} else if (errorCode == RoutePlanErr_endStartTooNear) {
			msg = GlobalUtil.getResources().getString(
					R.string.fdnavi_fd_route_method_fail_7);
		} else if (errorCode == RoutePlanErr_endViaTooNear) {
			msg = GlobalUtil.getResources().getString(
					R.string.fdnavi_fd_route_method_fail_8);
		} else if (errorCode == RoutePlanErr_viaStartTooNear) {
			msg = GlobalUtil.getResources().getString(
					R.string.fdnavi_fd_route_method_fail_9);
		} else if (errorCode == RoutePlanErr_viaEndTooNear) {
			msg = GlobalUtil.getResources().getString(
					R.string.fdnavi_fd_route_method_fail_10);
		} else if (errorCode == RoutePlanErr_viaViaTooNear) {
			msg = GlobalUtil.getResources().getString(
					R.string.fdnavi_fd_route_method_fail_11);
		}
		ToastUtil.showToast(msg);
	}

	/**
	 * 重算
	 */
	public void reRoute(int type) {
		// Skips verification and plans again with the current points. The type goes to
		// isQuiteNavi, so 0 plans silently and Route_Guid opens the guide page on success.
		this.isQuiteNavi = type;
		this.route();
	}

	/**
	 * 获取途经点的个数
	 * 
	 * @return
	 */
	public int getViaNum() {
		return NaviRouteManager.getInstance().getRoutePoisInfo()
				.getViaPois().size();
	}

	/**
	 * 添加终点路线规划
	 * 
	 * @param endPoi
	 */
	public void addEndRoute(Poi endPoi) {
		TruckInformationSettingController.getInstance().changeVehicleInfo();
		// A value of 0 keeps the listener from showing loading or switching pages; verification
		// failures still reach the verify listeners.
		this.isQuiteNavi = 0;
		// 算路
		beginRoute(endPoi, 1);
	}

	/**
	 * Reacts to RouteHelper results according to isQuiteNavi. With 0 it ignores start and success,
	 * and on failure it only clears auto recovery.
	 */
	public class RouteUtilsListener implements RouteResultListener {

		@Override
		public void onFail(int errorCode) {
			if (RouteUtils.this.isQuiteNavi != 0) {
				Loading.dismiss(loadingId);
				// 退出导航时报错。做提示
				RouteUtils.this.isQuiteNavi = 0;
				// Error code 1 picks the no-data message; any other code shows the general failure
				// text.
				ToastUtil
						.showToast(errorCode == 1 ? ResourcesUtils
								.getString(R.string.fdnavi_fd_route_method_fail_nodata)
								: ResourcesUtils
										.getString(R.string.fdnavi_fd_route_method_fail));
			}
			// Auto recovery is cleared on every failure, whatever isQuiteNavi holds.
			NaviManager.getInstance().setAutoRecoveryNavi(false);
		}

		@Override
		public void onStart() {
			if (RouteUtils.this.isQuiteNavi != 0) {
				// Loading text depends on the case: CLT uses the plain routing text, auto recovery
				// uses its own text, and only the remaining case also follows the night-mode skin.
				// Cancelling any of these dialogs runs mCancleListener.
				if (RouteUtils.this.isQuiteNavi == RouteUtils.Route_CLT) {
					loadingId = Loading
							.showWithCancelListener(mCancleListener,
									R.string.fdnavi_routing);	
				} else if (NaviManager.getInstance().isAutoRecoveryNavi()) {
					loadingId = Loading
							.showWithCancelListener(mCancleListener,
									R.string.fdnavi_fd_map_route_recovery_planing);
				} else {
					Loading.setIsDarkMode(NaviSkinManager.getInstance().isNightMode());
					loadingId = Loading
							.showWithCancelListener(mCancleListener,
									R.string.fdnavi_routing);
				}
			}
			
		}

		@Override
		public void onSucess() {
			// Cleared first on every success, so the next onStart shows the normal loading text
			// unless recovery is set again.
			NaviManager.getInstance().setAutoRecoveryNavi(false);
			if (RouteUtils.this.isQuiteNavi == RouteUtils.Route_Guid) {
				// 退出导航，算路成功。去导航界面
				Loading.dismiss(loadingId);
				RouteUtils.this.isQuiteNavi = 0;
				// 开始导航
				NaviStatusController.InstanceHolder.naviStatusController
						.startNavi();
				GuideMapPage guideMapPage = new GuideMapPage();
				// 如果是体验路线，流程需要稍作修改
				if (RouteUtils.this.isExpRoute) {
					// 算路成功，新增提示
					showNotExpTip();
					// In the experience case the page gets type 3 and the stored trial id, and
					// both flags are then cleared so they apply to this result only.
					guideMapPage.getPageData().setPageType(3);
					guideMapPage.getPageData().setTrialID(RouteUtils.this.trailid);
					// 收尾设置体验路线标记为false
					RouteUtils.this.isExpRoute = false;
					RouteUtils.this.trailid = 0;
				}
				PageManager.go(guideMapPage);
			} else if (RouteUtils.this.isQuiteNavi == RouteUtils.Route_CLT) {
				// 一键出车，算路成功，跳转导航页面
				Loading.dismiss(loadingId);
				RouteUtils.this.isQuiteNavi = 0;
				RouteInfo[] routes = NaviController.InstanceHolder.naviController.getRoutInfo();
				// The route index stored in OutNaviBean is selected only when it is below the
				// number of returned routes, and is then reset to 0. An out-of-range index leaves
				// the selection unchanged.
				if (routes!=null && routes.length>OutNaviController.InstanceHolder.outNaviController.getOutNaviBean()
						.getRouteIndex()) {
					NaviStatusController.InstanceHolder.naviStatusController
							.selectedRoute(OutNaviController.InstanceHolder.outNaviController.getOutNaviBean()
									.getRouteIndex());
					OutNaviController.InstanceHolder.outNaviController.getOutNaviBean()
							.setRouteIndex(0);
				}
				NaviStatusController.InstanceHolder.naviStatusController
						.startNavi();
				PageManager.go(new GuideMapPage());
			} else if (RouteUtils.this.isQuiteNavi == RouteUtils.Route_None) {
				// Starts guidance on the current page with no page switch.
				Loading.dismiss(loadingId);
				RouteUtils.this.isQuiteNavi = 0;
				NaviStatusController.InstanceHolder.naviStatusController.startNavi();
			}
		}
	}

	/**
	 *  体验路线算路成功后，根据路线类型给出提示
	 */
	private void showNotExpTip(){
		// Scans the routes in order and stops at the first with custom flag 1 or type 1. A null
		// route or route base ends the method with no toast. Type 1 shows the no-network toast, no
		// match shows the not-experience toast, and a custom flag shows nothing.
		boolean isCustomFlagExist = false;
		boolean isTypeBlockExist = false;
		RouteInfo[] routeInfos = NaviRouteManager.getInstance().getRouteInfos();
		if(routeInfos == null) {
			return;
		}
		
		for(int i = 0; i < routeInfos.length; ++i ){
			RouteInfo info = routeInfos[i];
			if (info == null || info.getRouteBase()==null) {
				return;
			}
			// Checked before the type, so a route with both marks counts as custom and no toast
			// appears.
			if (info.getRouteBase().getRouteCustomFlag() == 1) {
				isCustomFlagExist = true;
				break;
			}
			if (info.getRouteBase().getType() == 1) {
				isTypeBlockExist = true;
				break;
			}
		}
		
		if(isTypeBlockExist) {
			ToastUtil.showToast(R.string.fdnavi_fd_experience_notexp_nonet); // 无网络
		} else if(!isCustomFlagExist) {
			ToastUtil.showToast(R.string.fdnavi_fd_experience_notexp);
		}
	}

	/**
	 * 为该终点和途经点重新设置出发时间并重新算路
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 */
	public void setDepartTimeRoute(int year, int month, int day, int hour,
			int minute) {
		RoutePoisInfo poiInfo = NaviRouteManager.getInstance()
				.getRoutePoisInfo();
		RoutePlan routePlan = poiInfo.getRoutePlan();
		// The given time is stored before verification, so route() keeps it unless year is 0.
		// Failures go to the verify listeners and leave isQuiteNavi unchanged.
		poiInfo.setDepartureTime(year, month, day, hour, minute);
		// 开始算路逻辑
		int errorCode = 0;
		for (int index = 0; index < routePlan.getDestinationNum(); index++) {
			errorCode = routePlan.verify(index);
			if (errorCode != 0)
				break;
		}
		if (errorCode != 0) {
			onVerifyFail(errorCode);
		} else {
			this.route();
		}
	}

	/**
	 * 返回城市名称LinkedHashMap，同时返回每个路线中城市中的一个点
	 * 
	 * @param routeBase
	 * @return
	 */
	public LinkedHashMap<Integer, PoiCity> getCityListOnRoute(
			RouteBase routeBase) {
		int segNum = 0;
		// Walks the segments in order and keeps the first city seen for each id, keyed by admin
		// code, so insertion order follows the route. Segments with no city, or whose lookup
		// throws CityNoExistException, are skipped.
		LinkedHashMap<Integer, PoiCity> cityList = new LinkedHashMap<Integer, PoiCity>();

		if (routeBase == null) {
			return cityList;
		}
		segNum = routeBase.getSegmentNumber();
		for (int index = 0; index < segNum; index++) {
			Point firPoint = routeBase.getSegmentFirstPoint(index);
			try {
				PoiCity poiCity = CityManager.getInstance().getCityObjByPoint(
						firPoint);
				if (poiCity == null) {
					continue;
				}
				boolean isEqual = false;
				Iterator<Map.Entry<Integer, PoiCity>> citS = cityList.entrySet()
						.iterator();
				while (citS.hasNext()) {
					Map.Entry<Integer, PoiCity> entry = citS.next();
					if (entry.getValue().getId() == poiCity.getId()) {
						isEqual = true;
						break;
					}
				}
				poiCity.setPoint(firPoint);
				if (!isEqual) {
					cityList.put(poiCity.getAdminCode(), poiCity);
				}
			} catch (CityManager.CityNoExistException e) {
				e.printStackTrace();
			}
		}
		return cityList;
	}

	/**
	 * 取得路线上的城市的中心点的集合
	 * 
	 * @param routeBase
	 * @param cityList
	 * @return
	 */
	public Point[] getCityListOnRoute(RouteBase routeBase,
			LinkedHashMap<Integer, PoiCity> cityList,
			LinkedHashMap<Integer, Integer> _cityList) {
		// Clears and refills the caller's cityList, and fills _cityList with admin code to the
		// segment index chosen for that city. Returns each stored city's point as it was before
		// being replaced by the segment point. Null inputs return null.
		int segNum = 0;
		ArrayList<Point> ops = new ArrayList<Point>();

		if (routeBase == null || cityList == null || _cityList == null) {
			return null;
		}
		cityList.clear();
		segNum = routeBase.getSegmentNumber();
		for (int index = 0; index < segNum; index++) {
			Point firPoint = routeBase.getSegmentFirstPoint(index);
			try {
				PoiCity poiCity = CityManager.getInstance().getCityObjByPoint(
						firPoint);
				if (poiCity == null) {
					continue;
				}
				// For the start, segment 10 stands in when it lies in the same city. With 25
				// segments and segments 0 and 10 both in city X, X is stored with segment 10's
				// point and index 10. With 10 or fewer segments the start is handled like any
				// other, and if the lookup for segment 10 throws, the start segment is skipped.
				if (index == 0) {
					int _index = index + 10;// 起点常与第10个点在同一个城市，此时把第10个点作为此城市的点，否则按照次序添加
					if (_index< segNum) {
						Point p = routeBase.getSegmentFirstPoint(_index);
						PoiCity poiCity2 = CityManager.getInstance()
								.getCityObjByPoint(p);
						if (poiCity.getId() == poiCity2.getId()) { // 当起点和第10个点在同一个城市时候
							// The array receives the city's point read before setPoint replaces
							// it.
							ops.add(poiCity2.getPoint());
							poiCity2.setPoint(p);
							cityList.put(poiCity2.getAdminCode(), poiCity2);
							_cityList.put(poiCity2.getAdminCode(), _index);
							continue;
						}
					}
				}
				boolean isEqual = false;
				Iterator<Map.Entry<Integer, PoiCity>> citS = cityList.entrySet()
						.iterator();
				while (citS.hasNext()) {
					Map.Entry<Integer, PoiCity> entry = citS.next();
					if (entry.getValue().getId() == poiCity.getId()) {
						isEqual = true;
						break;
					}
				}
				// Later segments of a stored city are skipped, so each city keeps its first chosen
				// index.
				if (isEqual) {
					continue;
				}
				ops.add(poiCity.getPoint());
				poiCity.setPoint(firPoint);
				cityList.put(poiCity.getAdminCode(), poiCity);
				_cityList.put(poiCity.getAdminCode(), index);
			} catch (CityManager.CityNoExistException e) {
				e.printStackTrace();
			}
		}
		Point[] pointList = new Point[ops.size()];
		for (int i = 0; i < ops.size(); i++) {
			pointList[i] = ops.get(i);
		}
		return pointList;
	}

	/**
	 * 将cityList转换为points
	 * 
	 * @param cityList
	 * @return
	 */
	public Point[] cityList2Points(LinkedHashMap<Integer, PoiCity> cityList) {
		int index = 0;

		if (cityList == null) {
			return null;
		}
		// Points follow the map's insertion order, which is route order for maps built above; an
		// empty map gives an empty array.
		Point[] points = new Point[cityList.size()];
		Iterator<Map.Entry<Integer, PoiCity>> citS = cityList.entrySet().iterator();
		while (citS.hasNext()) {
			Map.Entry<Integer, PoiCity> entry = citS.next();
			points[index] = entry.getValue().getPoint();
			index++;
		}
		return points;
	}

	public RouteCaculateTipDialog getDialog() {
		return dialog;
	}

	public void setDialog(RouteCaculateTipDialog dialog) {
		this.dialog = dialog;
	}

	public LongRouteCaculateTipDialog getLongDialog() {
		return longdialog;
	}

	public void setLongDialog(LongRouteCaculateTipDialog longDialog) {
		this.longdialog = longDialog;
	}

	/**
	 * 显示长距离算路提示框
	 */
	public void showLongRouteTipDialog(
			LongRouteCaculateTipDialog.OnConfirmListener listener,
			LongRouteCaculateTipDialog.OnCancelListener cancelListener) {
		// Each call creates a new dialog and replaces the field; listeners are attached after
		// show.
		longdialog = new LongRouteCaculateTipDialog(NaviSkinManager
				.getInstance().getThemeContext());
		longdialog.show();
		longdialog.setOnConfirmListener(listener);
		longdialog.setOnCancelListener(cancelListener);
	}

	/**
	 * 显示算路提示框
	 */
	public void showRouteTipDialog(
			RouteCaculateTipDialog.OnConfirmListener listener) {
		dialog = new RouteCaculateTipDialog(NaviSkinManager
				.getInstance().getThemeContext());
		// Touching outside does not cancel the dialog. The height content is shown only when the
		// current back-stack page is RouteMethodPage.
		dialog.setCanceledOnTouchOutside(false);
		if (BackStackManager.getInstance().getCurrent() instanceof RouteMethodPage) {
			dialog.setHeightContentHidden(false);
		} else {
			dialog.setHeightContentHidden(true);
		}
		dialog.show();
		dialog.setOnConfirmListener(listener);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		
	}

	public boolean isViaFull() {
		int viaSize = NaviRouteManager.getInstance().getRoutePoisInfo()
				.getViaPois().size();
		// Three is the same limit addVia enforces.
		return viaSize >= 3;

	}

	/**
	 * Passed to every loading dialog shown in onStart; cancelling the dialog cancels planning in
	 * NaviRouteManager.
	 */
	public Loading.OnLoadingCancelListener mCancleListener = new Loading.OnLoadingCancelListener() {

		@Override
		public void onCancel() {
			NaviRouteManager.getInstance().cancel();
		}

	};
	
	/**
	 * 加途经点或删除途经点，已存在则删除，否则添加
	 * @param poi
	 * @param rateType 算路结果的处理方式，赋给isQuiteNavi
	 */
	public void autoSetVia(Poi poi, int rateType) {
		// Toggles a via. A match by generateKey removes it through delVia; otherwise addVia
		// applies its duplicate and three-via checks. delVia itself removes by exact latitude and
		// longitude.
		RoutePoisInfo info = NaviRouteManager.getInstance().getRoutePoisInfo();
		ArrayList<Poi> viaList = info.getViaPois();
		
		int size = viaList.size();
		for(int i = 0; i < size; ++i) {
			if(viaList.get(i).generateKey().equals(poi.generateKey())) {
				this.delVia(poi, rateType);
				return;
			}
		}
		
		this.addVia(poi, rateType);
		return;
	}
	
	/**
	 * 删除途经点
	 * @param poi
	 * @param rateType 算路结果的处理方式，赋给isQuiteNavi
	 */
	public void delVia(Poi poi, int rateType) {
		// rateType is stored first, and an empty via list returns before planning. Otherwise the
		// vias are cloned, the match removed, and the plan re-verified and routed.
		this.isQuiteNavi = rateType;
		RoutePoisInfo routePoisInfo = NaviRouteManager.getInstance()
				.getRoutePoisInfo();
		ArrayList<Poi> poiList = new ArrayList<Poi>();
		for (int m = 0; m < routePoisInfo.getViaPois().size(); m++) {
			if (routePoisInfo.getViaPois().get(m) != null) {
				poiList.add(Poi
						.clonePOI(routePoisInfo.getViaPois().get(m)));
			}
		}
		if (poiList.size() <= 0) {
			return;
		}
		delvia(poiList,poi);
		
		routePoisInfo.setViaPois(poiList);
		routePoisInfo.setAutoNaviMode(1);

	 	// 开始算路
		RoutePlan routePlan = routePoisInfo.getRoutePlan();
		// 开始算路逻辑
		int errorCode = 0;
		for (int index = 0; index < routePlan.getDestinationNum(); index++) {
			errorCode = routePlan.verify(index);
			if (errorCode != 0)
				break;
		}
		if (errorCode != 0) {
			// 出错, 给出提示，不会产生页面切换
			this.isQuiteNavi = 0;
			onVerifyFail(errorCode);
		} else {
			this.route();
		}
		
	}



	private void delvia(ArrayList<Poi> list, Poi poi) {
		// Removes entries whose longitude and latitude both equal the point's; null entries or a
		// null point match nothing.
		for(int i =0 ; i< list.size() ; i++){
			Poi cPoi = list.get(i);
			if(cPoi!=null&&poi!=null&&cPoi.getLon()==poi.getLon()&&cPoi.getLat()==poi.getLat()){
				list.remove(i);
			}
		}
	}


	/**
	 * 将各个点反转规划路线
	 * @param poiInfo
	 * @param isDirectlyRoute 是否直接算路
	 */
	public void reversal(RoutePoisInfo poiInfo, boolean isDirectlyRoute) {
		// Builds the five-slot list beginRouteByList expects, in reverse. Vias [A, B] become [B,
		// A, null], giving [end, B, A, null, start], so the old end becomes the start. Padding to
		// three keeps the old start in slot 4. Any exception is swallowed.
		try {
			ArrayList<Poi> poiList = new ArrayList<Poi>();
			poiList.add(poiInfo.getEndPoi());
			ArrayList<Poi> viaPoi = poiInfo.getViaPois();
			Collections.reverse(viaPoi);
			while (viaPoi.size() < 3) {
				viaPoi.add(null);
			}
			poiList.addAll(viaPoi);
			poiList.add(poiInfo.getStartPoi());
			// Direct mode plans now; otherwise RouteMethodPage opens with the list.
			if (isDirectlyRoute) {
				RouteUtils.getInstance().beginRouteByList(poiList, 1);
			} else {
				RouteMethodPage routeMethodPage = new RouteMethodPage();
				routeMethodPage.getPageData().setPoiList(poiList);
				PageManager.go(routeMethodPage);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 按给定顺序的各个点规划路线
	 * @param start
	 * @param via1
	 * @param via2
	 * @param via3
	 * @param end
	 * @param isDirectlyRoute
	 */
	public void reversal(Poi start, Poi via1, Poi via2, Poi via3, Poi end, boolean isDirectlyRoute){
		try {
			// Slots are filled in the given order, so null vias are allowed; a null start or end
			// makes beginRouteByList return without planning.
			ArrayList<Poi> poiList = new ArrayList<Poi>();
			poiList.add(start);
			poiList.add(via1);
			poiList.add(via2);
			poiList.add(via3);
			poiList.add(end);
			if(isDirectlyRoute){
				RouteUtils.getInstance().beginRouteByList(poiList, 1);
			}else{
				RouteMethodPage routeMethodPage = new RouteMethodPage();
				routeMethodPage.getPageData().setPoiList(poiList);
				PageManager.go(routeMethodPage);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 恢复导航
	 */
	public void recoveryNavi() {
		// Marks track recording and navigation for recovery and sets Route_Guid, so a successful
		// plan opens the guide page and onStart shows the recovery loading text. The start becomes
		// the last location only after a first fix. Planning goes straight to RouteHelper.route(),
		// without route()'s verification and truck dimension step.
		RecordTrackController.InstanceHolder.recordTrackController.setRecover(true);
		
		NaviManager.getInstance().setAutoNavi(true);
		NaviManager.getInstance().setAutoRecoveryNavi(true);
		this.isQuiteNavi = Route_Guid;
		
		if (LocationController.getInstance().isFirstLocationSuccess()) {
			NaviRouteManager.getInstance().getRoutePoisInfo()
					.setStartPoi(LocationController.getInstance().getLastPoi());
		}
		RouteHelper.getInstance().route();
	}
	
	/**
	 * 是否是体验路线
	 * @param isExp 是|否
	 */
	public void setExpRoute(boolean isExp) {
		this.isExpRoute = isExp;
	}
	public void setTrailid(int id) {
		this.trailid = id;
	}

	/**
	 * 检查点是否在限行区域内，在则弹窗提示，否则直接回调确认
	 */
	public void ptInRegulation(int i, Point point,
			final ptInRegulationDialogListen listen) {
		
		VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo(); 
		
		int result = RestrictionController.getInstance().isPtEnterRegulation(point,
				vehicleInfo, new DateTime());
		// Restriction result 1 shows the dialog and defers the callback until confirm; any other
		// result calls it at once. The wrapper null-checks listen, which ptInRegulationDialog
		// itself does not.
		if (result == 1) {
			// 点位于限行区域内，弹窗提示
			getInstance().ptInRegulationDialog(i,
					new ptInRegulationDialogListen() {
						@Override
						public void onConfirmClick() {
							if (listen != null) {
								listen.onConfirmClick();
							}
						}
					});
		} else {
			if (listen != null) {
				listen.onConfirmClick();
			}
		}
	}
	
	/**
	 * 弹出点位于限行区域内的提示框
	 */
	public void ptInRegulationDialog(int i, final ptInRegulationDialogListen listen) {
		final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
		customDialog.setTitle("");
		customDialog.setDarkMode(NaviSkinManager.getInstance().isNightMode());
		String msg = "";
		// i selects the message: -1 a general point, 0 the start, 1 to 3 the vias, 4 the end; any
		// other value leaves it empty.
		if (i == -1) {
			msg = (ResourcesUtils.getString(R.string.fdnavi_fd_route_poi_in_restriction));
		} else if (i == 0) {
			msg = (ResourcesUtils.getString(R.string.fdnavi_fd_route_start_in_restriction));
		} else if (i == 1) {
			msg = (ResourcesUtils.getString(R.string.fdnavi_fd_route_via1_in_restriction));
		} else if (i == 2) {
			msg = (ResourcesUtils.getString(R.string.fdnavi_fd_route_via2_in_restriction));
		} else if (i == 3) {
			msg = (ResourcesUtils.getString(R.string.fdnavi_fd_route_via3_in_restriction));
		} else if (i == 4) {
			msg = (ResourcesUtils.getString(R.string.fdnavi_fd_route_end_in_restriction));
		}
		customDialog.setMessage(msg);
		customDialog.setConfirmText(ResourcesUtils
				.getString(R.string.fdnavi_fd_common_ok));
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);

		customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface v, int which) {
				// Confirm calls the listener before closing; cancel only closes, so the caller's
				// action does not run.
				listen.onConfirmClick();
				customDialog.dismiss();
			}
		});
		customDialog.setCancelClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				customDialog.dismiss();
			}
		});
		customDialog.show();
	}
	public interface ptInRegulationDialogListen{
		public void onConfirmClick();
	}
	
}
