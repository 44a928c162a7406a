/*
 * Singleton wrapper that drives the map camera, map manager and lock-map manager for zoom, center,
 * heading, elevation, traffic, regulation layers and view area. Camera setters skip the call when
 * the value already matches. The constructor subscribes to camera, night-style and lock-mode
 * events, and those listeners forward each change to EventManager as a cycle code. They also mark
 * that the map moved and feed a reducer that looks up the city under the map center for
 * SearchController. zoomIn keeps a pending target level in mLevel; zoom end resets it and lock
 * changes reload it. compassSwitch steps the lock mode by navigation state and copies the result
 * into NaviStatusController.
 */
package com.ellaza.android.controller;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.fenmerex.navi.util.myinterface.OnLockChangeListener;
import com.ellaza.android.intermediate.map.MapCameraChangeSource;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapElevationEventInfo;
import com.ellaza.android.intermediate.map.MapHeadingEventInfo;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MapMoveEventInfo;
import com.ellaza.android.intermediate.map.MapScheduleEventType;
import com.ellaza.android.intermediate.map.MapZoomEventInfo;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.MapChangeSource;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.reducer.LastFrequencyReducer;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.map.MapState;
import com.ellaza.mapdal.PointD;

/**
 * 该类主要用于地图的设置（缩放级别、中心点、指南针、夜间模式、路况）以及地图状态
 */
public class MapController {
	private static final int POS_START_LAT = 0;
	private static final int POS_START_LON = 7300000;
	private static final int POS_END_LAT = 6400000;
	private static final int POS_END_LON = 13700000;
	/** 地图相关的底层库 */
	private final MapCameraManager mapCameraManager = MapCameraManager.getInstance();
	private MapManager mapManager = MapManager.getInstance();
	private LockMapManager lockMapManager = LockMapManager.getInstance();

	private MapBarLocationManager mapBarLocationManager = MapBarLocationManager.getInstance();

	/**
	 * Runs when the lock button changes. It copies the live zoom level into mLevel, so the next
	 * zoomIn steps from there and not from a stale pending target. The read is posted to the
	 * global handler, so it happens in a later turn and not inside the lock callback.
	 */
	private OnLockChangeListener onLockChangeListener = new OnLockChangeListener() {
		@Override
		public void onLockChange() {
			GlobalUtil.getHandler().post(new Runnable() {
				@Override
				public void run() {
					mLevel = mapManager.getZoomLevel();
				}
			});
		}
	};

	/**
	 * The holder-class idiom makes the JVM build the one MapController lazily, on first use of
	 * InstanceHolder, and only once. Only this holder can call the private constructor.
	 */
	public static final class InstanceHolder {
		public static final MapController mapController = new MapController();
	}

	public static MapController getInstance() {
		return InstanceHolder.mapController;
	}

	/**
	 * Instance field initializers run in textual order before this body, so the listener fields
	 * declared further down are already non-null when they are registered here.
	 */
	private MapController() {
		mapCameraManager.addElevationListener(elevationListener);
		mapCameraManager.addRotationListener(rotationListener);
		mapCameraManager.addZoomListener(zoomListener);
		mapCameraManager.addMoveListener(moveListener);
		mapManager.addNightStyleChangeListener(nightStyleChangeListener);
		lockMapManager.addLockCarListeners(lockCarListener);
		// 设置定位图层锁扭监听
		lockMapManager.setOnLockChangeListener(onLockChangeListener);

	}

	/** 记录长按期间地图是否被移动 */
	private boolean bMoveWhileLongpress = false;

	public void OpenAllRegulationLayer(boolean open) {
		mapManager.OpenAllRegulationLayer(open);
	}

	/**
	 * highFrequency is called on this reducer only from compassSwitch while walking navigation is
	 * active. Its lowFrequency override only reads the current mode.
	 */
	private LastFrequencyReducer compassFrequencyReducer = new LastFrequencyReducer(10000) {

		@Override
		protected void lowFrequency() {
			lockMapManager.getMode();
		}
	};

	/**
	 * 罗盘切换
	 */
	public void compassSwitch() {
		// Tracked navigation or electron-eye cycles LOCK → HEAD_UP_3D → HEAD_UP_2D → LOCK. During
		// walking it only toggles LOCK ↔ HEAD_UP_3D. Untracked, LOCK and UNLOCK keep their mode
		// and reset the camera to heading 0, elevation 90, while HEAD_UP_3D returns to LOCK and
		// HEAD_UP_2D stays.
		LockMapMode mode = lockMapManager.getMode();
		if (mode == LockMapMode.UNLOCK) {
			mapCameraManager.setHeading(0.0f);
			mapCameraManager.setElevation(90.0f);
		} else if (mode == LockMapMode.LOCK) {
			if (NaviStatus.TRACK_NAVI.isActive() || NaviStatus.TRACK_ELECTRON_EYE.isActive()) {
				lockMapManager.setMode(LockMapMode.HEAD_UP_3D);
				if (NaviStatus.NAVI_WALK.isActive()) {
					compassFrequencyReducer.highFrequency();
				}
			} else {
				mapCameraManager.setHeading(0.0f);
				mapCameraManager.setElevation(90.0f);
			}
		} else if (mode == LockMapMode.HEAD_UP_3D) {
			if (NaviStatus.TRACK_NAVI.isActive() || NaviStatus.TRACK_ELECTRON_EYE.isActive()) {
				if (NaviStatus.NAVI_WALK.isActive()) {
					lockMapManager.setMode(LockMapMode.LOCK);
					compassFrequencyReducer.highFrequency();
				} else {
					lockMapManager.setMode(LockMapMode.HEAD_UP_2D);
				}
			} else {
				lockMapManager.setMode(LockMapMode.LOCK);
			}
		} else if (mode == LockMapMode.HEAD_UP_2D) {
			if (NaviStatus.TRACK_NAVI.isActive() || NaviStatus.TRACK_ELECTRON_EYE.isActive()) {
				lockMapManager.setMode(LockMapMode.LOCK);
			}

		}
		// Runs after the switch so getMode returns the new mode. The navi page stores it unless
		// navigation is untracked, though walking still stores. The electron-eye page stores it
		// only when electron eye is tracked.
		if (NaviStatusController.InstanceHolder.naviStatusController.isFrontNavi()) {
			if (!NaviStatus.UNTRACK_NAVI.isActive() || NaviStatus.NAVI_WALK.isActive()) {
				NaviStatusController.InstanceHolder.naviStatusController.setNaviLockMapMode(lockMapManager.getMode());
			}
		}
		if (NaviStatusController.InstanceHolder.naviStatusController.isFrontElectronEye()) {
			if (!NaviStatus.UNTRACK_ELECTRON_EYE.isActive()) {
				NaviStatusController.InstanceHolder.naviStatusController.setElectroneyeLockMapMode(lockMapManager
						.getMode());
			}
		}
	}

	/**
	 * 添加地理区域动画
	 * 
	 * @param listener
	 */
	public void doAnimations(Listener.GenericListener<MapAnimationEventInfo> listener) {
		mapCameraManager.doAnimations(listener);
	}

	/**
	 * 路况开关
	 * 
	 * @param isOpen
	 */
	public void enableTraffic(boolean isOpen) {
		mapManager.enableTraffic(isOpen);
	}

	/**
	 * 适应指定的世界区域为当前地图区域
	 * 
	 * @param rect
	 */
	public void fitWorldArea(Rect rect) {
		// A null rect is ignored silently. fitWorldAreaToRect below passes both rects through with
		// no such check.
		if (rect == null) {
			return;
		}
		mapCameraManager.fitWorldArea(rect);
	}

	/**
	 * 将指定的世界区域适应当前用户区域
	 * 
	 * @param srcRect
	 * @param userRect
	 */
	public void fitWorldAreaToRect(Rect srcRect, Rect userRect) {
		mapCameraManager.fitWorldAreaToRect(srcRect, userRect);
	}

	public float getCurrentLevel() {
		return mapCameraManager.getZoomLevel();
	}

	/**
	 * 获取当前俯仰角。
	 * 
	 * @return
	 */
	public float getElevation() {
		return mapCameraManager.getElevation();
	}

	/**
	 * 返回当前地图航向角（罗盘）。
	 * 
	 * @return
	 */
	public float getHeading() {
		return mapCameraManager.getHeading();
	}

	/**
	 * 获取当前地理中心点坐标。
	 * 
	 * @return
	 */
	public Point getMapCenter() {
		// Converts the camera's NDS world center to an integer Point; setMapCenter compares
		// against this same form.
		return mapCameraManager.getWorldCenterNds().toPoint();
	}

	/**
	 * 获取地图状态。
	 * 
	 * @return
	 */
	public MapState getMapState() {
		return mapManager.getMapState();
	}

	/**
	 * @return 返回地图视图控件的宽和高
	 */
	public int[] getMapViewWH() {
		// Element 0 is the map view width and element 1 its height, read from the view at call
		// time.
		return new int[] { mapManager.getMapView().getWidth(), mapManager.getMapView().getHeight() };
	}

	/**
	 * 返回当前地图缩放最大级别。
	 * 
	 * @return
	 */
	public float getMaxZoomLevel() {
		return mapCameraManager.getMaxZoomLevel();
	}

	/**
	 * 返回当前地图缩放最小级别。
	 * 
	 * @return
	 */
	public float getMinZoomLevel() {
		return mapCameraManager.getMinZoomLevel();
	}

	/**
	 * 获取指定地图级别下的地图比例尺
	 * 
	 * @return
	 */
	public int getScale(int level) {
		return mapManager.getScale(level);
	}

	/**
	 * 根据比例尺获取描述
	 * 
	 * @param scale
	 * @return
	 */
	public String getScaleDesc(int scale) {
		return mapManager.getScaleDesc(scale);
	}

	/**
	 * 将屏幕坐标转换为世界坐标。
	 * 
	 * @param pt
	 * @return
	 */
	public PointD getScreen2WorldNds(PointF pt) {
		return mapManager.getScreen2WorldNds(pt);
	}

	/**
	 * 全览路线。
	 */
	public void highlightRoute() {
		// Unlocks first with auto=true, so the annotation panel is not paused. Then it sets
		// elevation 90 and heading 0; each setter skips if the camera already has that value.
		lockMapMode(LockMapMode.UNLOCK);
		setElevation(90.0f);
		setHeading(0.0f);
	}

	/**
	 * 是否最大级别
	 * 
	 * @return
	 */
	public boolean isMaxLevel() {
		// Uses >=, so a level above the maximum still counts as max. isMinLevel below needs exact
		// equality, so a level of min+0.01 reads false.
		return getCurrentLevel() >= mapCameraManager.getMaxZoomLevel();
	}

	/**
	 * 是否最小级别
	 * 
	 * @return
	 */
	public boolean isMinLevel() {
		return getCurrentLevel() == mapCameraManager.getMinZoomLevel();
	}

	/**
	 * 当前是否为夜间模式。
	 * 
	 * @return
	 */
	public boolean isNightStyle() {
		return mapManager.isNightStyle();
	}

	/**
	 * 当前地图级别是否在 [15, 16) 范围之外
	 * 
	 * @return false | true
	 */
	public boolean isOutWalkZoomLevel() {
		float zoomLevel = getCurrentLevel();
		// Example: 15.0 and 15.7 give false, while 14.99 and 16.0 give true.
		return zoomLevel < 15.0f || zoomLevel >= 16.0f;
	}

	public boolean isbMoveWhileLongpress() {
		return bMoveWhileLongpress;
	}

	/**
	 * 锁定地图状态。
	 * 
	 * @param mapMode
	 */
	public void lockMapMode(LockMapMode mapMode) {
		lockMapMode(mapMode, true);
	}

	/**
	 * 锁定地图状态。
	 * 
	 * @param mapMode 锁定地图状态
	 * @param auto 为 false 时，切换期间暂停气泡面板的操作状态
	 */
	public void lockMapMode(LockMapMode mapMode, boolean auto) {
		// With auto=false the annotation panel's operation flag is false while the mode changes
		// and set true again afterwards. With auto=true it is never touched.
		if (!auto) {
			AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);
		}
		lockMapManager.setMode(mapMode);

		if (!auto) {
			AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);
		}
	}

	/**
	 * 将指定的米数转换为相应的像素值
	 * 
	 * @param meters
	 * @return
	 */
	public int meter2Pixel(int meters) {
		return mapManager.meter2Pixel(meters);
	}

	/**
	 * 设置是否在第一次定位时自动进入锁车模式。
	 * 
	 * @param isAutoLocked
	 */
	public void setAutoLockAtFirstLocation(boolean isAutoLocked) {
		lockMapManager.setAutoLockAtFirstLocation(isAutoLocked);
	}

	/**
	 * 设置俯仰角。
	 * 
	 * @param elevation
	 */
	public void setElevation(float elevation) {
		// Exact float comparison: the camera is called unless the new elevation is bit-for-bit the
		// current one, so 45.0001 against 45.0 still applies.
		if (elevation == mapCameraManager.getElevation()) {
			return;
		}
		mapCameraManager.setElevation(elevation);
	}

	/**
	 * 设置当前地面航向角（罗盘）。
	 * 
	 * @param heading
	 */
	public void setHeading(float heading) {
		// Same exact-match skip as setElevation, using the current heading.
		if (getHeading() == heading) {
			return;
		}
		mapCameraManager.setHeading(heading);
	}

	/**
	 * 设置中心显示区区域
	 * 
	 * @param rect
	 */
	public void setMapBoundArea(Rect rect) {
		mapCameraManager.setBoundArea(rect);
	}

	/**
	 * 设置地图中心点。
	 * 
	 * @param pt
	 */
	public void setMapCenter(Point pt) {
		Point mapCenter = mapCameraManager.getWorldCenterNds().toPoint();
		// Skips only when both integer coordinates match the current center; pt must be non-null
		// or the field access throws.
		if (mapCenter.x == pt.x && mapCenter.y == pt.y) {
			return;
		}
		mapCameraManager.setWorldCenter(pt);
	}

	/**
	 * 设置地图状态。
	 * 
	 * @param mapState
	 */
	public void setMapState(MapState mapState) {
		mapManager.setMapState(mapState);
	}

	/**
	 * 设置当前地图缩放级别。
	 * 
	 * @param level
	 */
	public void setMapZoomLevel(float level) {
		// Same exact-match skip, using the camera's current zoom level.
		if (level == getCurrentLevel()) {
			return;
		}
		mapCameraManager.setZoomLevel(level);
	}

	/**
	 * 设置地图的偏移比例
	 * 
	 * @param allRatioRightToCenter
	 *            相对于地图中心点的右移比例
	 * @param allRatioBelowCenter
	 *            相对于地图中心点的下移比例
	 */
	public void setOffCenterRatio(float allRatioRightToCenter, float allRatioBelowCenter) {
		// Logs the two ratios at level 2 for the MAP tag, then hands them unchanged to the camera
		// view shift.
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.ds(LogTag.MAP, " -->> , ratioRightToCenter = " + allRatioRightToCenter + ", ratioBelowCenter = "
					+ allRatioBelowCenter);
		}
		mapCameraManager.setViewShift(allRatioRightToCenter, allRatioBelowCenter);
	}

	public void setbMoveWhileLongpress(boolean bMoveWhileLongpress) {
		this.bMoveWhileLongpress = bMoveWhileLongpress;
	}

	// 移动地图监听。
	private Listener.GenericListener<MapMoveEventInfo> moveListener = new Listener.GenericListener<MapMoveEventInfo>() {
		@Override
		public void onEvent(MapMoveEventInfo event) {
			BackStackManager.getInstance().getCurrent();
			// Every move event calls highFrequency. The city lookup itself runs in
			// lastCityReducer's lowFrequency override.
			lastCityReducer.highFrequency();
			// Any move sets this flag, whatever its source. It goes false again only when a caller
			// uses the setter.
			setbMoveWhileLongpress(true);

			// Only camera moves whose source is HAND_MAP send this cycle code; other moves still
			// update the flag and city reducer.
			if (event.isSource(MapCameraChangeSource.HAND_MAP)) {
				EventManager.getInstance().sendToCycle(100022);
			}
		}
	};

	// 倾斜角度监听。
	private Listener.GenericListener<MapElevationEventInfo> elevationListener = new Listener.GenericListener<MapElevationEventInfo>() {
		@Override
		public void onEvent(MapElevationEventInfo info) {
			if (Log.isLoggable(LogTag.MAP, 2)) {
				Log.d(LogTag.MAP, " -->> elevation onEvent ");
			}

			// Each elevation event sends its cycle code with no filtering by source or phase.
			EventManager.getInstance().sendToCycle(100021);
		}
	};

	// 罗盘方向监听。
	private Listener.GenericListener<MapHeadingEventInfo> rotationListener = new Listener.GenericListener<MapHeadingEventInfo>() {
		@Override
		public void onEvent(MapHeadingEventInfo event) {
			if (Log.isLoggable(LogTag.MAP, 2)) {
				Log.d(LogTag.MAP, " -->> rotation onEvent ");
			}
			EventManager.getInstance().sendToCycle(100020);
		}
	};
	// 夜间模式变化监听
	private Listener.SuccinctListener nightStyleChangeListener = new Listener.SuccinctListener() {
		@Override
		public void onEvent() {
		}

	};

	// 锁车模式变化监听。
	private Listener.SimpleListener<LockMapMode> lockCarListener = new Listener.SimpleListener<LockMapMode>() {
		@Override
		public void onEvent(LockMapMode event) {
			if (Log.isLoggable(LogTag.TASK, 2)) {
				Log.d(LogTag.TASK, " -->> lockCarListener " + LockMapManager.getInstance().getMode());
			}
			// Sends a cycle code on every lock-mode change; the logged mode is read from the
			// manager, not from the event argument.
			EventManager.getInstance().sendToCycle(100025);
		}
	};

	// 缩放级别
	private float mLevel = -1;

	// 缩放监听。
	private Listener.GenericListener<MapZoomEventInfo> zoomListener = new Listener.GenericListener<MapZoomEventInfo>() {
		@Override
		public void onEvent(MapZoomEventInfo info) {
			if (Log.isLoggable(LogTag.MAP, 2)) {
				Log.d(LogTag.MAP, " -->> zoomListener onEvent ");
			}
			// START sends nothing. ING sends a cycle code on each step, and END clears the pending
			// target before sending its own code.
			if (info.getEvent() == MapScheduleEventType.START) {
			} else if (info.getEvent() == MapScheduleEventType.ING) {
				EventManager.getInstance().sendToCycle(100024);

			} else if (info.getEvent() == MapScheduleEventType.END) {
				// Clearing mLevel to -1 makes the next zoomIn read the camera's live level again.
				mLevel = -1;
				EventManager.getInstance().sendToCycle(100023);
			}
		}
	};

	public static class TMCAnalysisRunnable implements Runnable {
		private String eventId;
		private String eventName;

		public TMCAnalysisRunnable(String eventId, String eventName) {
			this.eventId = eventId;
			this.eventName = eventName;
		}

		public void run() {
		}

	}

	private class CompassAnalysisRunnable implements Runnable {

		private String eventId;
		private String eventName;

		public CompassAnalysisRunnable(String eventId, String eventName) {
			this.eventId = eventId;
			this.eventName = eventName;
		}

		@Override
		public void run() {
			lockMapManager.getMode();
		}
	}

	/**
	 * 禁用3D罗盘
	 */
	public void disEnableCompass3D() {
		mapManager.disEnableCompass3D();
	}

	/** 地图移动后，记录地图中心所在的城市 */
	private LastFrequencyReducer lastCityReducer = new LastFrequencyReducer(500) {
		@Override
		protected void lowFrequency() {
			try {
				// Goes through the singleton because this reducer is a field of that same
				// instance.
				Point center = InstanceHolder.mapController.getMapCenter();
				PoiCity cityObjByPoint;
				cityObjByPoint = CityManager.getInstance().getCityObjByPoint(center);
				SearchController.InstanceHolder.searchController.setLastCity(cityObjByPoint);
			} catch (CityManager.CityNoExistException e) {
				e.printStackTrace();
				// When no city contains the center, the last city is set to null so the previous
				// city is not kept.
				SearchController.InstanceHolder.searchController.setLastCity(null);
			}

		}
	};

	/**
	 * 隐藏气泡并返回上一页
	 */
	public void trash() {
		
		// Hides the annotation panel only if it is currently shown, then always navigates back.
		if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()) {
			// 隐藏气泡
			AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
		}
		PageManager.back();
		
	}
	
	public void trashToMap() {
		
		// Same hiding step as trash but with no page navigation, so the map stays on screen.
		if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()) {
			// 隐藏气泡
			AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
		}
		
	}

	/**
	 * Map放大缩小重新封装
	 */
	public void zoomIn(boolean isZoomIn) {
		// mLevel is negative when no zoom is pending, so the camera's live level is used.
		// Otherwise the pending target is used, so quick repeated taps add up: from 12.6, a tap
		// targets 13, and a second tap before END targets 14.
		float zoomLevel = mLevel < 0 ? mapCameraManager.getZoomLevel() : mLevel;
		// The int cast truncates before stepping: 12.6 gives 13 in and 11 out. A whole level such
		// as 12.0 gives 13 or 11.
		float destLevel = isZoomIn ? (int) zoomLevel + 1 : (int) zoomLevel - 1;

		// Clamps to the camera's bounds; at max, zooming in gives destLevel equal to zoomLevel, so
		// no animation starts.
		if (destLevel > mapCameraManager.getMaxZoomLevel()) {
			destLevel = mapCameraManager.getMaxZoomLevel();
		} else if (destLevel < mapCameraManager.getMinZoomLevel()) {
			destLevel = mapCameraManager.getMinZoomLevel();
		}
		// Animates from the map manager's current level to the new mLevel, which stays set until
		// the zoom END event or a lock change replaces it.
		if (zoomLevel != destLevel) {
			mLevel = destLevel;
			mapCameraManager.doMyZoomAnimations(mapManager.getZoomLevel(), mLevel, true, MapChangeSource.CLICK_ZOOM,
					100);
		}
	}
}
