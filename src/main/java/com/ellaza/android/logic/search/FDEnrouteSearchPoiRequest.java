/*
 * Holds a native en-route search request that FDEnrouteSearchLogic.search reads through getHandle.
 * The setters pass route links and a search type into it. Every method checks handle first, so
 * calls after destroy do nothing, and destroy and finalize free the native object at most once.
 */
package com.ellaza.android.logic.search;

import com.ellaza.navi.RouteBase;

public class FDEnrouteSearchPoiRequest {
	
	private long handle;//对应JNI参数类指针地址
	public FDEnrouteSearchPoiRequest(){
		handle = nativeCreate();
	}
	
	/**
	 * 设置道路信息
	 * @param routeBase	道路基类
	 */
	public void setRouteLinksWithRouteBase(RouteBase routeBase){
		// Ignored when the RouteBase is null or has no native route (zero).
		if (handle != 0 && routeBase!=null && routeBase.getRouteBase()!=0){
			nativeSetRouteLinksWithRouteBase(handle, routeBase.getRouteBase());
		}
	}
	
	/**
	 * 设置沿途搜索类型
	 * @param searchType	沿途搜索类型
	 */
	public void setSearchType(int searchType){
		if (handle != 0) {
			nativeSetSearchType(handle, searchType);
		}
	}
	
	/**
	 * 释放资源
	 */
	public void destroy() {
		if (handle != 0) {
			nativeDestroy(handle);
			handle = 0;
		}
	}
	
	/**
	 * 获取资源ID
	 * @return	资源ID
	 */
	public long getHandle(){
		return handle;
	}
	
	@Override
	protected void finalize() throws Throwable {
		if (handle != 0) {
			nativeDestroy(handle);
			handle = 0;
		}
		super.finalize();
	}

	private static native long nativeCreate();
	private static native void nativeDestroy(long handle);
	
	private static native void nativeSetRouteLinksWithRouteBase(long handle, long routeid);
	private static native void nativeSetSearchType(long handle, int searchType);

}
