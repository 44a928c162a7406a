/*
 * Tracks the user's position, heading and accuracy radius from three sources and pushes them to
 * the map. Location updates drive it outside navigation, and navigation smoothing data drives it
 * during navigation or GPS-log playback. The orientation sensor supplies the heading when not
 * moving at car speed, or when walking in navigation. Every source ends in updateDate, which hands
 * the shared myPoint, bearing, radius and a one-shot zoom level to the position overlay, the map
 * lock manager and the cursor helper. The constructor of this lazily created singleton subscribes
 * to location and navigation events, so getting the instance starts updates.
 */
package com.ellaza.android.manager.overlay;

import android.graphics.Point;
import android.location.Location;

import com.ellaza.android.controller.GpsInfoController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.NaviSmoothDataInfo;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.overlay.cursor.MapCursorHelper;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.util.SpeedUtils;
import com.ellaza.mapdal.NaviCoreUtil;
import com.ellaza.mapdal.NdsPoint;

/**
 * <p>
 * 我的位置
 * <p>
 * 根据定位数据、导航平滑数据和方向传感器更新地图上我的位置、角度和缩放级别。
 */
public class MyPositionHelper {
	/**
	 * 传感器返回的监听信息处理。
	 */
	private final Listener.GenericListener<OrientationSensorEventInfo> sensorListener = new OrientationSensorListener();
	/**
	 * 导航过程中数据更新。
	 */
	private final Listener.GenericListener<NaviSmoothDataInfo> naviSmoothListener = new NaviSmoothDataListerner();
	private float bearing;
	private float radius;
	private LockMapManager lockMapManager;
	private MapBarLocationManager locationManager;
	private MapManager mapManager;
	private NaviManager naviManager;
	private OrientationSensorManager sensorManager;
	private MyPositionOverlayManager myPositionOverlayManager;
	/**
	 * 我的位置坐标
	 */
	private NdsPoint myPoint = new NdsPoint();
	private float recommendZoomLevel = -1;
	private boolean naviMode = false;
	private boolean isFirstLocation = false;

	private Point mGpsPoint;
	private NdsPoint mTargetPoint;

	public static MyPositionHelper getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private MyPositionHelper() {
		lockMapManager = LockMapManager.getInstance();
		locationManager = MapBarLocationManager.getInstance();
		mapManager = MapManager.getInstance();
		naviManager = NaviManager.getInstance();
		sensorManager = OrientationSensorManager.getInstance();
		myPositionOverlayManager = MyPositionOverlayManager.getInstance();
		locationManager.addLocationListener(locationListener);
		naviManager.addNaviSmoothListener(naviSmoothListener);
	}

	private void reset() {
		// Called at the end of every updateDate, so a zoom level set by adjustZoomLevel or
		// updateForNavi reaches lockMapManager for one update only; -1 then means no zoom request.
		recommendZoomLevel = -1;
	}

	private void updateDate() {
		// A point at 0,0 is treated as not yet set and is filled from the last known location
		// before anything is drawn.
		if (myPoint.x == 0 && myPoint.y == 0) {
			Location location = locationManager.getLastLocation();
			GISUtils.locationToPoint(location, myPoint);
		}
		myPositionOverlayManager.setMyPoint(myPoint);
		myPositionOverlayManager.setBearing(bearing);
		myPositionOverlayManager.setRadius(radius);
		myPositionOverlayManager.updateMap(false, false);
		myPositionOverlayManager.updateSmallMap();
		lockMapManager.update(myPoint, bearing, recommendZoomLevel);
		MapCursorHelper.InstanceHolder.mapCursorHelper.updateMyPoint(myPoint);
		// 更新状态
		reset();
	}

	/**
	 * 调整地图的缩放级别。
	 * 
	 * @param level
	 *            缩放级别。
	 */
	public void adjustZoomLevel(float level) {
		this.recommendZoomLevel = level;
		updateDate();
	}

	/**
	 * 计算当前定位点到指定点的角度。
	 */
	public float calYawAngle(Point point) {
		Location startLocation = MapBarLocationManager.getInstance().getLastLocation();
		Point startPoint = new Point();
		GISUtils.locationToPoint(startLocation, startPoint);
		float angle = GISUtils.calAngle(startPoint, point);
		if (Log.isLoggable(LogTag.YAW, 3)) {
			Log.i(LogTag.YAW, " -->> , this = " + this + ",  = " + "angle--->" + angle + " mapToGreenDotAngle--->" + angle);
		}
		return angle;
	}

	/**
	 * 根据当前定位点与给定点的距离来确定位置点。
	 */
	public NdsPoint confirmMyPosition(NdsPoint point) {
		// During GPS-log playback the given point is returned as is, and the yaw state is left
		// untouched.
		if (NaviStatus.GPS_LOG_NAVI.isActive()) {
			return point;
		}
		if (mGpsPoint == null) {
			mGpsPoint = new Point();
		}
		if (mTargetPoint == null) {
			mTargetPoint = new NdsPoint();
		}
		int distance = 0;
		Location startLocation = MapBarLocationManager.getInstance().getLastLocation();
		
		GISUtils.locationToPoint(startLocation, mGpsPoint);
		
		distance = GISUtils.calculateDistance(point.toPoint(), mGpsPoint);
		
		if (Log.isLoggable(LogTag.YAW, 3)) {
			Log.i(LogTag.YAW, " -->> , this = " + this + ",  = " + "distance----->" + distance);
		}
		if (Log.isLoggable(LogTag.YAW, 3)) {
			Log.i(LogTag.YAW, " -->> , this = " + this + ",  = " + "gpsHop----->" + GpsInfoController.getInstance().getGpsHdop());
		}
		// Hysteresis on the distance from the given point to the last GPS fix. Within 8, the
		// result snaps to the given point and counts as on route. At 15 or more with HDOP under
		// 10, it follows the GPS fix and counts as off route. Between 8 and 15, the previous state
		// decides: a distance of 12 after an earlier distance of 5 still returns the given point.
		// At 15 or more with HDOP of 10 or more, the previous target is returned unchanged.
		if (distance >= 0 && distance <= 8) {
			isWalkingOnThePlanRoute = true;
			mTargetPoint = point;
		} else if (distance >= 15 && GpsInfoController.getInstance().getGpsHdop() < 10) {
			isWalkingOnThePlanRoute = false;
			mTargetPoint = new NdsPoint();
			GISUtils.locationToPoint(startLocation, mTargetPoint);
		}
		else if (distance > 8 && distance < 15) {
			if (isWalkingOnThePlanRoute) {
				mTargetPoint = point;
			}
			else {
				GISUtils.locationToPoint(startLocation, mTargetPoint);
			}
		}
		return mTargetPoint;
	}

	/**
	 * 地图加载完毕再定位到我的位置。
	 */
	public void initMyPositionForMapLoaded() {
		if (Log.isLoggable(LogTag.MY_POSITION, 3)) {
			Log.i(LogTag.MY_POSITION, " -->> ");
		}
		if (locationManager.isLocationSuccess()) {
			setLocation(locationManager.getLastLocation());
		}
	}

	public void initPositionForNavi(RouteInfo routeInfo) {
		if (Log.isLoggable(LogTag.MY_POSITION, 3)) {
			Log.i(LogTag.MY_POSITION, " -->> , isNaviMode() = " + isNaviMode() + ", routeInfo = " + routeInfo);
		}
		if (isNaviMode()) {
			// Only the first path of the route is used: its first two points give the start
			// position and the initial heading, and a path with fewer than two points just
			// refreshes the map with the current values.
			Point[] linePath = routeInfo.getLinePath().get(0);
			if (linePath == null || linePath.length <= 1) {
				updateDate();
				return;
			}
			Point p0 = linePath[0];
			myPoint = new NdsPoint(p0);
			Point p1 = linePath[1];
			bearing = (float) (GISUtils.calculateAngel(p0, p1));
			if (NaviStatus.NAVI_WALK.isActive()) {
				// Walking navigation also sets the green-dot heading, computed with calAngle
				// rather than calculateAngel.
				myPositionOverlayManager.setGreenDotHeading(GISUtils.calAngle(p0, p1));
			}

			updateDate();
		}

	}

	/**
	 * 地图在“我的位置”模式时，根据定位数据更新我的位置。
	 * 
	 * @param information
	 *            我的位置的定位数据。
	 */
	protected void setLocation(Location information) {
		// Ignored in navigation mode, where updateForNavi sets myPoint and bearing.
		if (!isNaviMode()) {
			GISUtils.locationToPoint(information, myPoint);
			if (Log.isLoggable(LogTag.MY_POSITION, 1)) {
				Log.vs(LogTag.MY_POSITION, " -->> , myPoint = " + myPoint.toString());
			}
			radius = information.getAccuracy();
			// At car speed the GPS bearing is used and the compass listener is removed; below car
			// speed the listener is added. OrientationSensorManager turns the sensor on for its
			// first listener and off when its last listener is removed.
			if (SpeedUtils.isCarSpeed(information)) {
				bearing = information.getBearing();
				sensorManager.removeListener(sensorListener);
			} else {// 非车速时，打开指南针模式。
				sensorManager.addListener(sensorListener);
			}
			updateDate();
		}
	}

	/**
	 * 调整地图进入或退出导航模式。
	 * 
	 * @param inNaviMode
	 *            true地图进入导航模式，false，退出导航模式
	 */
	public void setNaviMode(boolean inNaviMode) {
		if (isNaviMode() == inNaviMode) {
			// 导航中模式不变或非导航中模式不变，不处理。
			return;
		} else {
			naviMode = inNaviMode;
			myPositionOverlayManager.setCarMode(inNaviMode);
		}
		// Entering navigation keeps the compass only for walking. Leaving navigation redraws from
		// the last fix if location has succeeded, since location updates were ignored while
		// navigating.
		if (inNaviMode) {// 导航中的指南针模式。
			if (NaviStatus.NAVI_WALK.isActive()) {
				sensorManager.addListener(sensorListener);
			} else {
				sensorManager.removeListener(sensorListener);
			}
		} else {
			Location information = locationManager.getLastLocation();
			if (locationManager.isLocationSuccess()) {
				setLocation(information);
			}
		}
	}

	/**
	 * 当前位置设定为指定点。
	 */
	public void setOrigin(Point p) {
		NdsPoint point = new NdsPoint(p);
		// The coordinates are copied into the existing myPoint instead of replacing the object.
		myPoint.x = point.x;
		myPoint.y = point.y;
		updateDate();
	}

	/**
	 * 导航中根据平滑数据更新车标位置、角度和推荐缩放级别。
	 * 
	 * @param information
	 *            智能平滑数据信息。
	 */
	protected void updateForNavi(NaviSmoothDataInfo information) {
		if (isNaviMode() || NaviStatus.GPS_LOG_NAVI.isActive()) {
			if (information == null) {
				return;
			}
			// From here on, myPoint refers to the object returned by getCarPoint.
			myPoint = information.getCarPoint();

			bearing = NaviCoreUtil.car2Map((int) information.getCarHeading());
			int recommendMapScale = information.getRecommendMapScale();
			// 判断是否自动缩放
			if (FDUserPreference.MAP_AUTO_MAGNIFY.get()) {
				recommendZoomLevel = recommendMapScale;
			}
			updateDate();
		}
	}

	public void updateMyPostion() {
		updateDate();
	}

	/**
	 * 传感器事件处理。
	 */
	private class OrientationSensorListener implements Listener.GenericListener<OrientationSensorEventInfo> {
		@Override
		public void onEvent(OrientationSensorEventInfo thisEvent) {
			if (NaviStatus.GPS_LOG_NAVI.isActive()) {
				return;
			}
			// Outside navigation the sensor angle becomes the bearing. In navigation it is passed
			// to the overlay as a separate sensor bearing, only during real walking navigation,
			// and bearing itself is left alone.
			if (!isNaviMode()) {
				bearing = thisEvent.getMapAngle();
			} else {
				// 步行真实导航中才使用传感器数据。
				if (isNaviMode() && NaviStatus.NAVI_WALK.isActive() && NaviStatus.REAL_NAVI.isActive()) {
					myPositionOverlayManager.setSensorBearing(thisEvent.getMapAngle());
				} else {
					return;
				}
			}
			updateDate();

		}
	}

	/**
	 * 导航模式中数据监听
	 * 
	 */
	private class NaviSmoothDataListerner implements Listener.GenericListener<NaviSmoothDataInfo> {
		@Override
		public void onEvent(NaviSmoothDataInfo thisEvent) {
			updateForNavi(thisEvent);
		}
	}

	private static final class InstanceHolder {
		private static final MyPositionHelper INSTANCE = new MyPositionHelper();
	}

	/**
	 * 是否处于导航模式
	 */
	public boolean isNaviMode() {
		return naviMode;
	}

	/**
	 * 地图定位后回调的listener
	 */
	private Listener.SuccinctListener locationListener = new Listener.SuccinctListener() {
		@Override
		public void onEvent() {
			if (Log.isLoggable(LogTag.MY_POSITION, 1)) {
				Log.vs(LogTag.MY_POSITION, " -->> , isNaviMode() = " + isNaviMode() + ", mapManager.isInited() = " + mapManager.isInited()
						+ ", mapManager.isInited() = " + mapManager.isInited());
			}
			// The position is updated only once the map is initialized and outside navigation, but
			// lock-map mode is set up on the first location event regardless.
			if (mapManager.isInited() && !isNaviMode()) {
				Location lastLocation = locationManager.getLastLocation();
				setLocation(lastLocation);
			}
			if (!isFirstLocation) {
				lockMapManager.initLockMapMode();
				isFirstLocation = true;
			}
		}
	};
	/**
	 * Starts true, so isYaw reports no yaw until confirmMyPosition decides otherwise.
	 */
	private boolean isWalkingOnThePlanRoute = true;

	/**
	 * 是否偏航
	 */
	public boolean isYaw() {
		return !isWalkingOnThePlanRoute;
	}
	
	/**
	 * 用最新的定位坐标刷新我的位置。
	 */
	public void resetPos() {
		// Unlike the 0,0 fallback in updateDate, this always overwrites myPoint with the last fix.
		GISUtils.locationToPoint(locationManager.getLastLocation(), myPoint);
		updateDate();
	}
}
