/*
 * Holds the inputs for one route search: start, end and via POIs, a route-preference bitmask kept
 * inside a RoutePlan, a departure time and expressway-exit options. The constructor seeds the
 * bitmask from user preferences, and the avoid and rule setters then switch single bits, clearing
 * any bit that conflicts. getRoutePlan rebuilds the plan's destinations from the POIs on every
 * call and returns the same shared RoutePlan each time. saveRoutePlanInfo writes the current
 * session's plan to a file and side values to NaviPreferences; loadRoutePlanInfo reads both back
 * and rebuilds the POIs from the plan's destination list.
 */
package com.ellaza.android.manager.bean;

import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.NaviPreferences;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.RoutePlan;
import com.ellaza.navi.VehicleInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 线路规划,起点、终点、经纬度信息
 */
public class RoutePoisInfo implements Serializable {
	/**
	 * Resolved when the class loads, so the GlobalUtil context must exist before this class is
	 * first touched.
	 */
	public static final File dataDir = GlobalUtil.getContext().getFilesDir();
	public static final String saveFileName = "mapbarmap_saved_route.bin";
	
	public static final File saveFile = new File(dataDir, saveFileName);
	
	/**
	 * 路线规划
	 */
	public RoutePlan routePlan;
	
	/**
	 * 起点
	 */
	public Poi startPoi;
	
	/**
	 * 终点
	 */
	public Poi endPoi;
	
	/**
	 * 多个经过点
	 */
	public ArrayList<Poi> viaPois;
	
	/**
	 *是否自动导航 
	 */
	public int autoNaviMode=0;
	
	public NaviRouteManager naviRouteManager;
	
	/**
	 * 是否是家或公司或堵
	 */
	public boolean isHomeOrCompanyTmcRoute;
	
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	
	/**
	 * 是否考虑高速出口
	 */
	public boolean isConsiderExp;
	public String expUrl;
	
	/**
	 * routePlan is created first because avoidCongestion and initConfig both write its preference
	 * bits; congestion avoidance is applied only if the network is connected at construction time.
	 */
	public RoutePoisInfo() {
		routePlan = new RoutePlan();
		isHomeOrCompanyTmcRoute =false;
		startPoi = null;
		endPoi = null;
		viaPois = new ArrayList<Poi>();
		autoNaviMode = 0;
		naviRouteManager = NaviRouteManager.getInstance();
		isConsiderExp = false;
		expUrl = "";
		if (NetStatusManager.getInstance().isConnected()) {
			// 默认优化
			avoidCongestion(FDUserPreference.Navi_AVOID_TMC.get());
		}
		initConfig();
		
		year = 0;
		month = 0;
		day = 0;
		hour = 0;
		minute = 0;
	}
	
	/**
	 * 从用户偏好读取路线规划规则进行路线规划参数设定
	 */
	private void initConfig() {
		// The order matters because later calls clear conflicting bits: if both the avoid-highway
		// and highway preferences are true, setHighwayRule clears 2048 after avoidHighway set it.
		avoidHighway(FDUserPreference.Navi_AVOID_HIGHWAY.get());
		avoidSailing(FDUserPreference.Navi_AVOID_SAIL.get());
		avoidToll(FDUserPreference.Navi_AVOID_TOLL.get());

		setHighwayRule(FDUserPreference.Navi_HIGHWAY_STATE.get());
		setShortwayRule(FDUserPreference.Navi_SHORTWAY_STATE.get());
	}

	/**
	 * 路线规划参数设定
	 * @param value 是否启用该规划方案
	 * @param which 具体规划方案（不走高速 不走收费站 ...）
	 */
	private void setRouteParm(boolean value, int which) {
		// Read-modify-write of the bitmask, e.g. rule 2 with value true and which 256 gives 258;
		// with value false it gives 2 & ~256 = 2.
		int rule = routePlan.getRoutePreference();
		if (value) {
			rule = rule | which;
		} else {
			rule = rule & ~which;
		}
		routePlan.setRoutePreference(rule);
	}

	/**
	 * 路线优化减堵
	 */
	public void avoidCongestion(boolean value) {
		setRouteParm(value, 16777216);
	}

	/**
	 * @param value 是否躲避高速
	 */
	public void avoidHighway(boolean value) {
		// Turning this on first clears bit 2, the bit set by setHighwayRule, so the two never stay
		// on together; turning it off leaves bit 2 alone.
		if (value) {
			setRouteParm(false, 2);
		}
		setRouteParm(value, 2048);
	}

	/**
	 * 返回正在使用的是否躲避高速线路
	 */
	public boolean avoidHighway() {
		return isAvoidFlag(2048);
	}

	/**
	 * @param value 是否躲避轮渡
	 */
	public void avoidSailing(boolean value) {
		setRouteParm(value, 512);
	}

	/**
	 * 返回正在使用的是否躲避轮渡线路
	 */
	public boolean avoidSailing() {
		return isAvoidFlag(512);
	}

	/**
	 * @param value 是否躲避收费
	 */
	public void avoidToll(boolean value) {
		// Same exclusion as avoidHighway: enabling toll avoidance clears bit 2 before setting 256.
		if (value) {
			setRouteParm(false, 2);
		}
		setRouteParm(value, 256);
	}

	/**
	 * 返回正在使用的是否躲避收费线路
	 */
	public boolean avoidToll() {
		return isAvoidFlag(256);
	}

	/**
	 * Only the POIs are reset; route preferences, departure time and expressway fields keep their
	 * values.
	 */
	public void cleanPlan() {
		viaPois.clear();
		startPoi = null;
		endPoi = null;
	}

	/**
	 * @return 当前自动导航设置
	 */
	public int getAutoNaviMode() {
		return autoNaviMode;
	}
	
	/**
	 * @return 出发时间的日
	 */
	public int getDay() {
		return day;
	}
	
	/**获取终点*/
	public Poi getEndPoi() {
		return endPoi;
	}
	
	public String getExpUrl() {
		return expUrl;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public int getMonth() {
		return month;
	}

	public RoutePlan getRoutePlan() {
		// Destinations are cleared first so that repeated calls do not pile up points on the
		// shared plan.
		routePlan.clearDestinations();
		
		// 出发点
		Poi poi = getStartPoi();
		// A start POI whose display name matches the localized "my location" string is swapped for
		// the latest fix from MapBarLocationManager, so the plan starts from where the device is
		// now.
		if(poi.getFitName().equals(
				GlobalUtil.getResources().getString(R.string.fdnavi_my_location))){
			poi = MapBarLocationManager.getInstance().getLastPoi();
		}
		poi.checkAndSupplement();
		routePlan.setStartPoint(poi.toPoiFavorite());
		
		// 目的地(终点)
		poi = getEndPoi();
		if (poi != null) {
			poi.checkAndSupplement();
			routePlan.setEndPoint(poi.toPoiFavorite());
		}
		
		// 途经点
		for(Poi w : getViaPois()) {
			w.checkAndSupplement();
			routePlan.addWayPoint(w.toPoiFavorite());
		}
		
		// 车辆设置
		VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
		// A null vehicle info leaves whatever vehicle settings the plan already carries.
		if (vehicleInfo != null) {
			routePlan.setVehicleInfo(vehicleInfo);
		}
		// The field itself is returned, so changes made by the caller also change this object's
		// plan.
		return routePlan;
	}
	
	/**
	 * 返回线路信息，无途径点
	 */
	public RoutePlan getRoutePlanNoVia() {
		// Same start-point handling as getRoutePlan, but it adds no waypoints, no vehicle info,
		// and dereferences the end POI directly.
		routePlan.clearDestinations();
		
		// 出发点
		Poi poi = getStartPoi();
		if (poi.getFitName().equals(
				GlobalUtil.getResources().getString(R.string.fdnavi_my_location))) {
			poi = MapBarLocationManager.getInstance().getLastPoi();
		}
		poi.checkAndSupplement();
		routePlan.setStartPoint(poi.toPoiFavorite());

		// 目的地(终点)
		poi = getEndPoi();
		poi.checkAndSupplement();
		routePlan.setEndPoint(poi.toPoiFavorite());
		return routePlan;
	}

	/**
	 * @return 出发点，未设置时为定位点
	 * @warn 可能为null
	 */
	public Poi getStartPoi() {
		// With no explicit start this falls back to LocationController's last POI, which can
		// itself be null.
		return startPoi == null ? LocationController.getInstance()
				.getLastPoi() : startPoi;
	}
	
	/**
	 * 获取出发点，当出发点为{@code null}时，不再指向定位点
	 * @return 出发点
	 */
	public Poi getStartPoiWithoutLocationLastPoi() {
		return startPoi;
	}

	/**
	 * @return 途径点
	 */
	public ArrayList<Poi> getViaPois() {
		return viaPois;
	}


	/**
	 * @return 出发时间的年
	 */
	public int getYear() {
		return year;
	}

	/**
	 * @param which
	 * 规划方案
	 * @return 该规划方案是否使用
	 */
	public boolean isAvoidFlag(int which) {
		// Every bit in which must be set, e.g. which = 2 | 256 returns true only when both bits
		// are on.
		return (routePlan.getRoutePreference() & which) == which;
	}

	/**
	 * 是否考虑高速出口
	 */
	public boolean isConsiderExp() {
		return isConsiderExp;
	}
	
	/**
	 * 是否从家或公司的路线过来的
	 */
	public boolean isHomeOrCompanyOrTmcRoute() {
		return isHomeOrCompanyTmcRoute;
	}


	/**
	 * 加载保存规划的线路信息
	 * @return 是否超过1个点
	 */
	public boolean loadRoutePlanInfo() {
		// Walk mode is restored before loading so the NAVI_WALK check below sees the saved mode.
		NaviStatusController.InstanceHolder.naviStatusController.setWalkMode(NaviPreferences.getLastNaviWalkMode());
		boolean success = routePlan.load(saveFile.getAbsolutePath());
		//途步骑的多路线不能恢复。
		if (!NaviStatus.NAVI_WALK.isActive()) {
			naviRouteManager.setCarSelectedRouteIndex(NaviPreferences.getLastNaviRouteIndex());
		}
		// Runs even when load fails, so the POIs then reflect whatever destinations the plan
		// holds.
		getRoutePlanInfo(routePlan);
		isConsiderExp = NaviPreferences.getLastNaviIsExp();
		expUrl = NaviPreferences.getLastNaviExpUrl();
		// True only when the file loaded and the plan has at least a start and an end.
		return success && routePlan.getDestinationNum() >= 2;
	}


	/**
	 * 保存规划线路信息
	 */
	public void saveRoutePlanInfo() {
		// A null anywhere along the session-to-plan chain means there is no route to save, and the
		// method returns with nothing written.
		RoutePlan plan = null;
		try {
			plan = NaviSession.getInstance().getRoute().getPlan();
		} catch (NullPointerException e) {
		}
		if (plan == null) {
			return;
		}

		// The session's plan is saved, not this object's routePlan; the old file is removed first.
		if (saveFile.exists()) {
			saveFile.delete();
		}
		
		plan.save(saveFile.getAbsolutePath());
		NaviPreferences.setLastNaviWalkMode(NaviStatus.NAVI_WALK.isActive());
		NaviPreferences.updateNaviTime();
		// endPoi must be set here because its name is read directly.
		NaviPreferences.setLastNaviRoadName(endPoi.getFitName());
		NaviPreferences.setLastNaviRouteIndex(naviRouteManager.getSelectedRouteIndex());
		NaviPreferences.setLastNaviIsExp(isConsiderExp);
		NaviPreferences.setLastNaviExpUrl(expUrl);
	}

	/**
	 * Goes through the setters, so a null end in obj keeps the current end, a null start is
	 * replaced by the location fallback of obj.getStartPoi(), and the other fields are not copied.
	 */
	public void set(RoutePoisInfo obj) {
		setStartPoi(obj.getStartPoi());
		setEndPoi(obj.getEndPoi());
		setViaPois(obj.getViaPois());
	}

	/**
	 * @param value 是否自动导航
	 */
	public void setAutoNaviMode(int value) {
		this.autoNaviMode = value;
	}

	/**
	 * 设置是否考虑高速出口
	 */
	public void setConsiderExp(boolean isExp) {
		this.isConsiderExp = isExp;
	}
	
	/**
	 * 设置出发时间
	 */
	public void setDepartureTime(int year, int month, int day, int hour, int minute){
			this.year = year;
			this.month = month;
			this.day = day;
			this.hour = hour;
			this.minute = minute;
	}

	/**
	 * @param endPoi 终点
	 * (可选，可为null)
	 */
	public void setEndPoi(Poi endPoi) {
		if(Log.isLoggable(LogTag.ROUTE, 3)) {
			Log.i(LogTag.ROUTE, " -->> , endPoi = " + endPoi);
		}
		// Null is ignored and the previous end stays; a clone is stored, so later edits to the
		// caller's Poi do not leak in.
		if (endPoi != null) {
			this.endPoi = Poi.clonePOI(endPoi);
		}

	}

	public void setExpUrl(String url) {
		expUrl = url;
	}

	/**
	 * 设置是否走高速
	 * @param value 是否走高速
	 */
	public void setHighwayRule(boolean value) {
		// Enabling the highway rule clears bits 1, 256, 2048 and 4096 before setting 2, so
		// shortest-route and the avoid flags switch off with it.
		if (value) {
			setRouteParm(false, 1);
			setRouteParm(false, 256);
			setRouteParm(false, 2048);
			setRouteParm(false, 4096);
			setRouteParm(false, 2048);
		}
		setRouteParm(value, 2);
	}
	
	/**
	 * 是否从家或公司的路线过来的
	 */
	public void setHomeOrCompanyOrTmcRoute(boolean value) {
		isHomeOrCompanyTmcRoute = value;
	}

	/**
	 * 设置是否规划最短路
	 */
	public void setShortwayRule(boolean value) {
		// Enabling shortest route clears bit 2, which makes it exclusive with the highway rule.
		if (value) {
			setRouteParm(false, 2);
		}
		setRouteParm(value, 1);
	}
	
	/**设置出发点*/
	public void setStartPoi(Poi startPoi) {
		if (Log.isLoggable(LogTag.ROUTE, 3)) {
			Log.i(LogTag.ROUTE, " -->> , startPoi = " + startPoi);
		}
		// Null leaves the existing start unchanged, and a non-null POI is stored as a clone.
		if (startPoi != null) {
			this.startPoi = Poi.clonePOI(startPoi);
		}
	}

	/**
	 * @param viaPois 经过点
	 */
	public void setViaPois(ArrayList<Poi> viaPois) {
		if (Log.isLoggable(LogTag.ROUTE, 3)) {
			Log.i(LogTag.ROUTE, " -->> , viaPois = " + viaPois);
		}
		// Existing entries are dropped and each new POI is stored as a clone.
		this.viaPois.clear();
		for (Poi poi : viaPois) {
			this.viaPois.add(Poi.clonePOI(poi));
		}
	}
	
	/**
	 * 获取出发点，终点，经过点信息
	 * @param plan 路线规划
	 */
	private void getRoutePlanInfo(RoutePlan plan) {
		viaPois.clear();
		// Index 0 becomes the start, the last index the end, and everything in between a via
		// point, e.g. 4 destinations give start 0, via 1 and 2, end 3; with one destination only
		// the start is set.
		for (int i = 0; i < plan.getDestinationNum(); i++) {
			if(i == 0) {
				this.setStartPoi(Poi.valueOf(plan.getDestination(i)));
			} else if (i == plan.getDestinationNum() - 1) {
				setEndPoi(Poi.valueOf(plan.getDestination(i)));
			} else {
				viaPois.add(Poi.valueOf(plan.getDestination(i)));
			}
		}
		
	}


	@Override
	public String toString() {
		// Departure time and expressway fields are not included.
		return new StringBuilder(
				"RoutePoisInfo{").
				append("routePlan=").append(routePlan).
				append(", startPoi=").append(startPoi).
				append(", endPoi=").append(endPoi).
				append(", viaPois=").append(viaPois).
				append(", autoNaviMode=").append(autoNaviMode).
				append(", isHomeOrCompanyTmcRoute=").append(isHomeOrCompanyTmcRoute).
				append('}').toString();
	}

	
	/**
	 * 拷贝路线中数据【参数】，routePlan除外。
	 */
	public static RoutePoisInfo clonePoisInfo(RoutePoisInfo source){
		// The new object builds its own RoutePlan from the current user preferences, so the
		// source's route bits are not carried over, and autoNaviMode is also left at 0.
		RoutePoisInfo poisInfo=new RoutePoisInfo();
		// getStartPoi is used, so a source with no explicit start copies the current location POI.
		poisInfo.startPoi=Poi.clonePOI(source.getStartPoi());
		// A missing end becomes an empty Poi, so the clone's endPoi is never null.
		poisInfo.endPoi=Poi.clonePOI(source.getEndPoi() == null ? new Poi() : source.getEndPoi());
		for(Poi poi:source.viaPois){
			poisInfo.viaPois.add(Poi.clonePOI(poi));
		}
		poisInfo.isHomeOrCompanyTmcRoute=source.isHomeOrCompanyTmcRoute;
		poisInfo.year=source.year;
		poisInfo.month=source.month;
		poisInfo.day=source.day;
		poisInfo.hour=source.hour;
		poisInfo.minute=source.minute;
		poisInfo.expUrl=source.expUrl;
		poisInfo.isConsiderExp=source.isConsiderExp;
		return poisInfo;
	}
}
