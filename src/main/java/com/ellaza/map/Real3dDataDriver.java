/*
 * Forwards route and navigation events to the native Real3d data layer. The holder class creates
 * the singleton eagerly, but every event is dropped with a log message until init has run.
 * Real3d.init calls init on its first call. A route arrives either as unpacked Real3dRoute arrays
 * or as a RouteBase handle. The handle is remembered so that traffic updates pass through only for
 * the current route, and routeRemoved forgets it.
 */
package com.ellaza.map;

import com.ellaza.mapdal.Logger;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.mapdal.PointD;
import com.ellaza.navi.Real3dRoute;
import com.ellaza.navi.RouteBase;

public class Real3dDataDriver {
	
	private static final String TAG = "[Real3dDataDriver]";
	
	
	// Global
	private static class SingletonHolder {
		public static Real3dDataDriver instance = new Real3dDataDriver();
	}

	public static Real3dDataDriver getInstance() {
		return SingletonHolder.instance;
	}

	private Real3dDataDriver() {
	}

	
	private long mRouteBase = 0;
	/**
	 * Set once by init and never cleared in this class, so later init calls do nothing.
	 */
	private boolean mIsInited = false;
	
	/* ****** Action ********* */
	protected void init() {
		if (!mIsInited) {
			nativeInit();
			mIsInited = true;
		}
	}
	
	/**
	 * Unpacks the route into parallel arrays and passes them with totalPointNum, the version code
	 * and the online flag in one native call. The arrays hold per-link ids, directions, lengths
	 * and shape point counts, plus all shape point x and y.
	 */
	public void newRouteTakenWithNaviInfo(Real3dRoute real3dRoute) {
	
		if (!mIsInited) {
			Logger.w(TAG, "[newRouteTakenWithNaviInfo] UNINITAILIZED");
			return;
		}
		int totalPointNum = real3dRoute.getTotalPointNum();
		long[] linkIds = real3dRoute.getLinkIds();
		boolean[] linkDirs = real3dRoute.getLinkDirs();
		int[] linkLengths = real3dRoute.getLinkLengths();
		int[] linkShapePointNums = real3dRoute.getLinkShapePointNums();
		int[] shapePointsX = real3dRoute.getPointX();
		int[] shapePointsY = real3dRoute.getPointY();
		String versionCode = real3dRoute.getVersionCode();
		boolean isOnline = real3dRoute.getIsOnline();
		nativeNewRouteTakenWithNaviData(totalPointNum, linkIds, linkDirs, linkLengths, linkShapePointNums, shapePointsX, shapePointsY, versionCode, isOnline);
	}
	
	public void newRouteTakenWithBase(RouteBase routeBase) {
		if (!mIsInited) {
			Logger.d(TAG, "[newRouteTakenWithBase] UNINITAILIZED");
			return;
		}
		// Stored before the native call so that tiUpdated can compare against it.
		mRouteBase = routeBase.getRouteBase();
		nativeNewRouteTakenWithBase(routeBase.getRouteBase());
	}
	
	public void naviBegan() {
		if (!mIsInited) {
			Logger.d(TAG, "[naviBegan] UNINITAILIZED");
			return;
		}
		nativeNaviBegan();
	}
	
	public void naviEnded() {
		if (!mIsInited) {
			Logger.d(TAG, "[naviEnded] UNINITAILIZED");
			return;
		}
		nativeNaviEnded();
	}
	
	public void routeRemoved() {
		if (!mIsInited) {
			Logger.d(TAG, "[routeRemoved] UNINITAILIZED");
			return;
		}
		// Cleared so that tiUpdated no longer matches a route with a nonzero handle.
		mRouteBase = 0;
		nativeRouteRemoved();
	}
	
	public void simNaviPaused() {
		if (!mIsInited) {
			Logger.d(TAG, "[simNaviPaused] UNINITAILIZED");
			return;
		}
		nativeSimNaviPaused();
	}
	
	public void simNaviReset() {
		if (!mIsInited) {
			Logger.d(TAG, "[simNaviReset] UNINITAILIZED");
			return;
		}
		nativeSimNaviReset();
	}

	public void rerouteWillBegin() {
		if (!mIsInited) {
			Logger.d(TAG, "[rerouteWillBegin] UNINITAILIZED");
			return;
		}
		nativeRerouteWillBegin();
	}
	

	public void tiUpdated(RouteBase routeBase) {
		if (!mIsInited) {
			Logger.d(TAG, "[tiUpdated] UNINITAILIZED");
			return;
		}
		// Traffic updates for a route other than the one last taken are ignored. For example, with
		// route A stored, tiUpdated(B) does nothing.
		if (mRouteBase == routeBase.getRouteBase()) {
			nativeTiUpdated();
		}
	}
	
	public void carPositionChanged(NdsPoint pos, float distance, int segIndex) {
		if (!mIsInited) {
			Logger.d(TAG, "[carPositionChanged] UNINITAILIZED");
			return;
		}
		nativeCarPositionChanged(pos.x, pos.y, distance, segIndex);
	}
	
	
	public void carPositionChanged(PointD pos, float distance, int segIndex) {
		if (!mIsInited) {
			Logger.d(TAG, "[carPositionChanged] UNINITAILIZED");
			return;
		}
		// PointD input is converted through NdsPoint's constructor, so native code always receives
		// integer x/y.
		NdsPoint carP = new NdsPoint(pos);
		nativeCarPositionChanged(carP.x, carP.y, distance, segIndex);
	}


	private native static void nativeInit();
	private native static void nativeNewRouteTakenWithNaviData(int totalPointNum, long[] linkIds, boolean[] linkDirs, int[] linkLengths, int[] linkShapePointNums, 
					int[] shapePointsX, int[] shapePointsY, String versionCode, boolean isOnline);
	private native static void nativeNewRouteTakenWithBase(long routeBase);
	private native static void nativeNaviBegan();
	private native static void nativeNaviEnded();
	private native static void nativeRouteRemoved();
	private native static void nativeSimNaviPaused();
	private native static void nativeSimNaviReset();
	private native static void nativeRerouteWillBegin();
	private native static void nativeTiUpdated();
	private native static void nativeCarPositionChanged(int x, int y, float distance, int segIndex);
	
	
}
