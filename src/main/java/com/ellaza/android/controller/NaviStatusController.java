/*
 * Keeps the app's navigation status flags, held in NaviStatus, in step with the map, route, voice
 * and page layers. Public entry points change flags only inside NaviStatus.commit runnables.
 * Examples are starting real or simulated navigation, exiting, GPS-log playback and the tracking
 * and lock-mode calls. naviStatusRefresh then reacts to every flag whose isChange is set: it
 * updates overlays, route guidance, simulation, log playback and voice settings, and finally
 * notifies registered OnRefresh callbacks. Listeners registered once in the constructor feed
 * engine events back in: navigation end events exit navigation, route plan events run newRoute,
 * and unlock or touch events move the state into untracked mode.
 */
package com.ellaza.android.controller;

import com.fenmerex.navi.page.map.ExploreMapPage;
import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.page.map.SimulationMapPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.tips.RestrictTipHelper;
import com.fenmerex.navi.utils.EtcUtils;
import com.fenmerex.navi.utils.NaviUtils;
import com.ellaza.android.bean.AConfig;
import com.ellaza.android.bean.NaviConfig;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MapScheduleEventType;
import com.ellaza.android.intermediate.map.MapTouchEventInfo;
import com.ellaza.android.intermediate.map.MapTouchEventType;
import com.ellaza.android.intermediate.map.MapZoomEventInfo;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.VoiceSpeaker;
import com.ellaza.android.manager.DayNightChangeManager;
import com.ellaza.android.manager.ElectronicEyeManager;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.MapChangeSource;
import com.ellaza.android.manager.NaviEventInfo;
import com.ellaza.android.manager.NaviEventType;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteEventInfo;
import com.ellaza.android.manager.NaviRouteEventType;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.RouteToParkingHelper;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.electroniceye.ElectronicEyeSignAnnotationManagerHelper;
import com.ellaza.android.manager.overlay.EndPointLineHelper;
import com.ellaza.android.manager.overlay.MyPositionHelper;
import com.ellaza.android.manager.overlay.MyPositionOverlayManager;
import com.ellaza.android.manager.overlay.RouteOverlayHelper;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.manager.overlay.StartToEndOverlayHelper;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.NaviPreferences;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.preferences.SettingPreferences;
import com.ellaza.android.util.TimeUtils;
import com.ellaza.navi.DestinationLabel;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.WaterInfoWithRoute;
import com.norrifen.zhnavimanager.interfaces.NaviUIListener;

import java.util.ArrayList;

/**
 * 导航状态控制
 */
public class NaviStatusController {
	/**
	 * @Description NaviStatusController实例备持有者
	 */
	public static final class InstanceHolder {
		/**
		 * Created when InstanceHolder is first loaded, so JVM class initialization builds this
		 * single instance lazily and exactly once. That matters because the constructor registers
		 * engine listeners that are never removed.
		 */
		public static final NaviStatusController naviStatusController = new NaviStatusController();
	}

	/**
	 * Receives navigation engine events and is registered with NaviManager in the constructor.
	 * Being a field initializer, it already exists when the constructor body starts.
	 */
	private final Listener.GenericListener<NaviEventInfo> naviListener = new NaviListener();
	private final NaviRouteListener naviRouteListener;

	// 用于判断当前页面的情况
	private final BackStackManager backStackManager;

	private final LocationController locationController;
	private final MyPositionOverlayManager myPositionOverlayManager;
	private final EndPointLineHelper endPointLineHelper;
	private final MapZoomListener mapZoomListener;

	private final MapCameraManager mapCameraManager;
	private Listener.SimpleListener<LockMapMode> lockCarListener;
	private ElectronicEyeSignAnnotationManagerHelper electronicEyeSignAnnotationManagerHelper;
	private LockMapManager lockMapManager;
	private NaviManager naviManager;
	/**
	 * -1 means not yet loaded. getSimulationSpeed fills it from PreferencesConfig.SIM_NAVI_SPEED
	 * on first use, and setSimulationSpeed overwrites it.
	 */
	private float simulationSpeed = -1;

	private MyPositionHelper myPositionHelper;
	private NaviRouteManager naviRouteManager;
	private RouteOverlayHelper routeOverlayHelper;
	private StartToEndOverlayHelper startToEndOverlayHelper;

	private Listener.GenericListener<MapTouchEventInfo> mapTouchListener;

	/**
	 * Created by showDestinationLabel the first time it is needed on RouteMethodPage, then reused.
	 * It is hidden by giving it a null route rather than by discarding it.
	 */
	private DestinationLabel mDestinationLabel;
	/**
	 * Run at the end of every naviStatusRefresh in insertion order. The list allows duplicates, so
	 * a callback added twice runs twice. Callbacks must not add or remove listeners while being
	 * notified, or the for-each loop throws ConcurrentModificationException.
	 */
	private ArrayList<OnRefresh> mOnRefreshs = new ArrayList<OnRefresh>();

	/**
	 * Pending deferred exit created by exitNavi while the app is in the background; reset to null
	 * after its first event.
	 */
	private Listener.SuccinctListener backGroundListener;

	/**
	 * Value passed to the most recent exitNavi that actually ran; NaviListener passes true when
	 * the engine reports the end of real or simulated navigation.
	 */
	private boolean isAutoExitNavi = false;

	
	/**
	 * Callback notified after naviStatusRefresh has applied every side effect of a status change.
	 */
	public interface OnRefresh {
		void onNaviStatusRefresh();
	}

	/**
	 * All shared singletons and listener objects are assigned first, and registration happens only
	 * at the end. This way no listener is handed out before the fields it uses are set.
	 */
	private NaviStatusController() {
		backStackManager = BackStackManager.getInstance();
		endPointLineHelper = EndPointLineHelper.getInstance();
		locationController = LocationController.InstanceHolder.locationController;
		myPositionOverlayManager = MyPositionOverlayManager.getInstance();
		naviRouteListener = new NaviRouteListener();
		mapZoomListener = new MapZoomListener();
		mapCameraManager = MapCameraManager.getInstance();
		lockCarListener = new LockCarModeListener();
		electronicEyeSignAnnotationManagerHelper = ElectronicEyeSignAnnotationManagerHelper.getInstence();
		lockMapManager = LockMapManager.getInstance();
		naviManager = NaviManager.getInstance();
		myPositionHelper = MyPositionHelper.getInstance();
		naviRouteManager = NaviRouteManager.getInstance();
		routeOverlayHelper = RouteOverlayHelper.getInstance();
		startToEndOverlayHelper = StartToEndOverlayHelper.getInstance();
		mapTouchListener = new MapTouchListener();

		mapCameraManager.addZoomListener(mapZoomListener);
		naviManager.addNaviListener(naviListener);
		lockMapManager.addLockCarListeners(lockCarListener);
		naviRouteManager.addListener(naviRouteListener);
		mapCameraManager.addMapTouchListener(mapTouchListener);
	}

	private void adjustAnnotationOperation(boolean onMap) {
	}

	/**
	 * @param newRoute
	 *            是否是重新规划路线
	 * @param naviConfig
	 *            导航配置
	 * @Description 处理规划后的操作
	 */
	public void newRoute(boolean newRoute, NaviConfig naviConfig) {
		// For a first plan (newRoute false) with naviConfig null or useMineConfig() false, a cycle
		// event is sent. Navigation is then either refreshed or, if no navigation-related state is
		// on, NAVI_RELATED is committed. With its own config, NAVI_RELATED is committed and the
		// config's operation runs, and the target page opens only when there is no operation or it
		// declines. Replans (true) skip this block and only save and redraw.
		if (!newRoute) {
			if (naviConfig == null || !naviConfig.useMineConfig()) {
				EventManager.getInstance().sendToCycle(100100);
				// While navigating, no flag changes here, so naviStatusRefresh is called directly;
				// it still redraws the route and start/end overlays unconditionally.
				if (NaviStatus.NAVIGATING.isActive()) {
					NaviStatusController.this.naviStatusRefresh();
				} else if (!(NaviStatus.NAVI_RELATED.isActive() || NaviStatus.NAVI_RELATED.isActive())) {
					NaviStatus.commit(new Runnable() {
						@Override
						public void run() {
							NaviStatus.NAVI_RELATED.setActive(true);
						}
					});
				}
			} else {
				if (!NaviStatus.NAVI_RELATED.isActive()) {
					NaviStatus.commit(new Runnable() {
						@Override
						public void run() {
							NaviStatus.NAVI_RELATED.setActive(true);
						}
					});
				}
				// handleOperation returning true means the operation handled what comes next, so
				// PageManager.go is not called.
				AConfig.Operation operation = naviConfig.getOperation();
				if (operation == null || !operation.handleOperation()) {
					PageManager.go(naviConfig.getTargetPage());
				}
			}
		}

		// Runs for both first plans and replans during real navigation, so the saved route plan
		// follows the latest route.
		if (NaviStatus.REAL_NAVI.isActive()) {
			naviRouteManager.getRoutePoisInfo().saveRoutePlanInfo();
		}
		// 再次更新起终点和路线
		routeOverlayHelper.updateMap();
		routeOverlayHelper.updateSmallMap();
		startToEndOverlayHelper.updateMap();
		startToEndOverlayHelper.updateSmallMap();
		endPointLineHelper.initData();
	}

	/**
	 * @return 是否前台为导航页面
	 */
	public boolean isFrontNavi() {
		// Returns true only when the top page matches the current navigation kind: GuideMapPage or
		// ExploreMapPage during real navigation, SimulationMapPage otherwise. Classes are compared
		// with ==, so subclasses do not count. For example, SimulationMapPage on top during real
		// navigation gives false.
		if (backStackManager == null) {
			return false;
		}
		if (backStackManager.getCurrent() == null) {
			return false;
		}
		if (backStackManager.getCurrent().getClass() == null) {
			return false;
		}
		if (NaviStatus.REAL_NAVI.isActive()) {
			if (backStackManager.getCurrent().getClass() == GuideMapPage.class
					|| backStackManager.getCurrent().getClass() == ExploreMapPage.class) {
				return true;
			}
		} else {
			if (backStackManager.getCurrent().getClass() == SimulationMapPage.class) {
				return true;
			}
		}

		return false;
	}

	public boolean isFrontElectronEye() {
		return false;
	}

	/**
	 * 导航状态变化后的操作
	 */
	void naviStatusRefresh() {
		// Each block reacts to a flag only if its isChange is set. A call with nothing changed
		// still redraws the route and start/end overlays, reapplies the walk-voice and
		// electron-eye-icon rules, and notifies callbacks. Whenever NAVIGATING flips, the car icon
		// is reloaded and the position helper is switched into or out of navi mode.
		if (NaviStatus.NAVIGATING.isChange()) {
			myPositionOverlayManager.initCarIconForLoad();
			myPositionHelper.setNaviMode(NaviStatus.NAVIGATING.isActive());
		}
		
		if (NaviStatus.NAVI_RELATED.isChange() 
				&& !NaviStatus.NAVI_RELATED.isActive()) {
			// Clearing happens before the overlay updates below, so leaving navigation-related
			// state redraws both maps from an emptied route manager.
			naviRouteManager.clear();
		}
		routeOverlayHelper.updateMap();
		startToEndOverlayHelper.updateMap();
		routeOverlayHelper.updateSmallMap();
		startToEndOverlayHelper.updateSmallMap();
		
		// The end-point line is rebuilt only on entering navigation, after the overlays above are
		// redrawn; leaving navigation does not reinitialize it.
		if (NaviStatus.NAVIGATING.isChange() && NaviStatus.NAVIGATING.isActive()) {
			endPointLineHelper.initData();
		}
		if (NaviStatus.UNTRACK_NAVI.isChange()) {
			endPointLineHelper.updateMap();
		}

		if (NaviStatus.NAVIGATING.isChange()) {
			naviRouteManager.naviRoute(NaviStatus.NAVIGATING.isActive());
		}

		// Walk rendering of the position marker is on only while both NAVI_WALK and REAL_NAVI are
		// active. Entering real navigation saves the route plan, and leaving it clears the stored
		// navi info.
		if (NaviStatus.REAL_NAVI.isChange()) {
			boolean isWalkRealNavi = false;
			if (NaviStatus.NAVI_WALK.isActive() && NaviStatus.REAL_NAVI.isActive()) {
				isWalkRealNavi = true;
			}
			myPositionOverlayManager.setRealWalk(isWalkRealNavi);
			if(NaviStatus.REAL_NAVI.isActive()){
				naviRouteManager.getRoutePoisInfo().saveRoutePlanInfo();
			} else {
				NaviPreferences.clearNaviInfo();
			}
		}

		if (NaviStatus.SIMULATING.isChange()) {
			if (NaviStatus.SIMULATING.isActive()) {
				// The speed comes from getSimulationSpeed, which reads the preference on first
				// use.
				naviManager.startSimulation(getSimulationSpeed());
			} else {
				naviManager.endSimulation();
			}
		}

		/************* 导航开始或退出时调用的方法 ***************/
		if (NaviStatus.NAVIGATING.isChange()) {
			// On exit, the navi data, electronic-eye overlay and data, highway guide data and
			// junction view are reset. On entry, only the junction view is re-enabled.
			if (!NaviStatus.NAVIGATING.isActive()) {// exitNavi
				NaviController.InstanceHolder.naviController.clearNaviData();
				electronicEyeSignAnnotationManagerHelper.clearOverlay();
				electronicEyeSignAnnotationManagerHelper.clear();
				HighWayGuideController.InstanceHolder.highWayGuideController.clearData();
				ExpandCrossroadController.getInstance().setJunctionVisible(false);
			} else {
				ExpandCrossroadController.getInstance().setJunctionVisible(true);
			}
		}

		if(NaviStatus.TRACK_NAVI.isChange()){
			SmallMapController.InstanceHolder.smallMapController.updateNaviSmallMapShowState();
		}
		
		// 不跟踪状态改变时
		if (NaviStatus.UNTRACK_NAVI.isChange()) {
		}
		/****************************************************/
		if (NaviStatus.GPS_LOG_NAVI.isChange()) {
			if (NaviStatus.GPS_LOG_NAVI.isActive()) {
				// GPS_LOG_NAVI and GPS_LOG_ELECTRON both drive the same playGpsLog(1) and
				// stopGpsLog pair, so switching either one off calls stopGpsLog.
				naviManager.playGpsLog(1);
			} else {
				naviManager.stopGpsLog();
			}
		}

		// 当追踪电子眼状态被改变时
		if (NaviStatus.TRACK_ELECTRON_EYE.isChange()) {
			if (NaviStatus.TRACK_ELECTRON_EYE.isActive()) {
				// Turning on electron-eye tracking applies the preferred electron-eye lock mode
				// unless the current mode locks the world center, which is then kept.
				if (!lockMapManager.getMode().isLockWorldCenter()) {
					LockMapMode electroneyeLockMapMode = getElectroneyeLockMapMode();
					lockMapManager.setMode(electroneyeLockMapMode);
				}
			}
		}

		if (NaviStatus.GPS_LOG_ELECTRON.isChange()) {
			if (NaviStatus.GPS_LOG_ELECTRON.isActive()) {
				naviManager.playGpsLog(1);
			} else {
				naviManager.stopGpsLog();
			}
		}

		if (NaviStatus.NAVI_RELATED.isChange()) {
			if (!NaviStatus.NAVI_RELATED.isActive()) {// 退出导航相关状态
				RouteToParkingHelper.InstanceHolder.routeToParkingHelper.exitParkingSearch();
			}
		}

		// Walk voice is reapplied from WALK_NAVI_VOICE_PLAY on every refresh while
		// navigation-related and walking, not only on change. Outside navigation-related state,
		// the electron-eye icon is lit whenever ELECTRONING is active.
		if (NaviStatus.NAVI_RELATED.isActive()) {
			if (NaviStatus.NAVI_WALK.isActive()) {
				if (SettingPreferences.WALK_NAVI_VOICE_PLAY.get()) {
					NaviController.InstanceHolder.naviController.enableNaviWalkVoice();
				} else {
					// 步行设置中设置关闭声音提示
					NaviController.InstanceHolder.naviController.disableNaviWalkVoice();
				}
			}
		} else {
			// 点亮电子眼图标
			if (NaviStatus.ELECTRONING.isActive()) {
				UserSettingController.getInstance().setElectronIconState(true);
			}
		}
		if (NaviStatus.NAVIGATING.isChange() && !NaviStatus.NAVIGATING.isActive()) {
			ElectronicEyeManager.getInstance().closeRoadSpeedLimit();
		}
		if (NaviStatus.REAL_NAVI.isChange() || NaviStatus.SIMULATING.isChange()) {
			// Setting night mode to its own current value reapplies it whenever real or simulated
			// navigation starts or stops.
			DayNightChangeManager.getInstance().setNightMode((DayNightChangeManager.getInstance().getNightMode()));
		}
		if (NaviStatus.REAL_NAVI.isChange()) {
			// Any change of REAL_NAVI, on or off, turns navi voice back on in both the controller
			// and the stored setting; the SIMULATING block below does the same.
			UserSettingController.getInstance().setNaviVoicePlayState(true);
			SettingPreferences.NAVI_VOICE_PLAY.set(true);
		}
		if (NaviStatus.SIMULATING.isChange()) {
			UserSettingController.getInstance().setNaviVoicePlayState(true);
			SettingPreferences.NAVI_VOICE_PLAY.set(true);
		}
		// Callbacks run last, so they see the results of every step above.
		for (OnRefresh refresh : mOnRefreshs) {
			refresh.onNaviStatusRefresh();
		}
	}

	/**
	 * @Description GPS地图跟踪锁车状态监听器
	 */
	private class LockCarModeListener implements Listener.SimpleListener<LockMapMode> {

		@Override
		public void onEvent(LockMapMode lockMode) {
			// Only UNLOCK is handled: the map has left car-following, so UNTRACK_NAVI is committed
			// unless it is already active, which avoids a redundant commit.
			if (lockMode == LockMapMode.UNLOCK) {
				// go out from TRACK_NAVI
				if (!NaviStatus.UNTRACK_NAVI.isActive()) {
					NaviStatus.commit(new Runnable() {

						@Override
						public void run() {
							NaviStatus.UNTRACK_NAVI.setActive(true);
						}
					});
				}
			}
		}

	}

	/** @Description 地图缩放监听器 */
	private class MapZoomListener implements Listener.GenericListener<MapZoomEventInfo> {
		@Override
		public void onEvent(MapZoomEventInfo eventInfo) {
			// Zoom changes produced by car-following itself are ignored; start, in-progress and
			// end events from other sources lead to no action.
			if ((eventInfo.isSource(MapChangeSource.FOLLOWING))
					|| (eventInfo.isSource(MapChangeSource.FOLLOWING_START))) {
				return;
			}
			if (eventInfo.getEvent() == MapScheduleEventType.START
					|| eventInfo.getEvent() == MapScheduleEventType.ING) {
			} else if (eventInfo.getEvent() == MapScheduleEventType.END) {
			}
		}
	}

	/**
	 * @Description 导航状态监听器
	 */
	private class NaviListener implements Listener.GenericListener<NaviEventInfo> {

		@Override
		public void onEvent(NaviEventInfo eventInfo) {
			// Only SIM_NAVI_END and NAVI_END fall through to the shared clean-up after the if
			// chain; every other branch returns. Both end branches exit navigation with true,
			// cancel the water-info route and refresh vehicle info. NAVI_END also notifies the UI
			// listener, adds an ETC bill and resets the restriction display.
			if (eventInfo.getEvent() == NaviEventType.SIM_NAVI_END) {
				// The simulation-end prompt is spoken only when navi voice is enabled.
				if (SettingPreferences.NAVI_VOICE_PLAY.get()) {
					VoiceSpeaker.nativeSpeak("模拟导航结束");
				}
				exitNavi(true);
				WaterInfoWithRoute.nativeCancleRoute();
				MyPositionHelper.getInstance().resetPos();
				TruckInformationSettingController.getInstance().changeVehicleInfo();
			} else if (eventInfo.getEvent() == NaviEventType.SIM_NAVI_BEGIN) {
				NaviUtils.cruisePlayOpen();
				return;
			} else if (eventInfo.getEvent() == NaviEventType.NAVI_END) {

				// 通知UI端导航结束
				NaviUIListener naviUIListener = HmiCommondata.getG_instance().getNaviUIListener();
				if (naviUIListener != null) {
					naviUIListener.naviEnd();
				}

				// ETC账单开始
				EtcUtils.getInstance().addEtcBill();

				exitNavi(true);

				TruckInformationSettingController.getInstance().changeVehicleInfo();
				WaterInfoWithRoute.nativeCancleRoute();
				
				
				resetRestriction();
			} else if (eventInfo.getEvent() == NaviEventType.ROUTE_TAKE) {
				
				// 路线发生变化，刷新
				
				EventManager.getInstance().sendToCycle(100102);//刷新终点和路线
				
				
				FDLogic.getInstance().cleanRestrictionNum();
				// The restriction count is cleared before the new route's restrictions and water
				// info are computed, so the new route starts counting from zero.
				FDLogic.getInstance().updateRouteRestriction(eventInfo.getRouteBase().getRouteBase());
				WaterInfoWithRoute.nativeCalcWaterInfoWithRoute(eventInfo.getRouteBase().getRouteBase());
				return;
			} else if (eventInfo.getEvent() == NaviEventType.NAVI_BEGIN) {
				NaviUtils.cruisePlayOpen();
				// 通知UI端导航开始
				NaviUIListener naviUIListener = HmiCommondata.getG_instance().getNaviUIListener();
				if (naviUIListener != null) {
					naviUIListener.naviStart();
				}
				return;
			} else if (eventInfo.getEvent() == NaviEventType.ROUTE_REMOVED) {
				TruckInformationSettingController.getInstance().changeVehicleInfo();
				WaterInfoWithRoute.nativeCancleRoute();
				
				resetRestriction();
				NaviUtils.cruisePlayInit();
				return;
			} else if (eventInfo.getEvent() == NaviEventType.ARRIVED_WAY_POINT) {// 经过途经点，更新点集合
				if (Log.isLoggable(LogTag.NAVI, 2)) {
					Log.d(LogTag.NAVI, " -->> 经过了途径点：RealNavi = " + NaviStatus.REAL_NAVI.isActive());
				}
				// Only real navigation updates the stored plan. The via point at index 0 is
				// removed as the one just reached, then the plan is saved again so a restored plan
				// holds only the remaining via points.
				if (NaviStatus.REAL_NAVI.isActive()) {
					naviRouteManager.getRoutePoisInfo().getViaPois().remove(0);
					naviRouteManager.getRoutePoisInfo().getRoutePlan();
					naviRouteManager.getRoutePoisInfo().saveRoutePlanInfo();
				}
				return;
			} else if (eventInfo.getEvent() == NaviEventType.NEED_REROUTE) {
				// A reroute hides restriction icons, the truck on-route panel and any pop view.
				resetRestriction();
				return;
			} else if (eventInfo.getEvent() == NaviEventType.NAVI_TTS_BEGIN) {
				if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
					Log.i(LogTag.TTS_AUDIO, "Controller 播报开始");
				}
				return;
			}  
			else if (eventInfo.getEvent() == NaviEventType.NAVI_TTS_END) {
				if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
					Log.i(LogTag.TTS_AUDIO, "Controller 播报结束");
				}
				return;
			} else {
				return;
			}
			// 仅模拟导航结束和导航结束时执行
			NaviUtils.cruisePlayInit();
			// Reached only after SIM_NAVI_END or NAVI_END: cruise playback is reinitialized and
			// ADAS info is removed from the map renderer.
			MapManager.getInstance().getMapRenderer().removeAdasInfo();
		}
	}

	/** @Description 路线相关事件监听器 */
	private class NaviRouteListener implements Listener.GenericListener<NaviRouteEventInfo> {

		@Override
		public void onEvent(NaviRouteEventInfo eventInfo) {
			NaviConfig naviConfig = eventInfo.getNaviConfig();
			// A COMPLETE with no outstanding route request only clears the route overlay, so
			// newRoute is not called for it.
			if (eventInfo.getEvent() == NaviRouteEventType.COMPLETE) {
				// 路线规划成功
				if (!naviRouteManager.hasRouteRequest()) {
					RouteOverlayManager.getInstance().clearMap();
					return;
				}
				
				// A plan finished during navigation is handed to the engine before newRoute
				// updates status and overlays.
				if (NaviStatus.NAVIGATING.isActive()) {
					naviRouteManager.naviRoute();
				}
				newRoute(false, naviConfig);
			} else if (eventInfo.getEvent() == NaviRouteEventType.RE_COMPLETE) {
				// 重新规划成功 TTS播放已为您重新规划路线
				if (NaviStatus.REAL_NAVI.isActive()) {
					naviRouteManager.naviRoute();
				}
				newRoute(true, naviConfig);
				EventManager.getInstance().sendToCycle(100101);//刷新终点和路线
				if (SettingPreferences.NAVI_VOICE_PLAY.get()) {
					VoiceSpeaker.nativeSpeak("已未您重新规划路线");
				}

			}
		}
	}

	/**
	 * 导航初始化
	 */
	public void init() {

	}

	/**
	 * @param isStart
	 *            是否模拟导航
	 */
	private void speakNaviBegin(boolean isStart) {
		// Builds the start prompt from the current route: the simulation prefix when isStart is
		// true, then the destination name. A toll notice follows only when bShowCharge is set and
		// the toll charge is above 0, then total distance and estimated time. Distance and time
		// come from NaviController's current route info, the toll and end POI from
		// NaviRouteManager. The message is spoken only when navi voice is enabled.
		RouteInfo currentRouteInfo = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
		RouteBase routeBase = naviRouteManager.getRouteInfo().getRouteBase();
		String simulationStr = isStart ? "模拟" : "";
		String routeInfoStr = "";
		String endPoi = naviRouteManager.getRouteInfo().getEndPoi().getName();
		String tollInfo = HmiCommondata.getG_instance().bShowCharge && routeBase.getTollCharge() > 0 ? "，当前路段包含收费路段" : "";
		routeInfoStr = tollInfo + "，全程" + GISUtils.formatDistance(currentRouteInfo.getLength(), GISUtils.DistanceUnit.CN) + ",大约需要"
				+ TimeUtils.getRemainingTime(currentRouteInfo.getEstimateTime()) + "。";

		String msg = "" + simulationStr + "导航开始，前方去往" + endPoi + routeInfoStr;
		 if (SettingPreferences.NAVI_VOICE_PLAY.get()) {
			VoiceSpeaker.nativeSpeak(msg);
		 }
	}

	/**
	 * 重置限行显示
	 */
	private void resetRestriction() {
		// Shared by the NAVI_END, ROUTE_REMOVED and NEED_REROUTE handling in NaviListener.
		FDLogic.getInstance().RemoveRouteRestrictionIcon();
		TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
		PopViewManager.getInstance().hide();
	}

	/**
	 * 退出导航
	 */
	public void exitNavi(final boolean isAutoExitNavi) {
		// Does nothing unless NAVIGATING is active. In the background the exit is deferred to the
		// first background-state event. It runs only if that event finds the app in the
		// foreground, and the pending field is reset either way. If that event still reports
		// background, this listener performs no exit.
		if (!NaviStatus.NAVIGATING.isActive()) {
			return;
		}
		if (GlobalUtil.isBackGround()) {
			backGroundListener = new Listener.SuccinctListener() {
				@Override
				public void onEvent() {
					if (!GlobalUtil.isBackGround()) {
						NaviStatusController.this.isAutoExitNavi = isAutoExitNavi;
						exitNaviRun();
					}
					backGroundListener = null;
				}
			};
			GlobalUtil.addBackGroundListener(backGroundListener);
		} else {
			this.isAutoExitNavi = isAutoExitNavi;
			exitNaviRun();
		}

	}
	
	/**
	 * Clears real, simulated and general navigation in one commit. NAVI_RELATED stays on while
	 * PageManager.isPageExistNoSkip reports RouteMethodPage, so the route screen keeps
	 * navigation-related state; otherwise it is cleared too.
	 */
	public void exitNaviRun() {
		NaviStatus.commit(new Runnable() {
			@Override
			public void run() {
				NaviStatus.REAL_NAVI.setActive(false);
				NaviStatus.SIMULATING.setActive(false);
				NaviStatus.NAVIGATING.setActive(false);
				
				if(PageManager.isPageExistNoSkip(RouteMethodPage.class)){
					return;
				}
				NaviStatus.NAVI_RELATED.setActive(false);
			}
		});
	}	

	/**
	 * @return 电子眼锁车模式
	 */
	public LockMapMode getElectroneyeLockMapMode() {
		return PreferencesConfig.getEDogLockMapMode();
	}

	/**
	 * @return 导航时锁车模式
	 */
	public LockMapMode getNaviLockMapMode() {
		// Walk and car navigation keep separate lock-mode preferences, chosen by NAVI_WALK at call
		// time.
		if (NaviStatus.NAVI_WALK.isActive()) {
			return PreferencesConfig.getWalkNaviLockMapMode();
		} else {
			return PreferencesConfig.getNaviLockMapMode();
		}
	}

	/**
	 * @return 模拟导航速度
	 */
	public float getSimulationSpeed() {
		// -1 doubles as the not-loaded marker, so a stored speed of -1 is reread from preferences
		// on every call.
		if (simulationSpeed == -1) {
			simulationSpeed = PreferencesConfig.SIM_NAVI_SPEED.get();
		}
		if (Log.isLoggable(LogTag.NAVI, 3)) {
			Log.i(LogTag.NAVI, " -->> , simulationSpeed = " + simulationSpeed);
		}
		return simulationSpeed;
	}

	public boolean isAutoExitNavi() {
		return isAutoExitNavi;
	}
	public void setAutoExitNavi(boolean isAutoExitNavi) {
		this.isAutoExitNavi = isAutoExitNavi;
	}
	/**
	 * 开始模拟导航
	 */
	public void startSimulateNavi() {
		start(true);
	}

	/**
	 * 开始
	 * 
	 * @param isSimlateNavi
	 *            是否模拟导航
	 */
	private void start(final boolean isSimlateNavi) {
		// True when navigation was not active before this call; it is captured before the commit
		// and used only for logging.
		final boolean isNavigating = !NaviStatus.NAVIGATING.isActive();
		if (Log.isLoggable(LogTag.ROUTE, 3)) {
			Log.i(LogTag.ROUTE, "是否不在导航中:" + isNavigating);
		}
		// All three flags change in one commit: REAL_NAVI and SIMULATING are always opposites and
		// NAVIGATING turns on. The start prompt is spoken after the commit.
		NaviStatus.commit(new Runnable() {
			
			@Override
			public void run() {
				NaviStatus.REAL_NAVI.setActive(!isSimlateNavi);
				NaviStatus.SIMULATING.setActive(isSimlateNavi);
				NaviStatus.NAVIGATING.setActive(true);
			}
		});
		speakNaviBegin(isSimlateNavi);

	}

	/**
	 * 退出
	 */
	public void exitApp() {
		// Shutdown runs in this order: map destroyed, track recording ended, restriction tips
		// destroyed, zoom level saved, datastore closed, activity finished. System.exit(0) then
		// ends the process, so nothing after it runs.
		MapManager.getInstance().destroy();
		RecordTrackController.InstanceHolder.recordTrackController.endRecordExitAPP();
		RestrictTipHelper.getInstance().destroy();
		float level = MapController.InstanceHolder.mapController.getCurrentLevel();
		// The stored zoom is clamped to 11.01..13.01 and truncated to int: 15.2 becomes 13, 9.0
		// becomes 11, 12.5 becomes 12. A NaN level fails both comparisons and becomes 11.
		if (level >= 13.01f) {
			level = 13.01f;
		} else if (!(level >= 11.01f)) {
			level = 11.01f;
		}
		PreferencesConfig.MAP_ZOOM_VIEWER_INFO.set((int) level);
		DatastoreController2.InstanceHolder.dataStoreController.exitDatastore();
		GlobalUtil.getMainActivity().finish();
		System.exit(0);
	}

	/**
	 * 开启GPS日志导航
	 */
	public void trackOpen() {
		// Leaves real and simulated navigation and turns GPS-log navigation on; the GPS_LOG_NAVI
		// change is what naviStatusRefresh uses to start playGpsLog(1).
		NaviStatus.commit(new Runnable() {
			@Override
			public void run() {
				NaviStatus.REAL_NAVI.setActive(false);
				NaviStatus.SIMULATING.setActive(false);
				NaviStatus.NAVIGATING.setActive(false);
				NaviStatus.GPS_LOG_NAVI.setActive(true);
			}
		});
	}

	/**
	 * 暂停模拟导航
	 */
	public void pauseSimulation() {
		naviManager.pauseSimulation();
	}

	/**
	 * 继续模拟导航
	 */
	public void resumeSimulation() {
		naviManager.resumeSimulation();
	}

	/**
	 * 导航继续
	 */
	public void continueNavi() {
		// Acts only while a navigation page for the current mode is on top. It reapplies the walk
		// or car navigation lock mode and, if not already tracking, commits TRACK_NAVI.
		if (isFrontNavi()) {
			// is at Guide the Navi page
			LockMapMode naviLockMapMode = InstanceHolder.naviStatusController.getNaviLockMapMode();
			LockMapManager.getInstance().setMode(naviLockMapMode);
			// lock
			if (!NaviStatus.TRACK_NAVI.isActive()) {
				NaviStatus.commit(new Runnable() {
					
					@Override
					public void run() {
						NaviStatus.TRACK_NAVI.setActive(true);
					}
				});
			}
		}
	}

	public void goUnLockMode() {
		// Commits UNTRACK_NAVI only while TRACK_NAVI is active; otherwise nothing changes.
		if (NaviStatus.TRACK_NAVI.isActive()) {
			NaviStatus.commit(new Runnable() {
				
				@Override
				public void run() {
					NaviStatus.UNTRACK_NAVI.setActive(true);
				}
			});
		}
	}

	/**
	 * 恢复锁车模式
	 */
	public void recoverLockMode() {
		// Unlike continueNavi, there is no page check and no lock-mode change; only the TRACK_NAVI
		// flag is restored.
		if (!NaviStatus.TRACK_NAVI.isActive()) {
			NaviStatus.commit(new Runnable() {

				public void run() {
					NaviStatus.TRACK_NAVI.setActive(true);
				}
			});
		}
	}

	/**
	 * @Description 屏幕触摸事件监听
	 */
	private class MapTouchListener implements Listener.GenericListener<MapTouchEventInfo> {

		@Override
		public void onEvent(MapTouchEventInfo eventInfo) {
			// Only the first DOWN during navigation commits UNTRACK_NAVI_MAPMOVED; later touches
			// find it active and do nothing.
			if (eventInfo.getEvent() == MapTouchEventType.DOWN) {
				// 当导航被移动时
				if (NaviStatus.NAVIGATING.isActive() && !NaviStatus.UNTRACK_NAVI_MAPMOVED.isActive()) {
					// go out from TRACK_MODE
					NaviStatus.commit(new Runnable() {
						@Override
						public void run() {
							NaviStatus.UNTRACK_NAVI_MAPMOVED.setActive(true);
						}
					});
					return;
				}
			}

		}
	}

	/**
	 * @param callBack
	 *            导航状态刷新回调
	 */
	public void addRefreshListener(OnRefresh callBack) {
		mOnRefreshs.add(callBack);
	}

	/**
	 * ArrayList.remove drops one occurrence, so a callback added twice stays registered once.
	 */
	public void removeRefreshListener(OnRefresh callBack) {
		mOnRefreshs.remove(callBack);
	}

	/**
	 * 是否步行模式
	 * @param walkMode
	 */
	public void setWalkMode(final boolean walkMode) {
		NaviStatus.commit(new Runnable() {
			
			@Override
			public void run() {
				NaviStatus.NAVI_WALK.setActive(walkMode);
			}
		});
	}

	/**
	 * 退出导航相关
	 */
	public void quitNaviRelatedStatus() {
		// Commits only when NAVI_RELATED is active, clearing it together with NAVIGATING in one
		// step.
		if (NaviStatus.NAVI_RELATED.isActive()) {
			NaviStatus.commit(new Runnable() {
				
				@Override
				public void run() {
					NaviStatus.NAVI_RELATED.setActive(false);
					NaviStatus.NAVIGATING.setActive(false);
				}
			});
		}
	}

	/**
	 * @param mode
	 *            电子眼锁车模式
	 */
	public void setElectroneyeLockMapMode(LockMapMode mode) {
		// Skips the preference write when the mode is unchanged.
		if (getElectroneyeLockMapMode() == mode) {
			return;
		}
		PreferencesConfig.setEDogLockMapMode(mode);
	}

	/**
	 * @param mode
	 *            导航时锁车模式
	 */
	public void setNaviLockMapMode(LockMapMode mode) {
		// The comparison and the write both use NAVI_WALK at call time, so the mode goes to the
		// same walk or car preference that getNaviLockMapMode reads while the flag stays the same.
		if (getNaviLockMapMode() == mode) {
			return;
		}
		if (NaviStatus.NAVI_WALK.isActive()) {
			PreferencesConfig.setWalkNaviLockMapMode(mode);
		} else {
			PreferencesConfig.setNaviLockMapMode(mode);
		}
	}

	/**
	 * @param simulationSpeed
	 *            模拟导航速度
	 */
	public void setSimulationSpeed(float simulationSpeed) {
		// Updates the cached value, the stored preference and the running engine, so later
		// getSimulationSpeed calls and the current simulation both use the new speed.
		this.simulationSpeed = simulationSpeed;
		PreferencesConfig.SIM_NAVI_SPEED.set(simulationSpeed);
		naviManager.setSimulationSpeed(simulationSpeed);
	}

	/**
	 * @Description 路线被选中时
	 */
	public void selectedRoute(int currentIndex) {
		// Ignored in walk mode. currentIndex indexes getRouteInfos() directly, so it must be in
		// range. The selected index is set and the route overlay redrawn before the destination
		// label is updated.
		if (NaviStatus.NAVI_WALK.isActive()) {
			return;
		}
		naviRouteManager.setCarSelectedRouteIndex(currentIndex);
		routeOverlayHelper.updateMap();
		showDestinationLabel(NaviRouteManager.getInstance().getRouteInfos()[currentIndex].getRouteBase());
	}

	public void showDestinationLabel(RouteBase routeBase) {
		// The label is shown only while RouteMethodPage is on top; on any other page an existing
		// label is hidden with a null route. A null routeBase hides an existing label; if none
		// exists yet, one is created and given the null route. Place-name text size is 0 and both
		// icon paths are the same transparent image.
		if (BackStackManager.getInstance().getCurrent() instanceof RouteMethodPage) {
			if(mDestinationLabel != null && routeBase == null){
				mDestinationLabel.setRouteBase(null);
				return;
			}else if (mDestinationLabel == null) {
				mDestinationLabel = new DestinationLabel(MapManager.getInstance().getMapRenderer());
			}
			mDestinationLabel.setRouteBase(routeBase);
			mDestinationLabel.setArrivalTextSize(14);
			mDestinationLabel.setArrivalLineHeight(1.8f);
			mDestinationLabel.setPlaceNameTextSize(0);
			mDestinationLabel.setPlaceNameLineHeight(1.0f);
			mDestinationLabel.setIconPaths("poi/search_result/transparent.png",
					"poi/search_result/transparent.png");
		}else {
			if (mDestinationLabel != null) {
				mDestinationLabel.setRouteBase(null);
			}
		}
	}

	/**
	 * @Description 开始导航
	 */
	public void startNavi() {
		// Cruise playback is opened before the start commit here. startSimulateNavi skips this
		// call; for simulation it is opened when SIM_NAVI_BEGIN reaches NaviListener.
		NaviUtils.cruisePlayOpen();
		start(false);
	}

}
