/*
 * Holds app-wide navigation UI state in one lazily created, publicly reachable instance. The state
 * covers screen and notch metrics, the car and origin points, the reference-counted current route
 * collection, feature flags, listeners and two shared executors. The test getters reread the
 * "test" SharedPreferences file on every call, so a changed switch applies at its next read.
 * getGuidType and isExceedWeight derive their results from TruckListController's default truck.
 * AvoidUtil and setRouteUrl branch on the resulting guide type.
 */
package com.fenmerex.navi.util.commondata;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.Log;

import com.fenmerex.navi.util.customtimer.SplashHidderTimer;
import com.fenmerex.navi.util.truckpolicy.TruckPolicy;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanWidget;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.DatastoreController2;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.AndroidUtil;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.RouteCollection;
import com.ellaza.navi.VehicleInfo;
import com.norrifen.zhnavimanager.interfaces.GoHomeListener;
import com.norrifen.zhnavimanager.interfaces.NaviUIListener;

import com.wcl.notchfit.args.NotchProperty;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HmiCommondata {
	// 全局UI操作类
	public final boolean isShentu = false;

	/**
	 * setOrginPoint and setmCarPos copy coordinates into these Point objects instead of storing
	 * the caller's Point. The getters return these same objects, so a caller that changes the
	 * returned Point changes the shared state.
	 */
	public Point orginPoint = new Point();
	public Point mCarPos = new Point();

	public SplashHidderTimer mSplashTimer = new SplashHidderTimer();

	/**
	 * A null argument throws NullPointerException, because its x and y are read directly.
	 */
	public void setOrginPoint(Point orginPoint) {
		this.orginPoint.x = orginPoint.x;
		this.orginPoint.y = orginPoint.y;
	}

	/**
	 * 输出未释放的数据锁描述
	 */
	public void getDataLock() {


		// Logs each outstanding lock description with its index. A null array logs nothing.
		String[] strDescription = DatastoreController2.getInstance().retainLockDescriptions();
		if (strDescription != null) {
			for (int rn = 0; rn < strDescription.length; rn++) {
				Log.i("offlinedata", ("datastore not release" + rn + " " + strDescription[rn]));
			}
		}
	}

	public NaviUIListener getNaviUIListener() {
		return naviUIListener;
	}

	public void setNaviUIListener(NaviUIListener naviUIListener) {
		this.naviUIListener = naviUIListener;
	}

	public Point getmCarPos() {
		// Filled lazily: when either coordinate is still 0 and a location fix exists, the last
		// location is written into mCarPos. A real coordinate of exactly 0 therefore also triggers
		// a refill. With no fix, the point stays as it is, possibly (0,0).
		if ((mCarPos.x == 0 || mCarPos.y == 0) && MapBarLocationManager.getInstance().isLocationSuccess()) {
			GISUtils.locationToPoint(MapBarLocationManager.getInstance().getLastLocation(), mCarPos);
		}
		return mCarPos;
	}

	/**
	 * Copies the coordinates, so later changes to the argument do not reach mCarPos.
	 */
	public void setmCarPos(Point mCarPos) {
		this.mCarPos.x = mCarPos.x;
		this.mCarPos.y = mCarPos.y;
	}

	// 屏幕尺寸
	public int mScreenWidth, mScreenHeight;
	// 状态栏高度
	public int mStatusHeight = 0;

	public boolean bReadGps = false;

	public String mLogName = "";

	public int getmStatusHeight() {
		return mStatusHeight;
	}

	public void setmStatusHeight(int mStatusHeight) {
		this.mStatusHeight = mStatusHeight;
	}

	public boolean bShowCharge = true;

	public static final int REQUEST_CODE_WRITE_SETTINGS = 1001;

	public static boolean isTaskEnd;

	public static long pt;

	public Point getOrginPoint() {
		return orginPoint;
	}

	/**
	 * Owned through addRef/release. Set it only through setRouteCollection so the reference count
	 * stays balanced.
	 */
	public RouteCollection routeCollection;

	/**
	 * 设置当前路线集合，释放旧的并持有新的引用
	 *
	 * @param routeCollection
	 */
	public void setRouteCollection(RouteCollection routeCollection) {
		// The old collection is released before the new one is stored and given a reference.
		// Passing null releases the current collection and leaves the field empty. Passing the
		// collection already held releases it and then adds a reference back.
		if (this.routeCollection != null) {
			this.routeCollection.release();
		}
		this.routeCollection = routeCollection;
		if (this.routeCollection != null) {
			this.routeCollection.addRef();
		}
	}

	/**
	 * @return the routeCollection
	 */
	public RouteCollection getRouteCollection() {

		return this.routeCollection;
	}

	public int getmScreenWidth() {
		return mScreenWidth;
	}

	public void setmScreenWidth(int mScreenWidth) {
		this.mScreenWidth = mScreenWidth;
	}

	public int getmScreenHeight() {
		return mScreenHeight;
	}

	public void setmScreenHeight(int mScreenHeight) {
		this.mScreenHeight = mScreenHeight;
	}

	public boolean isConsiderExp = true;

	public boolean isConsiderExp() {
		return isConsiderExp;
	}

	public void setConsiderExp(boolean isConsiderExp) {
		this.isConsiderExp = isConsiderExp;
	}

	public boolean isExpSuccess = true;

	public boolean isExpSuccess() {
		return isExpSuccess;
	}

	public void setExpSuccess(boolean isExpSuccess) {
		this.isExpSuccess = isExpSuccess;
	}

	// 唯一实例
	public static HmiCommondata g_instance;

	/**
	 * Creates the instance on the first call. The constructor does no setup, so all state comes
	 * from the field initialisers.
	 */
	public static HmiCommondata getG_instance() {
		if (g_instance == null) {
			g_instance = new HmiCommondata();
		}
		return g_instance;
	}

	public RoutePlanWidget routePlanWidget;

	public RoutePlanWidget getRoutePlanWidget() {
		return routePlanWidget;
	}

	public void setRoutePlanWidget(RoutePlanWidget routePlanWidget) {
		this.routePlanWidget = routePlanWidget;
	}

	public HmiCommondata() {
	}

	public String getIMEI() {
		// Delegates to AndroidUtil on every call; nothing is cached here.
		return AndroidUtil.getIdentifyId();
	}

	public boolean IS_HELP_ENABLE;

	/**
	 * 全局消息，抛给当前显示的Page ,让其做相应的反应
	 *
	 * @param what
	 * @param arg1
	 * @param obj
	 */
	public void onMsg(int what, int arg1, Object obj) {
		// Forwards the message to the viewer of the page on top of the back stack. If there is no
		// current page or no viewer, the message is dropped without error.
		BaseViewer viewer = null;
		if (BackStackManager.getInstance().getCurrent() != null) {
			viewer = BackStackManager.getInstance().getCurrent().getViewer();
		}
		if (viewer != null) {
			viewer.onMsg(what, arg1, obj);
		}
	}

	/**
	 * Holds -1 until setLastNetConnect stores a value.
	 */
	public int lastNetConnect = -1;

	public int getLastNetConnect() {
		return this.lastNetConnect;
	}

	public void setLastNetConnect(int lastNetConnect) {
		this.lastNetConnect = lastNetConnect;
	}

	/**
	 * One worker thread, so submitted tasks run one at a time in submission order.
	 */
	public ExecutorService singleThreadExecutor = Executors
			.newSingleThreadExecutor();

	/**
	 * A fixed pool of ten threads. Tasks beyond ten running ones wait in the pool's queue.
	 */
	public ExecutorService cachedThreadPool = Executors.newFixedThreadPool(10);

	/**
	 * 统一的线程池
	 *
	 * @return
	 */
	public ExecutorService getCachedThreadPool() {
		return cachedThreadPool;
	}

	/**
	 * 统一的单线程线程池
	 *
	 * @return
	 */
	public ExecutorService getSingleThreadExecutor() {

		return singleThreadExecutor;
	}

	/**
	 * 测试配置：是否使用测试服务
	 *
	 * @return 测试配置的值
	 */
	public boolean isTestService() {

		// Each test switch opens the "test" preferences in mode 0 (private) and returns false when
		// its key is absent.
		SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences(
				"test", 0);
		return sp.getBoolean("test_service", false);
	}

	/**
	 * 测试配置：是否设置起点
	 */
	public boolean isSetOrigin() {

		SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences(
				"test", 0);
		return sp.getBoolean("set_origin", false);
	}

	/**
	 * 测试配置：是否按经纬度搜索
	 */
	public boolean isLonlatSearch() {

		SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences(
				"test", 0);
		return sp.getBoolean("lonlat_search", false);
	}

	/**
	 * 测试配置：是否生成路线
	 */
	public boolean isGenRoute() {

		SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences(
				"test", 0);
		return sp.getBoolean("route_gen", false);
	}

	/***
	 * 测试配置：小车是否使用内部算路
	 */
	public boolean isCarRouteInner() {

		SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences(
				"test", 0);
		return sp.getBoolean("route_inner_car", false);
	}

	/***
	 * 测试配置：货车是否使用内部算路
	 */
	public boolean isTruckRouteInner() {

		SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences(
				"test", 0);
		return sp.getBoolean("route_inner", false);
	}

	/**
	 * 判断是否使用bugly
	 *
	 * @return 测试配置的值
	 */
	public boolean isBugly() {

		SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences(
				"test", 0);
		return sp.getBoolean("bugly", false);
	}

	/**
	 * 周边搜索是否使能
	 *
	 * @return true--使能
	 */
	public boolean ZHSEARCH_AROUND;

	/**
	 * These search flags are plain public fields that default to false and have no setter in this
	 * class.
	 */
	public boolean isZHSearchAroundEnable() {
		return ZHSEARCH_AROUND;
	}

	/**
	 * 沿途搜索是否使能
	 *
	 * @return true--使能
	 */
	public boolean ZHSEARCH_ENROUTE;

	public boolean isZHSearchEnrouteEnable() {
		return ZHSEARCH_ENROUTE;
	}

	/**
	 * 搜索调试模式开关
	 *
	 * @return true开关开 false 开关关
	 */
	public boolean isZHSearchTestMode() {

		SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences(
				"test", 0);
		return sp.getBoolean("isZHSearchTestMode", false);
	}

	/**
	 * 搜索调试大雾开关
	 *
	 * @return true开关开 false 开关关
	 */
	public boolean isZHSearchTestFogMode() {

		SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences(
				"test", 0);
		return sp.getBoolean("isZHSearchTestFogMode", false);
	}

	public boolean isSingleRoute() {
		SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences(
				"test", 0);
		return sp.getBoolean("isSingleRoute", false);
	}

	/**
	 * Defaults to true; this class has a getter but no setter for it.
	 */
	public boolean IS_GUID_WORK = true;

	public boolean isIS_GUID_WORK() {
		return IS_GUID_WORK;
	}

	public GoHomeListener gohomeRun = null;

	public void setGoHomeRunnable(GoHomeListener run) {
		this.gohomeRun = run;
	}

	public GoHomeListener getGoHomeRunnable() {
		return this.gohomeRun;
	}

	public NaviUIListener naviUIListener = null;

	public boolean USE_ACTIVE;
	public boolean USE_ACTIVE_PURE_LOCAL;

	public boolean isSafeRoute = false;

	public boolean isSafeRoute() {
		return isSafeRoute;
	}

	public void setSafeRoute(boolean safeRoute) {
		isSafeRoute = safeRoute;
	}

	public int isFromWhere = -1;

	public int getIsFromWhere() {
		return isFromWhere;
	}

	public void setIsFromWhere(int isFromWhere) {
		this.isFromWhere = isFromWhere;
	}

	/**
	 * 是否开启路线历史功能
	 */
	public boolean routeHistoryEnable = true;

	/**
	 * 路线历史是否可用
	 *
	 * @return 开启true 关闭false
	 */
	public boolean isRouteHistoryEnable() {
		return routeHistoryEnable;
	}

	public boolean isSupportLand = false;
	public boolean isInitLandscape = false;

	public boolean isSupportLand() {
		return isSupportLand;
	}

	public void setSupportLand(boolean supportLand) {
		isSupportLand = supportLand;
	}

	public boolean isInitLandscape() {
		return isInitLandscape;
	}

	public void setInitLandscape(boolean initLandscape) {
		isInitLandscape = initLandscape;
	}

	public boolean isSupportSafeRoute = true;

	public boolean isSupportSafeRoute() {
		return isSupportSafeRoute;
	}

	public void setSupportSafeRoute(boolean supportSafeRoute) {
		isSupportSafeRoute = supportSafeRoute;
	}

	public boolean isNeedCloseResInfo = true;

	public boolean isNeedCloseResInfo() {
		return isNeedCloseResInfo;
	}

	public void setNeedCloseResInfo(boolean needCloseResInfo) {
		isNeedCloseResInfo = needCloseResInfo;
	}

	public boolean isGuidAndSafe = false;

	public boolean isGuidAndSafe() {
		return isGuidAndSafe;
	}

	public void setGuidAndSafe(boolean guidAndSafe) {
		isGuidAndSafe = guidAndSafe;
	}

	public boolean isShentu() {
		return isShentu;
	}

	/**
	 * Starts in LOCK mode until setLockMapMode changes it.
	 */
	public LockMapMode lockMapMode = LockMapMode.LOCK;

	public void setLockMapMode(LockMapMode mode) {
		lockMapMode = mode;
	}

	public LockMapMode getLockMapMode() {
		return lockMapMode;
	}

	/**
	 * 根据默认车辆类型返回引导类型：无车辆0，车辆类型1返回1，车辆类型0返回2
	 */
	public int getGuidType() {
		// Mapping traced: no default truck gives 0, vechileType 1 gives 1, vechileType 0 gives 2,
		// and any other value, such as 5, falls through to 0.
		Information defaultTruck = TruckListController.getInstance().getDefaultTruck();
		if (defaultTruck == null) {
			return 0;
		}
		int vechileType = defaultTruck.vechileType;
		if (vechileType == 1) {
			return 1;
		}
		if (vechileType == 0) {
			return 2;
		}
		return 0;
	}

	/**
	 * 判断当前车辆是否超重或超限（宽、高、长）
	 */
	public boolean isExceedWeight() {
		// Checks only when both objects exist and purpose is 1; otherwise it returns false.
		VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
		Information defaultTruck = TruckListController.getInstance().getDefaultTruck();
		if (vehicleInfo != null && defaultTruck != null && vehicleInfo.purpose == 1) {
			int weight = vehicleInfo.weight;
			int truckWeight = 0;
			try {
				// Uses weight when vehicleStatus equals the main-car string resource, otherwise
				// trainWeight. The value is scaled by 1000, so "18.5" becomes 18500 and is
				// compared against vehicleInfo.weight.
				String mainCar = GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car);
				truckWeight = (int) (Double.parseDouble(mainCar.equals(defaultTruck.vehicleStatus)
						? defaultTruck.weight : defaultTruck.trainWeight) * 1000.0);
			} catch (NumberFormatException e) {
				// 重量格式错误时按0处理
			}
			boolean overWeight = truckWeight < weight;
			// A limit of -1 means no axle rule applies. Otherwise the limit is scaled by 1000, so
			// a limit of 49 with weight 50000 flags the vehicle.
			int limit = TruckPolicy.getInstance().getLimit(vehicleInfo.axelCount);
			boolean overAxleLimit = limit != -1 && weight > limit * 1000;
			// TruckPolicy receives the dimensions as strings built by concatenation.
			boolean limitWidth = TruckPolicy.getInstance().getLimitWidth("" + vehicleInfo.width);
			boolean limitLength = TruckPolicy.getInstance().getLimitLength("" + vehicleInfo.length);
			boolean limitHeigth = TruckPolicy.getInstance().getLimitHeigth("" + vehicleInfo.height);
			if (overWeight || overAxleLimit || limitWidth || limitHeigth || limitLength) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 按引导类型设置算路服务地址
	 *
	 * @param type
	 */
	public void setRouteUrl(int type) {

		// Type 2 uses URL index 4, and types 0 and 1 use index 25. Any other type leaves the route
		// base URL unchanged.
		if (type == 2) {
			SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences(
					"test", 0);
			boolean isFd = sp.getBoolean("route_fd", true);
			boolean isTCA = sp.getBoolean("route_tca", true);

			NaviSession.getInstance().setRouteUrlBase(UrlHelper.getInstance().getUrl(4));
		} else if (type == 1 || type == 0) {
			NaviSession.getInstance().setRouteUrlBase(UrlHelper.getInstance().getUrl(25));
		}
	}

	public boolean isPoiShow = true;

	public boolean isPoiShow() {
		return isPoiShow;
	}


	/**
	 * Returns 0 when no notch property has been set or the notch is not enabled.
	 */
	public int getNotchHeight() {
		NotchProperty property = getNotchProperty();
		if (property != null && property.isNotchEnable()){
			return property.getNotchHeight();
		}
		return 0;
	}


	public NotchProperty notchProperty;

	public NotchProperty getNotchProperty() {
		return notchProperty;
	}

	public void setNotchProperty(NotchProperty notchProperty) {
		this.notchProperty = notchProperty;
	}

}
