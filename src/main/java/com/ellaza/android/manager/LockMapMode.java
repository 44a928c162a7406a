/*
 * Defines the map modes and, for each, which camera properties (center, heading, elevation, zoom)
 * must change and to what value. Each constant overrides four needChange methods. On entry from
 * another mode, these methods set fixed targets. While the mode stays the same, they follow the
 * given point, bearing or zoom recommendation. The static setters compare a target with the
 * camera's current value and, only when they differ, store it in shared static fields that
 * LockMapManager reads through the static getters.
 */
package com.ellaza.android.manager;

import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.mapdal.NdsPoint;

/**
 * 地图锁定模式<br>
 * 实现地图的大部分动作
 * 
 */
public enum LockMapMode {
	/** 解锁 */
	UNLOCK(false, false) {
		// Free map: no camera property is ever forced.
		@Override
		public boolean needChangeElevation(LockMapMode oldValue) {
			return false;
		}

		@Override
		public boolean needChangeHeading(LockMapMode oldValue, float bearing) {
			return false;
		}

		@Override
		public boolean needChangeWorldCenter(LockMapMode oldValue,
				NdsPoint myPoint) {
			return false;
		}

		@Override
		public boolean needChangeZoomLevel(LockMapMode oldValue,
				float recommendZoomLevel) {
			return false;
		}

	},
	/** 解锁2D(俯视) */
	UNLOCK_2D(false, false) {
		// Entry sets a top-down view (elevation 90) facing north (heading 0), but the center and
		// zoom stay wherever the user left them.
		@Override
		public boolean needChangeElevation(LockMapMode oldValue) {
			return this != oldValue ? setElevation(90) : false;
		}

		@Override
		public boolean needChangeHeading(LockMapMode oldValue, float bearing) {
			return this != oldValue ? setHeading(0) : false;
		}

		@Override
		public boolean needChangeWorldCenter(LockMapMode oldValue,
				NdsPoint myPoint) {
			return false;
		}

		@Override
		public boolean needChangeZoomLevel(LockMapMode oldValue,
				float recommendZoomLevel) {
			return false;
		}

	},
	/** 锁车2D(正北朝上) */
	LOCK(true, false) {
		@Override
		public boolean needChangeElevation(LockMapMode oldValue) {
			return this != oldValue ? setElevation(90) : false;
		}

		@Override
		public boolean needChangeHeading(LockMapMode oldValue, float bearing) {
			return this != oldValue ? setHeading(0) : false;
		}

		@Override
		public boolean needChangeWorldCenter(LockMapMode oldValue,
				NdsPoint myPoint) {
			// Unlike heading and elevation, the center follows myPoint on every call, including
			// while the mode stays LOCK.
			return setWorldCenter(myPoint);
		}

		@Override
		public boolean needChangeZoomLevel(LockMapMode oldValue,
				float recommendZoomLevel) {
			// Example: staying in LOCK during TRACK_NAVI with auto-magnify on, a recommendation of
			// 16 and a camera zoom of 14 stores 16 and returns true. A recommendation of -1
			// returns false.
			return this != oldValue ? setZoomLevel(13.01f)
					: (NaviStatus.TRACK_NAVI.isActive()
							&& -1.0f != recommendZoomLevel && FDUserPreference.MAP_AUTO_MAGNIFY
								.get()) ? setZoomLevel(recommendZoomLevel)
							: false;
		}
	},
	/** 锁车3D */
	HEAD_UP_3D(true, true) {

		@Override
		public boolean needChangeElevation(LockMapMode oldValue) {
			return this != oldValue ? setElevation(0) : false;
		}

		@Override
		public boolean needChangeHeading(LockMapMode oldValue, float bearing) {
			// Follows the bearing on every call, not only on entry.
			return setHeading(bearing);
		}

		@Override
		public boolean needChangeWorldCenter(LockMapMode oldValue,
				NdsPoint myPoint) {
			return setWorldCenter(myPoint);
		}

		@Override
		public boolean needChangeZoomLevel(LockMapMode oldValue,
				float recommendZoomLevel) {
			// Entering 3D uses zoom 15.01 instead of 13.01; the same-mode rule matches LOCK.
			return this != oldValue ? setZoomLevel(15.01f)
					: (NaviStatus.TRACK_NAVI.isActive()
							&& -1.0f != recommendZoomLevel && FDUserPreference.MAP_AUTO_MAGNIFY
								.get()) ? setZoomLevel(recommendZoomLevel)
							: false;
		}
	},
	/** 锁车2D */
	HEAD_UP_2D(true, true) {
		@Override
		public boolean needChangeElevation(LockMapMode oldValue) {
			return this != oldValue ? setElevation(90) : false;
		}

		@Override
		public boolean needChangeHeading(LockMapMode oldValue, float bearing) {
			return setHeading(bearing);
		}

		@Override
		public boolean needChangeWorldCenter(LockMapMode oldValue,
				NdsPoint myPoint) {
			return setWorldCenter(myPoint);
		}

		@Override
		public boolean needChangeZoomLevel(LockMapMode oldValue,
				float recommendZoomLevel) {
			return this != oldValue ? setZoomLevel(13.01f)
					: (NaviStatus.TRACK_NAVI.isActive()
							&& -1.0f != recommendZoomLevel && FDUserPreference.MAP_AUTO_MAGNIFY
								.get()) ? setZoomLevel(recommendZoomLevel)
							: false;
		}
	};
	public final static MapCameraManager mapCameraManager = MapCameraManager
			.getInstance();
	/**
	 * Shared by all constants; a value is meaningful only when read right after the needChange
	 * call that returned true for it, since a false result leaves an older target in place.
	 */
	public static float heading;
	public static float elevation;
	public static float zoomLevel;
	public static NdsPoint worldCenter;
	/**
	 * Read by LockMapManager to detect a lock or unlock of the center and to choose
	 * FOLLOWING_START.
	 */
	public boolean lockWorldCenter;
	public boolean lockHeading;

	LockMapMode(boolean lockWorldCenter, boolean lockHeading) {
		this.lockWorldCenter = lockWorldCenter;
		this.lockHeading = lockHeading;
	}

	public static float getElevation() {
		return elevation;
	}

	public static float getHeading() {
		return heading;
	}

	public static NdsPoint getWorldCenter() {
		return worldCenter;
	}

	public static float getZoomLevel() {
		return zoomLevel;
	}

	/**
	 * <b>功能</b>：设置高度角<br>
	 * 
	 * @param elevation
	 */
	public static boolean setElevation(float elevation) {
		boolean change = false;
		// Exact float comparison: any difference, however small, counts as a change.
		if (mapCameraManager.getElevation() != elevation) {
			change = true;
			LockMapMode.elevation = elevation;
		}
		return change;
	}

	/**
	 * <b>功能</b>：设置方向角<br>
	 * 
	 * @param heading
	 */
	public static boolean setHeading(float heading) {
		boolean change = false;
		if (mapCameraManager.getHeading() != heading) {
			change = true;
			LockMapMode.heading = heading;
		}
		return change;
	}

	/**
	 * <b>功能</b>：设置中心点参数值<br>
	 * 
	 * @param worldCenter 中心点
	 */
	public static boolean setWorldCenter(NdsPoint worldCenter) {
		boolean change = false;
		// Compares by equals with the camera's current NdsPoint and stores the passed reference
		// itself, not a copy.
		if (!mapCameraManager.getWorldCenterNds().equals(worldCenter)) {
			change = true;
			LockMapMode.worldCenter = worldCenter;
		}
		return change;
	}

	/**
	 * <b>功能</b>：设置缩放级别<br>
	 * 
	 * @param zoomleve 缩放级别
	 */
	public static boolean setZoomLevel(float zoomleve) {
		boolean change = false;
		// Returns false when the camera already has this zoom, and zoomLevel then keeps its
		// previous value.
		if (mapCameraManager.getZoomLevel() != zoomleve) {
			change = true;
			zoomLevel = zoomleve;
		}
		return change;
	}

	/**
	 * <b>功能</b>：是否锁方向<br>
	 * 
	 * @return
	 */
	public boolean isLockHeading() {
		return lockHeading;
	}

	/**
	 * <b>功能</b>：是否锁中心点<br>
	 * 
	 * @return
	 */
	public boolean isLockWorldCenter() {
		return lockWorldCenter;
	}

	/**
	 * <b>功能</b>：是否需要改变高度角<br>
	 * 
	 * @param oldValue
	 * @return
	 */
	public abstract boolean needChangeElevation(LockMapMode oldValue);

	/**
	 * <b>功能</b>：是否需要改变方向角<br>
	 * 
	 * @param oldValue
	 * @param bearing
	 * @return
	 */
	public abstract boolean needChangeHeading(LockMapMode oldValue,
			float bearing);

	/**
	 * <b>功能</b>：是否需要改变中心点<br>
	 * 
	 * @param oldValue
	 * @param myPoint
	 * @return
	 */
	public abstract boolean needChangeWorldCenter(LockMapMode oldValue,
			NdsPoint myPoint);

	/**
	 * <b>功能</b>：是否需要改变缩放级别<br>
	 * 
	 * @param oldValue
	 * @param recommendZoomLevel
	 * @return
	 */
	public abstract boolean needChangeZoomLevel(LockMapMode oldValue,
			float recommendZoomLevel);

}
