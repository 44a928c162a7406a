/*
 * Keeps a single map-mode state (unlocked, north-up lock or heading-up lock) and drives the map
 * camera to match it. setMode records the old mode in temporary changing flags, asks the new
 * LockMapMode which camera properties differ from their targets, applies those through
 * MapCameraManager, and then notifies the registered mode listeners. Position updates passed to
 * update(NdsPoint, float, float) keep a locked map following the vehicle, using renderer calls and
 * animations. A touch-down on the map switches the mode back to UNLOCK and turns off auto-locking.
 */
package com.ellaza.android.manager;

import com.fenmerex.navi.util.myinterface.OnLockChangeListener;
import com.ellaza.android.intermediate.map.IMapCameraChangeSource;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MapTouchEventInfo;
import com.ellaza.android.intermediate.map.MapTouchEventType;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSimpleListeners;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.mapdal.NdsPoint;

/**
 * 地图模式管理器<br>
 * 功能简述：管理地图的状态[锁车/解锁]，手动操作地图时自动解锁<br>
 * 使用方法：调用{@link #getMode()}可获得地图当前模式<br>
 * 调用{@link #setMode(LockMapMode)}可设置地图模式<br>
 * 支持添加监听器{@link #addLockCarListeners(Listener.SimpleListener)}<br>
 * 与地图运动处理类通信，在收到用户手动操作地图事件时自动解锁地图
 */
public class LockMapManager {
	/**
	 * Holder idiom: INSTANCE is created when getInstance first touches this class.
	 */
	public static class InstanceHolder {
		public static final LockMapManager INSTANCE = new LockMapManager();
	}

	/**
	 * Instance field initializers run before this body, so mapCameraManager and mapTouchListener
	 * are already set when the listener is registered.
	 */
	private LockMapManager() {
		mapCameraManager.addMapTouchListener(mapTouchListener);
	}

	/** <b>功能</b>：获取实例<br> */
	public static LockMapManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public MapCameraManager mapCameraManager = MapCameraManager.getInstance();

	/**
	 * 自车位置管理类
	 */
	public MapBarLocationManager locationManager = MapBarLocationManager.getInstance();

	/*
	 * 自定义锁车接口
	 */
	public OnLockChangeListener onLockChangeListener;

	/**
	 * Starts unlocked; initLockMapMode or setMode moves it to a locked mode.
	 */
	public LockMapMode mode = LockMapMode.UNLOCK;

	/** <b>功能</b>：是否应该自动锁车<br> */
	public boolean autoLockAtFirstLocation = true;

	/** 是否正在改变模式 */
	public boolean changingMode = false;

	/** 是否正在改变锁车状态 */
	public boolean changingLock = false;

	/** 改变之前的模式 */
	public LockMapMode changingOldMode = null;

	/**
	 * 用户手动操作地图事件监听器<br>
	 * 用于在用户操作地图时解锁地图
	 */
	public Listener.GenericListener<MapTouchEventInfo> mapTouchListener = new MapTouchListener();

	/**
	 * Receives the new mode after each successful setMode, through conveyLockEvent.
	 */
	public WeakSimpleListeners<LockMapMode> modeListeners = new WeakSimpleListeners<>();

	public float bearing;
	public NdsPoint myPoint = new NdsPoint();
	/**
	 * -1 means no recommendation; setRecommendZoomLevel never stores -1, so the last real value is
	 * kept.
	 */
	public float recommendZoomLevel = -1.0f;

	/**
	 * Runs inside setMode after the camera has been updated, so listeners already see the new
	 * camera state.
	 */
	private void conveyLockEvent(LockMapMode mode) {
		if (Log.isLoggable(LogTag.LOCK_MAP, 2)) {
			Log.d(LogTag.LOCK_MAP, " -->> conveyLockEvent:");
		}
		modeListeners.conveyEvent(mode);
	}

	private float getBearing() {
		return bearing;
	}

	private LockMapMode getChangingOldMode() {
		return changingOldMode;
	}

	private boolean getIsLock() {
		return autoLockAtFirstLocation;
	}

	private NdsPoint getMyPoint() {
		return myPoint;
	}

	private float getRecommendZoomLevel() {
		return recommendZoomLevel;
	}

	private boolean isChangingLock() {
		return changingLock;
	}

	private boolean isChangingMode() {
		return changingMode;
	}

	private void setBearing(float bearing) {
		this.bearing = bearing;
	}

	private void setChangingLock(boolean changingLock) {
		this.changingLock = changingLock;
	}

	private void setChangingMode(boolean changingMode) {
		this.changingMode = changingMode;
	}

	private void setChangingOldMode(LockMapMode changingOldMode) {
		this.changingOldMode = changingOldMode;
	}

	/**
	 * <b>说明</b>：添加锁车图标监听器<br>
	 * <b>功能</b>：添加当锁车图标状态发生改变的时候触发的监听器 <br>
	 * 
	 * @param listener 添加的监听器
	 */
	public void addLockCarListeners(Listener.SimpleListener<LockMapMode> listener) {
		this.modeListeners.add(listener);
	}

	/**
	 * <b>功能</b>：获取当前锁车状态<br>
	 * 
	 * @return 当前地图模式
	 */
	public LockMapMode getMode() {
		return mode;
	}

	/**
	 * <b>功能</b>：初始化地图状态为锁定状态<br>
	 */
	public void initLockMapMode() {
		// 是否需要自动锁车,默认需要锁车
		if (autoLockAtFirstLocation) {
			// 上次有存过缩放级别,系统会把上次的缩放级别设置给地图,这里不需要再进行设置
			if (PreferencesConfig.MAP_ZOOM_VIEWER_INFO.get() <= 0) {
				// No stored zoom: start at 13.01, the same zoom that LOCK targets on entry.
				mapCameraManager.setZoomLevel(13.01f,
						MapChangeSource.INIT);
			}
			// Captured before setMode, because entering LOCK from another mode resets the camera
			// zoom to 13.01.
			float zoomLevel = mapCameraManager.getZoomLevel();
			// May return without changing anything if the mode is already LOCK or the camera
			// reports it cannot change.
			setMode(LockMapMode.LOCK);
			// Entering LOCK resets the zoom to 13.01; a zoom stored from the last session is put back.
			if (PreferencesConfig.MAP_ZOOM_VIEWER_INFO.get() > 0) {
				mapCameraManager.setZoomLevel(zoomLevel, MapChangeSource.INIT);
			}
		}
	}

	/**
	 * <b>功能</b>：设置第一次接收到gps是否需要锁车<br>
	 * <p>
	 * 注意：如果不设置此参数，默认第一次接收到gps信号要锁车<br>
	 * 如果不需要锁车，需要调用该方法
	 * </p>
	 * 
	 * @param autoLock
	 */
	public boolean setAutoLockAtFirstLocation(boolean autoLock) {
		if (Log.isLoggable(LogTag.LOCK_MAP, 3)) {
			Log.is(LogTag.LOCK_MAP, " -->> , autoLock = " + autoLock);
		}
		this.autoLockAtFirstLocation = autoLock;
		// Returns the argument unchanged, not the previous value.
		return autoLock;
	}

	private void setMyPoint(NdsPoint myPoint) {
		this.myPoint = myPoint;
	}

	/**
	 * <b>功能</b>：设置锁车状态<br>
	 * 
	 * @param mode 地图锁车模式
	 */
	public synchronized void setMode(LockMapMode mode) {
		// Leaving a lock (target UNLOCK) is always allowed; entering any other mode needs
		// isCanChange, and setting the current mode again is ignored.
		if (this.mode == mode
				|| (mode != LockMapMode.UNLOCK && !mapCameraManager.isCanChange())) {
			return;
		}
		if (onLockChangeListener != null) {
			onLockChangeListener.onLockChange();
		}

		if (Log.isLoggable(LogTag.LOCK_MAP, 2)) {
			Log.ds(LogTag.LOCK_MAP, " -->> ,mode=" + mode);
		}
		// True only when the lock on the world center flips, for example UNLOCK to LOCK, but not
		// LOCK to HEAD_UP_3D.
		setChangingLock(this.mode.isLockWorldCenter() != mode
				.isLockWorldCenter());
		setChangingMode(true);
		// updateMode reads this as the old mode; it is cleared again after listeners run, so it is
		// non-null only during this call.
		setChangingOldMode(this.mode);
		this.mode = mode;
		updateMode();
		conveyLockEvent(this.mode);
		setChangingOldMode(null);
		setChangingMode(false);
		setChangingLock(false);
	}

	public void setOnLockChangeListener(
			OnLockChangeListener onLockChangeListener) {
		this.onLockChangeListener = onLockChangeListener;
	}

	private void setRecommendZoomLevel(float recommendZoomLevel) {
		// Example: 15 followed by -1 leaves 15 stored.
		if (-1.0f != recommendZoomLevel) {
			this.recommendZoomLevel = recommendZoomLevel;
		}
	}

	/**
	 * <b>说明</b>：
	 * <ul>
	 * <li>更新时调用{@link MapCameraManager}的设置方法进行确定设置</li>
	 * </ul>
	 * 
	 * @param mode
	 * @param oldMode
	 * @param source
	 */
	private void update(final LockMapMode mode, final LockMapMode oldMode,
			final IMapCameraChangeSource source) {
		// Each needChange call both decides and stores its target in LockMapMode's shared static
		// fields, which the camera setters below then read. Example UNLOCK to LOCK: the center
		// goes to myPoint, heading to 0, elevation to 90 and zoom to 13.01, each only where the
		// camera differs.
		boolean toChangeWorldCenter = mode.needChangeWorldCenter(oldMode,
				getMyPoint());
		boolean toChangeZoomLevel = mode.needChangeZoomLevel(oldMode,
				getRecommendZoomLevel());
		boolean toChangeHeading = mode.needChangeHeading(oldMode, getBearing());
		boolean toChangeElevation = mode.needChangeElevation(oldMode);
		if (toChangeWorldCenter) {
			mapCameraManager.setWorldCenter(LockMapMode.getWorldCenter(), source);
		}
		if (toChangeHeading) {
			mapCameraManager.setHeading(LockMapMode.getHeading(), source);
		}
		if (toChangeElevation) {
			mapCameraManager.setElevation(LockMapMode.getElevation(), source);
		}
		if (toChangeZoomLevel) {
			mapCameraManager.setZoomLevel(LockMapMode.getZoomLevel(), source);
		}
	}

	private void updateMode() {
		final LockMapMode mode = getMode();
		// Outside setMode there is no old mode, so it defaults to the current one and only the
		// same-mode rules apply.
		LockMapMode oldMode = mode;
		if (getChangingOldMode() != null) {
			oldMode = getChangingOldMode();
		}
		IMapCameraChangeSource source = MapChangeSource.FOLLOWING;
		// FOLLOWING_START marks the first move into a center-locked mode, such as UNLOCK to LOCK;
		// switches between locked modes use FOLLOWING.
		if (isChangingLock() && getMode().isLockWorldCenter()) {
			source = MapChangeSource.FOLLOWING_START;
		}

		if (Log.isLoggable(LogTag.LOCK_MAP, 2)) {
			Log.d(LogTag.LOCK_MAP, " -->> , mode = " + mode + ", oldMode = "
					+ oldMode + ", source = " + source);
		}
		update(mode, oldMode, source);

	}

	/**
	 * <b>功能</b>：更新自车位置数据<br>
	 * <p>
	 * 注意：收到自车位置数据后，需要调用这个接口进行更新，更新时会按当前模式设置地图状态
	 * </p>
	 * 
	 * @param mapPoint 自车位置
	 * @param bearing 方向角
	 * @param recommendZoom 推荐缩放级别
	 */
	public void update(NdsPoint mapPoint, float bearing, float recommendZoom) {
		// Should be called on each new vehicle position; the checks below pass the current mode as
		// the old one, so only the follow rules run, not the entry targets.
		setMyPoint(mapPoint);
		setBearing(bearing);
		setRecommendZoomLevel(recommendZoom);
		// For LOCK and both HEAD_UP modes, a center that differs from myPoint is set directly on
		// the renderer, without animation.
		if (mode.needChangeWorldCenter(getMode(), getMyPoint())) {
			MapManager.getInstance().getMapRenderer()
					.setWorldCenterNds(getMyPoint());
		}
		if (mode.needChangeElevation(getMode())) {
			MapManager.getInstance().getMapRenderer()
					.setElevation(LockMapMode.getElevation());
		}
		// Uses the recommendZoom argument, not the stored value, so passing -1 never zooms. It
		// zooms only during TRACK_NAVI with auto-magnify on, animating from the current zoom to
		// the recommendation over 800.
		if (mode.needChangeZoomLevel(getMode(), recommendZoom)) {
			mapCameraManager.doMyZoomAnimations(MapManager.getInstance()
					.getZoomLevel(), LockMapMode.getZoomLevel(), true,
					MapChangeSource.FOLLOWING, 800);
		}
		// Only the HEAD_UP modes follow the bearing; the turn is animated over 200.
		if (mode.needChangeHeading(getMode(), getBearing())) {
			mapCameraManager.doMyHeadingAnimations(MapManager.getInstance()
					.getHeading(), LockMapMode.getHeading(), true,
					MapChangeSource.FOLLOWING, 200);
		}
	}

	/** 地图点击监听器 */
	public class MapTouchListener implements
			Listener.GenericListener<MapTouchEventInfo> {
		private MapTouchListener() {
		}

		/**
		 * {@inheritDoc}
		 * 
		 * <b>实现说明</b>：
		 * <ul>
		 * <li>收到用户按下事件时解锁地图</li>
		 * </ul>
		 */
		@Override
		public void onEvent(MapTouchEventInfo info) {
			if (info.getEvent() == MapTouchEventType.DOWN) {
				// Auto-locking is turned off first, so a later initLockMapMode call does not lock
				// again. The unlock itself skips the isCanChange check.
				setAutoLockAtFirstLocation(false);
				setMode(LockMapMode.UNLOCK);
			}
		}
	}
}
