/*
 * Wraps one native route-plan object behind a long handle and forwards every setting and query to
 * static native methods, passing that handle first. The plan holds an ordered list of points. The
 * helpers here treat entry 0 as the start, the last entry as the end and any entries between as
 * waypoints, and they turn their own indexes into positions in that list. Every method checks that
 * the handle is non-zero and otherwise does nothing or returns a fixed default. finalize frees the
 * native object only when this instance created it.
 */
package com.ellaza.navi;

import com.ellaza.mapdal.Logger;
import com.ellaza.mapdal.PoiFavorite;

/**
 * 表示一次路径规划中相关数据的类 包括出发时间, 是否在起点或终点使用汽车等.
 * 
 */
public class RoutePlan {

	private static final String TAG = "[RoutePlan]";
	/**
	 * True when this instance created the native plan (or its copy) and so must free it in
	 * finalize. False for the private constructor, which only wraps a handle it does not own.
	 */
	private boolean mCreated = false;
	/**
	 * Native handle. 0 means no plan: every method then skips the native call and returns its
	 * default.
	 */
	private long mRoutePlan = 0;

	public void enablePhysicalRestriction(boolean bEnable) {
		if (mRoutePlan != 0) {
			nativeEnablePhysicalRestriction(mRoutePlan, bEnable);
		}
	}

	public void setAllowWalkToDestination(boolean allow) {
		if (mRoutePlan != 0) {
			nativeSetAllowWalkToDestination(mRoutePlan, allow);
		}
	}

	/**
	 * Returns false both when the restriction is off and when there is no handle. Only the second
	 * case writes a debug log.
	 */
	public boolean isPhysicalRestrictionEnabled() {
		boolean bEnable = false;
		if (mRoutePlan != 0) {
			bEnable = nativeIsPhysicalRestrictionEnabled(mRoutePlan);
		} else {
			Logger.d(4, TAG, "isConditionRestrictionEnabled mRoutePlan is 0L");
		}
		return bEnable;
	}

	public void enableTimeCondition(boolean bEnable) {
		if (mRoutePlan != 0) {
			nativeEnableTimeCondition(mRoutePlan, bEnable);
		}
	}

	public boolean isTimeConditionEnabled() {
		boolean bEnable = false;
		if (mRoutePlan != 0) {
			bEnable = nativeIsTimeConditionEnabled(mRoutePlan);
		} else {
			Logger.d(4, TAG, "isTimeConditionEnabled mRoutePlan is 0L");
		}
		return bEnable;
	}

	public void enableRegulationCondition(boolean bEnable) {
		if (mRoutePlan != 0) {
			nativeEnableRegulationCondition(mRoutePlan, bEnable);
		}
	}

	public boolean isRegulationConditionEnabled() {
		boolean bEnable = false;
		if (mRoutePlan != 0) {
			bEnable = nativeIsRegulationConditionEnabled(mRoutePlan);
		} else {
			Logger.d(4, TAG, "isRegulationConditionEnabled mRoutePlan is 0L");
		}
		return bEnable;
	}

	/**
	 * Each non-zero value is a distinct single bit, so several preferences can be ORed into the
	 * one int taken by setRoutePreference and addRoutePreference. none is also what the getters
	 * return when there is no handle.
	 */
	public class RoutePreference {
		public static final int none = 0x00000000;
		public static final int preferShortRoute = 0x00000001;
		/**
		 * 优先高速
		 */
		public static final int preferHighway = 0x00000002;
		/**
		 * 收费站
		 */
		public static final int avoidToll = 0x00000100;
		/**
		 * 渡轮
		 */
		public static final int avoidSailingRoute = 0x00000200;
		/**
		 * 高速
		 */
		public static final int avoidHighway = 0x00000800;
		/**
		 * 隧道
		 */
		public static final int avoidTunnel = 0x00000400;
		/**
		 * 高架
		 */
		public static final int avoidElevatedRoad = 0x00002000;

		/**
		 * 绕行拥堵
		 */
		public static final int avoidCongestion = 0x01000000;
		/**
		 * 红绿灯
		 */
		public static final int noTrafficLightCost = 0x04000000;
		/**
		 * 城市快速路
		 */
		public static final int avoidUrbanExpy = 0x00001000;
		/**
		 * 绕行未铺路
		 */
		public static final int avoidUnpaved = 0x00004000;
		/**
		 * 绕行交通事件
		 */
		public static final int avoidEvents = 0x02000000;

	}

	/**
	 * Values for setTransportationType. car is also the result of getTransportationType when there
	 * is no handle.
	 */
	public class TransportationType {
		/**
		 * 汽车(默认交通方式)
		 */
		public static final int car = 0x00000000;
		/**
		 * 行人
		 */
		public static final int walk = 0x00000001;
	}

	/**
	 * Results of verify. none is also returned when there is no handle, so a plan without a handle
	 * never reports an error.
	 */
	public class ErrorCode {
		public static final int none = 0x00000000;
		public static final int incomplete = 0x00000001;
		public static final int noRoadAroundStartPoint = 0x00000002;
		public static final int noRoadAroundEndPoint = 0x00000003;
		public static final int noRoadAroundViaPoint = 0x00000004;
		public static final int startEndTooNear = 0x00000005;
		public static final int startViaTooNear = 0x00000006;
		public static final int endStartTooNear = 0x00000007;
		public static final int endViaTooNear = 0x00000008;
		public static final int viaStartTooNear = 0x00000009;
		public static final int viaEndTooNear = 0x0000000A;
		public static final int viaViaTooNear = 0x0000000B;
	}

	/**
	 * Allocates a fresh native plan that this instance owns and frees in finalize.
	 */
	public RoutePlan() {
		mRoutePlan = nativeCreate();
		mCreated = true;
	}

	/**
	 * Shares an existing handle without owning it: finalize clears the field but never frees the
	 * native object.
	 */
	private RoutePlan(long routePlan) {
		mRoutePlan = routePlan;
		mCreated = false;
	}

	/**
	 * The native copy yields a separate handle that this instance owns, so the copy is not equal
	 * to the source. A null plan throws NullPointerException.
	 */
	public RoutePlan(RoutePlan plan) {
		mRoutePlan = nativeCopy(plan.getRoutePlan());
		mCreated = true;
	}

	public RoutePlan(String file) {
		mRoutePlan = nativeCreateWithFile(file);
		mCreated = true;
	}

	public long getRoutePlan() {
		return mRoutePlan;
	}

	/**
	 * Folds the 64-bit handle into an int by XORing its high and low halves. For handle
	 * 0x0000000100000002 that gives 1^2=3, so the result is 31*1+3=34. Equal handles therefore
	 * always hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (mRoutePlan ^ (mRoutePlan >>> 32));
		return result;
	}

	/**
	 * Equality means the same native handle, not the same contents. Two wrappers of one handle are
	 * equal, and any two plans with handle 0 are equal too.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RoutePlan other = (RoutePlan) obj;

		return mRoutePlan == other.mRoutePlan;
	}

	/**
	 * Frees only an owned handle, then sets the field to 0 so a repeated call does nothing.
	 * super.finalize runs even if the native cleanup throws.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			if (mRoutePlan != 0) {
				if (mCreated) {
					nativeCleanup(mRoutePlan);
					mCreated = false;
				}
				mRoutePlan = 0;
			}
		} finally {
			super.finalize();
		}
	}

	public void setOrigionOrientation(short ori) {
		if (mRoutePlan != 0) {
			nativeSetOrigionOrientation(mRoutePlan, ori);
		}
	}
	/**
	 * The native short is widened to int. The result is 0 when there is no handle.
	 */
	public int getOrigionOrientation() {
		int ori = 0;
		if (mRoutePlan != 0) {
			ori = nativeGetOrigionOrientation(mRoutePlan);
		}
		return ori;
	}

	public int getDestinationNum() {
		int ret = 0;
		if (mRoutePlan != 0) {
			ret = nativeGetDestinationNum(mRoutePlan);
		}
		return ret;
	}

	/**
	 * Returns null when there is no handle, otherwise whatever the native call builds for that
	 * list position.
	 */
	public PoiFavorite getDestination(int location) {
		PoiFavorite p = null;
		if (mRoutePlan != 0) {
			p = nativeGetDestination(mRoutePlan, location);
		}
		return p;
	}

	/**
	 * Flattens the PoiFavorite into primitive and String arguments, reading p.pos and
	 * p.displayPos. A null p, or a null pos or displayPos, throws NullPointerException whenever
	 * the handle is non-zero.
	 */
	public void setDestination(int location, PoiFavorite p) {
		if (mRoutePlan != 0) {
			nativeSetDestination(mRoutePlan, location, p.type, p.pos.x, p.pos.y,
					p.displayPos.x, p.displayPos.y, p.poiId, p.childPoiNum,
					p.name, p.address, p.phoneNumber, p.regionName, p.typeName);
		}
	}

	public void insertDestination(int location, PoiFavorite p) {
		if (mRoutePlan != 0) {
			nativeInsertDestination(mRoutePlan, location, p.type, p.pos.x,
					p.pos.y, p.displayPos.x, p.displayPos.y, p.poiId,
					p.childPoiNum, p.name, p.address, p.phoneNumber,
					p.regionName, p.typeName);
		}
	}

	/**
	 * Appends by inserting at the index equal to the current count. For example, with 2 entries
	 * the point is inserted at index 2 and becomes the new last entry.
	 */
	public void addDestination(PoiFavorite p) {
		if (mRoutePlan != 0) {
			insertDestination(getDestinationNum(), p);
		}
	}

	public void removeDestination(int location) {
		if (mRoutePlan != 0) {
			nativeRemoveDestination(mRoutePlan, location);
		}
	}

	public void clearDestinations() {
		if (mRoutePlan != 0) {
			nativeClearDestination(mRoutePlan);
		}
	}

	public void swapDestinations(int a, int b) {
		if (mRoutePlan != 0) {
			nativeSwapDestinations(mRoutePlan, a, b);
		}
	}

	public int verify(int timeout) {
		int ret = ErrorCode.none;
		if (mRoutePlan != 0) {
			ret = nativeVerify(mRoutePlan, timeout);
		}
		return ret;
	}

	public void updateStartPointByGps() {
		if (mRoutePlan != 0) {
			nativeUpdateStartPointByGps(mRoutePlan);
		}
	}

	public boolean save(String file) {
		boolean succ = false;
		if (mRoutePlan != 0) {
			succ = nativeSave(mRoutePlan, file);
		}
		return succ;
	}

	public void setVehicleInfo(VehicleInfo vehicle) {
		if (mRoutePlan != 0) {
			nativeSetVehicleInfo(mRoutePlan);
		}
	}

	public VehicleInfo getVehicleInfo() {
		VehicleInfo vehicle = null;
		if (mRoutePlan != 0) {
			vehicle = nativeGetVehicleInfo(mRoutePlan);
		}
		return vehicle;
	}

	/**
	 * The handle is replaced by whatever the native load returns, and success means that value is
	 * non-zero. A 0 result leaves this object without a plan, and all later calls become no-ops.
	 */
	public boolean load(String file) {
		boolean succ = false;
		if (mRoutePlan != 0) {
			mRoutePlan = nativeLoadWithFile(mRoutePlan, file);
			if (mRoutePlan != 0) {
				succ = true;
			}
		}
		return succ;
	}

	/**
	 * On an empty list the point is appended and becomes entry 0. Otherwise it overwrites entry 0
	 * and the list length is unchanged.
	 */
	public void setStartPoint(PoiFavorite p) {
		if (getDestinationNum() == 0) {
			addDestination(p);
		} else {
			setDestination(0, p);
		}
	}

	/**
	 * Needs a start first: with 0 entries it fails. With 1 entry the point is appended as entry 1.
	 * With n ≥ 2 entries it overwrites entry n-1; for example, with 4 entries it overwrites index
	 * 3, so waypoints stay in place.
	 */
	public boolean setEndPoint(PoiFavorite p) {
		boolean succ = false;
		int num = getDestinationNum();
		if (num < 1) {
			succ = false;
		} else if (num == 1) {
			succ = true;
			addDestination(p);
		} else {
			succ = true;
			setDestination(num - 1, p);
		}
		return succ;
	}

	/**
	 * Inserts just before the end, so it needs start and end (at least 2 entries). With 3 entries
	 * it inserts at index 2, pushing the end to index 3. The call is refused when the list holds
	 * exactly 5 entries.
	 */
	public boolean addWayPoint(PoiFavorite p) {
		boolean succ = false;
		int num = getDestinationNum();
		if (num < 2 || num == 5) {
			succ = false;
		} else {
			succ = true;
			insertDestination(num - 1, p);
		}
		return succ;
	}

	/**
	 * Waypoint index i maps to list entry i+1 and must be 0..2 and below the waypoint count. With
	 * 4 entries (2 waypoints), index 1 sets entry 2, while index 2 is rejected because 2 >= 4-2.
	 */
	public boolean setWayPoint(int index, PoiFavorite p) {
		boolean succ = false;
		int num = getDestinationNum();
		if (index < 0 || num <= 2 || index > 2 || index >= num - 2) {
			succ = false;
		} else {
			succ = true;
			setDestination(index + 1, p);
		}
		return succ;
	}

	/**
	 * Count of entries between start and end; lists of 0, 1 or 2 entries have none.
	 */
	public int getWayPointNumber() {
		int num = getDestinationNum();
		if (num <= 2) {
			return 0;
		}
		return num - 2;
	}

	/**
	 * Same index rules as setWayPoint. Removing entry i+1 shifts later waypoints and the end down
	 * by one.
	 */
	public boolean removeWayPoint(int index) {
		boolean succ = false;
		int num = getDestinationNum();
		if (index < 0 || num <= 2 || index > 2 || index >= num - 2) {
			succ = false;
		} else {
			succ = true;
			removeDestination(index + 1);
		}
		return succ;
	}

	public void removeAllWayPoint() {
		int num = getDestinationNum();
		if (num <= 2) {
			return;
		}
		// Runs num-2 times and always removes entry 1, because each removal shifts the next
		// waypoint into that slot. With 5 entries it removes three times, leaving start at 0 and
		// end at 1.
		for (int i = 1, n = num - 1; i < n; ++i) {
			removeDestination(1);
		}
	}

	/**
	 * Both checks rest only on the list length, so they report false when there is no handle.
	 */
	public boolean hasStartPoint() {
		return (getDestinationNum() >= 1);
	}

	public boolean hasDestinationPoint() {
		return (getDestinationNum() >= 2);
	}

	/**
	 * Values go to native code unchanged; no range check is made here.
	 */
	public void setDepartureTime(int year, int month, int day, int hour,
			int minite) {
		if (mRoutePlan != 0) {
			nativeSetDepartureTime(mRoutePlan, year, month, day, hour, minite);
		}
	}

	public void setOverWeigthPercent(int percent) {
		if (mRoutePlan != 0) {
			nativeSetOverWeigthPercent(mRoutePlan, percent);
		}
	}

	public void setRoutePreference(int routePreference) {
		if (mRoutePlan != 0) {
			nativeSetRoutePreference(mRoutePlan, routePreference);
		}
	}

	public int getRoutePreference() {
		if (mRoutePlan != 0) {
			return nativeGetRoutePreference(mRoutePlan);
		}
		return RoutePreference.none;
	}

	/**
	 * Returns the int produced by the native call, or none when there is no handle.
	 */
	public int addRoutePreference(int routePreference) {
		if (mRoutePlan != 0) {
			return nativeAddRoutePreference(mRoutePlan, routePreference);
		}
		return RoutePreference.none;
	}

	public void setTransportationType(int transportationType) {
		if (mRoutePlan != 0) {
			nativeSetTransportationType(mRoutePlan, transportationType);
		}
	}

	public int getTransportationType() {
		if (mRoutePlan != 0) {
			return nativeGetTransportationType(mRoutePlan);
		}
		return TransportationType.car;
	}

	private static native int nativeAddRoutePreference(long plan, int routePreference);

	private static native long nativeCreate();

	private static native long nativeCreateWithFile(String file);

	private static native long nativeCopy(long plan);

	private static native boolean nativeIsFull(long plan);

	private static native void nativeCleanup(long plan);

	private static native void nativeEnablePhysicalRestriction(long plan, boolean bEnable);

	private static native void nativeSetAllowWalkToDestination(long plan, boolean allow);

	private static native boolean nativeIsPhysicalRestrictionEnabled(long plan);

	private static native void nativeEnableTimeCondition(long plan, boolean bEnable);

	private static native boolean nativeIsTimeConditionEnabled(long plan);

	private static native void nativeEnableRegulationCondition(long plan, boolean bEnable);

	private static native boolean nativeIsRegulationConditionEnabled(long plan);

	private static native void nativeSetOrigionOrientation(long plan, short ori);

	private static native short nativeGetOrigionOrientation(long plan);

	private static native int nativeGetDestinationNum(long plan);

	private static native PoiFavorite nativeGetDestination(long plan, int location);

	private static native void nativeSetDestination(long plan, int location, int type,
			int posX, int posY, int dispX, int dispY, long poiId,
			int childPoiNum, String name, String address, String phoneNum,
			String regionName, String typeName);

	private static native void nativeInsertDestination(long plan, int location, int type,
			int posX, int posY, int dispX, int dispY, long poiId,
			int childPoiNum, String name, String address, String phoneNum,
			String regionName, String typeName);

	private static native void nativeRemoveDestination(long plan, int location);

	private static native void nativeClearDestination(long plan);

	private static native void nativeSwapDestinations(long plan, int a, int b);

	private static native int nativeVerify(long plan, int timeout);

	private static native void nativeUpdateStartPointByGps(long plan);

	private static native boolean nativeSave(long plan, String file);

	private static native long nativeLoadWithFile(long plan, String file);

	private static native void nativeSetDepartureTime(long plan, int year,
			int month, int day, int hour, int minite);

	private static native void nativeSetOverWeigthPercent(long plan,
			int nPercent);

	private static native void nativeSetRoutePreference(long plan,
			int routePreference);

	private static native int nativeGetRoutePreference(long plan);

	private static native void nativeSetTransportationType(long plan,
			int transportationType);

	private static native int nativeGetTransportationType(long plan);
	private static native int nativeGetRule(long plan);
	private static native void nativeSetVehicleInfo(long plan);
	private static native VehicleInfo nativeGetVehicleInfo(long plan);
	private static native boolean nativeGetAllowWalkToDestination(long plan);
}
