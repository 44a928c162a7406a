/*
 * Turns map camera moves, viewport changes and lock-mode changes into MapCursorEvent
 * notifications, and holds the user's own position point that is used alongside the cursor. The
 * single instance lives in InstanceHolder. Its constructor subscribes to LockMapManager and
 * MapCameraManager, and each callback fans an event out through the listeners collection. The
 * cursor point is never stored here: it is read from the camera's world centre on each request.
 */
package com.ellaza.android.manager.overlay.cursor;

import com.ellaza.android.controller.LocationController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapMoveEventInfo;
import com.ellaza.android.intermediate.map.MapViewPortEventInfo;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSimpleListeners;
import com.ellaza.mapdal.NdsPoint;

public class MapCursorHelper {
	/**
	 * 我的点：代表我的位置点
	 */
	public NdsPoint myPoint;
	public final MapCameraManager mapCameraManager = MapCameraManager.getInstance();
	public LockMapManager lockMapManager = LockMapManager.getInstance();
	public Listener.SimpleListener<LockMapMode> lockCarListener;

	public WeakSimpleListeners<MapCursorEvent> listeners = new WeakSimpleListeners<MapCursorEvent>();

	public static final class InstanceHolder {
		public final static MapCursorHelper mapCursorHelper = new MapCursorHelper();
	}

	private MapCursorHelper() {
		// Only the LOCK, HEAD_UP_2D, HEAD_UP_3D and UNLOCK modes are relayed, each as
		// UPDATE_OPERATION; any other mode value is ignored.
		lockCarListener = new Listener.SimpleListener<LockMapMode>() {
			@Override
			public void onEvent(LockMapMode eventInfo) {
				if (eventInfo == LockMapMode.LOCK || eventInfo == LockMapMode.HEAD_UP_2D
						|| eventInfo == LockMapMode.HEAD_UP_3D || eventInfo == LockMapMode.UNLOCK) {
					listeners.conveyEvent(MapCursorEvent.UPDATE_OPERATION);
				}
			}
		};
		lockMapManager.addLockCarListeners(lockCarListener);
		// moveListener and viewPortListener are declared below, but as field initializers they are
		// assigned before this constructor body runs, so they are non-null here.
		mapCameraManager.addMoveListener(moveListener);
		mapCameraManager.addViewPortListener(viewPortListener);
	}

	public Listener.GenericListener<MapMoveEventInfo> moveListener = new Listener.GenericListener<MapMoveEventInfo>() {
		@Override
		public void onEvent(MapMoveEventInfo eventInfo) {
			updateCursorPoint();
		}
	};

	public Listener.GenericListener<MapViewPortEventInfo> viewPortListener = new Listener.GenericListener<MapViewPortEventInfo>() {
		@Override
		public void onEvent(MapViewPortEventInfo eventInfo) {
			updateCursorPoint();
		}
	};

	public void add(Listener.SimpleListener<MapCursorEvent> listener) {
		listeners.add(listener);

	}

	public void forceUpdate() {
		listeners.conveyEvent(MapCursorEvent.UPDATA_FORCE);
	}

	/**
	 * 获取游标位置(经纬坐标)
	 */
	public NdsPoint getCursorPoint() {
		// Each call asks the camera again, so the value follows the latest pan or zoom with no
		// caching in this class.
		NdsPoint worldCenterNds = mapCameraManager.getWorldCenterNds();
		return worldCenterNds;
	}

	/**
	 * 获取 我的位置点(非实时定位，不一定是屏幕中心点)
	 */
	public NdsPoint getMyPoint() {
		if (myPoint == null) {
			NdsPoint point = new NdsPoint();
			LocationController locationManager = LocationController.getInstance();
			GISUtils.locationToPoint(locationManager.getLastLocation(), point);
			myPoint = point;
		}
		return myPoint;
	}

	public void updateCursorPoint() {
		listeners.conveyEvent(MapCursorEvent.UPDATE_CURSOR_POINT);
	}

	public void updateMyPoint(NdsPoint point) {
		myPoint = point;
		listeners.conveyEvent(MapCursorEvent.UPDATE_MY_POINT);
	}

	public enum MapCursorEvent {
		UPDATE_CURSOR_POINT, UPDATE_MY_POINT, UPDATE_OPERATION, UPDATE_ADDRESS,
		UPDATA_FORCE
	}
}
