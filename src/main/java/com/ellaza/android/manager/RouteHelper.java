/*
 * Drives route calculation for the app's current route points and for one-off display routes. The
 * singleton registers one listener on NaviRouteManager in its constructor, and that listener
 * relays the manager's start, cancel/fail and complete events to every registered
 * RouteResultListener. Editing methods change the manager's shared RoutePoisInfo in place by
 * toggling a via point, swapping the ends or replacing the end, and then call route(). route()
 * checks network or offline map data and a walking distance limit, hands off to the manager and
 * records the destination as a search suggestion. The display overloads build their own
 * RoutePoisInfo and run it through RouteManager with a caller-supplied callback instead.
 */
package com.ellaza.android.manager;

import com.fenmerex.navi.utils.SuggestionUtils;
import com.ellaza.android.bean.NaviConfig;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.DatastoreController2;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.listener.RouteResultListener;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.mapdal.WorldManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteHelper {
	
	public static enum RouteForShowType {
		STARTED, CANCELLED, FAILED, COMPLETE, UNMESSAGE;
	}
	
	public interface RouteForShowListener {
		void onEvent(RouteForShowType type, RouteEventInfo eventInfo);
	}
	
	public static class InstanceHolder {
		public final static RouteHelper INSTANCE = new RouteHelper();
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener and naviRouteManager
	 * are both set when the constructor registers it.
	 */
	public final Listener.GenericListener<NaviRouteEventInfo>	naviRouteListener	= new NaviRouteListener();
	public NaviRouteManager	naviRouteManager	= NaviRouteManager.getInstance();
	/**
	 * A plain ArrayList with no duplicate check: a listener added twice receives each event twice,
	 * and delRouteResultListener removes only one occurrence.
	 */
	public List<RouteResultListener> routeResultListeners = new ArrayList<RouteResultListener>();
	/**
	 * Given to the loading dialog so that cancelling it calls cancel() on naviRouteManager,
	 * stopping the calculation there.
	 */
	public Loading.OnLoadingCancelListener		mCancleListener	= new Loading.OnLoadingCancelListener() {
		public void onCancel() {
			if (Log.isLoggable(LogTag.LOADING, 3)) {
				Log.i(LogTag.LOADING, "取消算路。。。cancle listener on cancle");
			}
			naviRouteManager.cancel();
		}
	};

	public static RouteHelper getInstance() {
		return InstanceHolder.INSTANCE;
	}
	private RouteHelper() {
		super();
		naviRouteManager.addListener(naviRouteListener);
	}

	public class NaviRouteListener implements Listener.GenericListener<NaviRouteEventInfo> {
		private NaviRouteListener() {}

		@Override
		public void onEvent(NaviRouteEventInfo eventInfo) {
				// Maps manager events to listener calls: START becomes onStart, CANCEL and FAIL
				// both become onFail(2), and COMPLETE becomes onSucess. Any other event type is
				// ignored. Code 2 separates these engine-side outcomes from the onFail(1) that
				// navigationRoute sends when it rejects a request itself.
				if (eventInfo.getEvent() == NaviRouteEventType.START) {					
					if(routeResultListeners != null){
						for (RouteResultListener listener : routeResultListeners) {
							if(listener != null){
								listener.onStart();
							}
						}
					}
				} else if (eventInfo.getEvent() == NaviRouteEventType.CANCEL || eventInfo.getEvent() == NaviRouteEventType.FAIL) {
					if(routeResultListeners != null){
						for (RouteResultListener listener : routeResultListeners) {
							if(listener != null){
								listener.onFail(2);
							}
						}
					}
				}else if (eventInfo.getEvent() == NaviRouteEventType.COMPLETE) {
					if(routeResultListeners != null){
						for (RouteResultListener listener : routeResultListeners) {
							if(listener != null){
								listener.onSucess();
							}
						}
					}
				}

		}
	}
	
	public void addRouteResultListener(RouteResultListener listener) {
		routeResultListeners.add(listener);
	}
	
	public void delRouteResultListener(RouteResultListener listener) {
		routeResultListeners.remove(listener);
	}
	
	public void changeVisPoint(Poi poi) {
		// Toggles poi in the shared via list by generateKey(): a match is removed, otherwise a
		// clone is appended, and then the route is recalculated. Example: vias [A, B] with B gives
		// [A]; with C gives [A, B, C].
		RoutePoisInfo RoutePoisInfo = naviRouteManager.getRoutePoisInfo();
		ArrayList<Poi> viaPois = RoutePoisInfo.getViaPois();
		boolean isVias = false;
		for (int i = 0; i < viaPois.size(); i++) {
			Poi vis = viaPois.get(i);
			if (vis.generateKey().equals(poi.generateKey())) {
				// 删除途经点
				isVias = true;
				viaPois.remove(i);
				break;
			}
		}
		if (!isVias) {
			// 添加途经点
			viaPois.add(Poi.clonePOI(poi));
		}
		route();
	}
	
	/**
	 * Returns true whenever the network is up. Offline, it needs local map data at the start, the
	 * end and every non-null via point, so a missing RoutePoisInfo, start or end gives false.
	 */
	private boolean checkData() {
		//联网先算路
		if (NetStatusManager.getInstance().isConnected()) {
			return true;
		}
		//没网判断是否有离线数据，有就放过去
		if(naviRouteManager.getRoutePoisInfo() == null){
			return false;
		}
		boolean startExist = isDataExist(naviRouteManager.getRoutePoisInfo().getStartPoi());
		boolean vias = true;
		for (int i = 0; i < naviRouteManager.getRoutePoisInfo().getViaPois().size(); i++) {
			if(naviRouteManager.getRoutePoisInfo().getViaPois() != null &&
					naviRouteManager.getRoutePoisInfo().getViaPois().get(i) != null 
					&& !isDataExist(naviRouteManager.getRoutePoisInfo().getViaPois().get(i))){
				vias = false;
				break;
			}
		}
		boolean endExist = isDataExist(naviRouteManager.getRoutePoisInfo().getEndPoi());
		
		return startExist && vias && endExist;
	}
	
	private boolean isDataExist(Poi pOI) {
		if (pOI == null || pOI.getPoint() == null) {
			return false;
		}
		// Converts the coordinate to a data region id and asks WorldManager whether that region's
		// data is present.
		int id = WorldManager.getInstance().getIdByPosition(pOI.getPoint());
		return WorldManager.getInstance().dataExist(id);
	}

	// --------------------------------------------起点、终点、途经点--------------------------
	

	/**
	 * 按当前路线点算路
	 * @param config 算路配置，可为 null
	 */
	public void navigationRoute(NaviConfig config) {
		// When the data check fails, each listener gets onStart followed at once by onFail(1), so
		// it sees the same start/fail pairing as an engine failure even though no calculation was
		// started.
		if(!checkData()){
			if(routeResultListeners != null){
				for (RouteResultListener listener : routeResultListeners) {
					if(listener != null){
						listener.onStart();
						listener.onFail(1);
					}
				}
			}
			return ;
		}
		// In walking mode, a start and end more than 1000 * 50 apart by GISUtils.calculateDistance
		// abandon the route with a toast and no listener callback.
		if(isWalkRouteBelowFiftyKm(naviRouteManager.getRoutePoisInfo())) {
			//步行输入距离大于50KM  进行算路会提示用户【距离过远，建议选择公交或驾车】并退出算路流程
			ToastUtil.showToast("距离过远，建议选择公交或驾车");
			return;
		}
		// Posted through GlobalUtil's handler rather than called directly, so the warning runs
		// later on that handler while this method carries on.
		GlobalUtil.getHandler().post(new Runnable() {  //数据不足提醒
			
			@Override
			public void run() {
				DatastoreController2.InstanceHolder.dataStoreController.showDataStoreWarning();
			}
		});
		boolean isWalkActive = NaviStatus.NAVI_WALK.isActive();
		if (Log.isLoggable(LogTag.NAVI, 2)) {
			Log.d(LogTag.NAVI, " -->> isWalkActive = " + isWalkActive);
		}
		if (Log.isLoggable(LogTag.ROUTE, 3)) {
			
			String msg = "";
			if(config == null){
				msg = "navigationRoute方法 null";
			} else{
				msg = "navigationRoute方法 targetPage:" + config.getTargetPage().getClass().getSimpleName() + "; useMineConfig:" + config.useMineConfig();
			}
			Log.i(LogTag.ROUTE,msg);
			
		}
		naviRouteManager.navigationRoute(config);
		// The end POI is passed through Poi.clonePOI before its navigation point is filled in and
		// it is stored as a search suggestion. A navigation latitude or longitude of zero or below
		// falls back to the display point.
		Poi clonePOI = Poi.clonePOI(naviRouteManager.getRoutePoisInfo().getEndPoi());
		if(clonePOI.getNaviLat() <=0 || clonePOI.getNaviLon() <= 0) {
			clonePOI.setNaviPoint(clonePOI.getPoint());
		}
		SearchHistoryBean bean = new SearchHistoryBean();
		bean.setPoi(clonePOI);
		SuggestionUtils.getInstance().addSuggestionToHttp(bean);
	}
	

	/**
	 * 直接算路，不带算路配置
	 */
	public void route() {
		navigationRoute(null);
	}
	
	
	/**
	 * 展示路线用的算路，结果通过 listener 回调
	 * 
	 * @param routePoiOriginT
	 * @param listener
	 */
	public void route(RoutePoisInfo routePoiOriginT,final RouteForShowListener listener) {
		// The given RoutePoisInfo is used as passed and is flagged with
		// setHomeOrCompanyOrTmcRoute(true) before the request. naviRouteManager's points are not
		// touched, and results go only to the listener, which must be non-null by the time an
		// event arrives. RouteEventType values other than the four mapped ones produce no
		// callback.
		RoutePoisInfo RoutePoisInfo = routePoiOriginT;
		RoutePoisInfo.setHomeOrCompanyOrTmcRoute(true);
		GlobalUtil.getHandler().post(new Runnable() {  //数据不足提醒
			
			@Override
			public void run() {
				DatastoreController2.InstanceHolder.dataStoreController.showDataStoreWarning();
			}
		});
		RouteRequest rr = new RouteRequest(RoutePoisInfo, new Listener.GenericListener<RouteEventInfo>() {
			
			@Override
			public void onEvent(RouteEventInfo eventInfo) {
				if(eventInfo.getEvent() == RouteEventType.STARTED) {
					listener.onEvent(RouteForShowType.STARTED, eventInfo);
				}else if(eventInfo.getEvent() == RouteEventType.CANCELLED) {
					listener.onEvent(RouteForShowType.CANCELLED, eventInfo);
				}else if(eventInfo.getEvent() == RouteEventType.FAILED) {
					listener.onEvent(RouteForShowType.FAILED, eventInfo);
				}else if(eventInfo.getEvent() == RouteEventType.COMPLETE) {
					listener.onEvent(RouteForShowType.COMPLETE, eventInfo);
				}
			}
		});
		RouteManager.getInstance().execute(rr);
	}
	
	/**
	 * 展示路线用的算路，结果通过 listener 回调
	 * 
	 * @param start
	 * @param end
	 * @param listener
	 */
	public void route(Poi start, Poi end, RouteForShowListener listener) {
		route(start,end, null, listener);
	}
	
	/**
	 * @param start
	 * @param end
	 * @param vias
	 */
	public void route(Poi start, Poi end, ArrayList<Poi> vias, RouteForShowListener listener) {
		// Start and vias are set only when given, so a null start or an empty via list leaves
		// RoutePoisInfo's own defaults. The end is always set, even to null.
		RoutePoisInfo RoutePoisInfo = new RoutePoisInfo();
		if (start != null) {
			RoutePoisInfo.setStartPoi(start);
		}
		RoutePoisInfo.setEndPoi(end);
		if (vias != null && vias.size() > 0) {
			RoutePoisInfo.setViaPois(vias);
		}

		route(RoutePoisInfo, listener);
	}
	
	/**
	 * 算路到这里<br>
	 * 只设置终点的展示路线算路
	 * 
	 * @param endP
	 */
	public void routeForShow(Poi endP, RouteForShowListener listener) {
		RoutePoisInfo RoutePoisInfo = new RoutePoisInfo();
		RoutePoisInfo.setEndPoi(endP);
		route(RoutePoisInfo, listener);
	}
	
	/**
	 * 返回算路<br>
	 * 起终点反过来，途经点倒序后重新算路
	 */
	public void routeBack() {
		// Works in place on the manager's shared points: start and end swap and the via list is
		// reversed. Example: A -> [B, C] -> D becomes D -> [C, B] -> A.
		RoutePoisInfo routePoisInfo = naviRouteManager.getRoutePoisInfo();
		// 和原来算路相反
		Poi startP = routePoisInfo.getEndPoi();
		Poi endP = routePoisInfo.getStartPoi();
		routePoisInfo.setEndPoi(endP);
		routePoisInfo.setStartPoi(startP);
		ArrayList<Poi> viaPois = routePoisInfo.getViaPois();
		if (viaPois != null) {
			Collections.reverse(viaPois);
		}

		route();
	}
	
	public void setEndPoint(Poi endpoint) {
		// 修改终点
		RoutePoisInfo routePoiInfo = naviRouteManager.getRoutePoisInfo();
		ArrayList<Poi> vias = routePoiInfo.getViaPois();
		// 终点修改
		routePoiInfo.setEndPoi(endpoint);
		// 检查是否有重复的点，有则删除
		for (int i = 0; i < vias.size(); i++) {
			if (vias.get(i).generateKey().equals(endpoint.generateKey())) {
				vias.remove(i);
				i--;
			}
		}
		if (Log.isLoggable(LogTag.WELINK, 3)) {
			Log.i(LogTag.WELINK, "set end point");
		}
		route();
	}
	
	/**
	 * 微领航设置POI点 ,并且清空途经点。
	 * 
	 * @param endpoint
	 */
	public void setWechatEndPoint(Poi endpoint) {
		// 修改终点
		RoutePoisInfo routePoiInfo = naviRouteManager.getRoutePoisInfo();
		// Clears the vias first, so setEndPoint's duplicate scan runs on an empty list and the
		// route has only a start and an end.
		ArrayList<Poi> vias = routePoiInfo.getViaPois();
		vias.clear();
		setEndPoint(endpoint);
	}
	
	private boolean isValidate() {
		// Logs the default truck and returns whether TruckInformationSettingController accepts it.
		Information information = TruckListController.getInstance().getDefaultTruck();
		if (Log.isLoggable(LogTag.TRUCK, 2)) {
			String modeName = String.valueOf(information);
			Log.d(LogTag.TRUCK, " -->> " + ", route method " + "" + " , information = " + modeName);
		}
		return TruckInformationSettingController.getInstance().checkValidate(information);
	}
	
	private boolean isWalkRouteBelowFiftyKm(RoutePoisInfo routePoiInfo) {
		// Returns false outside walking mode, so the distance is measured only while walking is
		// active.
		if(!NaviStatus.NAVI_WALK.isActive()) {
			return false;
		}
		double calculateDistance = GISUtils.calculateDistance(routePoiInfo.getStartPoi().getPoint(), routePoiInfo.getEndPoi().getPoint());
		// 步行距离大于50KM时返回 true
		return calculateDistance > 1000 * 50;
	}
}
