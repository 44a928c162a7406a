/*
 * Owns a native request object through mHandle, which the constructor creates and release or
 * finalize frees. Every public accessor forwards to a static native only while the handle is
 * nonzero; otherwise it does nothing or returns null or 0. The protected natives carry the online
 * and offline parameters, and subclasses wrap them behind the same guard.
 */
package com.ellaza.poiquery;

public class EnroutePoiSearchRequest {
	
	@SuppressWarnings("unused")
	private static final String TAG = "[EnroutePoiSearchRequest]";

	/**
	 * Protected so that subclasses can test it before calling the shared natives; 0 means the
	 * request was never created or has been released.
	 */
	protected long mHandle = 0;

	public EnroutePoiSearchRequest() {
		mHandle = nativeCreate();
	}
	
	/**
	 * EnroutePoiSearch.query reads this value, so a released request passes 0 there.
	 */
	public long getHandle() {
		return mHandle;
	}

	public void setKeyword(String keyword) {
		
		if (mHandle != 0) {
			nativeSetKeyword(mHandle, keyword);
		}
	}
	
	public String getKeyword() {
		
		if (mHandle != 0) {
			return nativeGetKeyword(mHandle);
		}
		// Null here means there is no native request, not an empty keyword.
		return null;
	}
	
	public void setMaxPoiCount(int count) {
		
		if (mHandle != 0) {
			nativeSetMaxPoiCount(mHandle, count);
		}
	}
	
	public int getMaxPoiCount() {
		
		if (mHandle != 0) {
			return nativeGetMaxPoiCount(mHandle);
		}
		
		return 0;
	}
	
	public void release() {
		if (mHandle != 0) {
			// Setting the handle to 0 after freeing makes the later call from finalize skip the
			// native release.
			nativeRelease(mHandle);
			mHandle = 0;
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		
		this.release();
		super.finalize();
	}
	
	/**
	 * Lives on the base class, so both the online and offline requests can set it; no getter is
	 * provided.
	 */
	public void setSwitchToHighwayDistance(int distance) {
		
		if (mHandle != 0) {
			nativeSetSwitchToHighwayDistance(mHandle, distance);
		}
	}
	
	/**
	 * A 0 result from nativeCreate leaves every accessor a no-op. The protected natives below are
	 * wrapped by the subclasses, and each takes the handle as its first argument.
	 */
	private static native long nativeCreate();
	//获取大小或间隔距离
	protected static native int nativeGetDiffusionDistance(long handle);
	protected static native int nativeGetSearchRadius(long handle);
	protected static native void nativeSetCarPosition(long handle, int x, int y);
	protected static native void nativeSetRouteLinks(long handle, int []links);
	protected static native void nativeSetRouteLinksWithRouteBase(long handle, long baseHandle);
	protected static native void nativeSetRoute(long handle, long routeInfo);
	//设置获取属性
	protected static native void nativeSetEnrouteSearchWidth(long handle, int width);
	protected static native int nativeGetEnrouteSearchWidth(long handle);
	protected static native int nativeGetEnrouteSearchDistance(long handle);
	protected static native void nativeSetEnrouteSearchDistance(long handle, int distance);
	protected static native void nativeEnableEnrouteSearchCompensation(long handle, boolean enable);
	protected static native boolean nativeEnrouteSearchCompensationEnabled(long handle);
	//搜索半径相关
	protected static native void nativeSetSearchRadius(long handle,int radius);
	protected static native void nativeSetStartDistance(long handle, int distance);
	protected static native int nativeGetStartDistance(long handle);
	protected static native void nativeSetSearchDistanceOnHighway(long handle, int distanceOnHighway);
	protected static native int nativeGetSearchDistanceOnHighway(long handle);
	protected static native int nativeGetSearchDistanceOnNonhighway(long handle);
	protected static native void nativeSetSearchDistanceOnNonhighway(long handle, int distanceOnNonhighway);
	protected static native void nativeSetDiffusionDistance(long handle, int diffusionDistance);
	protected static native void nativeSetSwitchToHighwayDistance(long handle, int distance);

	/**
	 * These private natives back only the accessors of this base class.
	 */
	private static native void nativeSetKeyword(long handle, String keyword);
	private static native String nativeGetKeyword(long handle);
	private static native void nativeSetMaxPoiCount(long handle, int count);
	private static native int nativeGetMaxPoiCount(long handle);
	private static native void nativeRelease(long handle);
	
}
