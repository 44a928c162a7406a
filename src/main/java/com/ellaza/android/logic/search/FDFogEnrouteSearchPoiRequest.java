/*
 * Native request object for fog-area en-route searches. It carries only the route links, which
 * FDFogEnrouteSearchLogic.search reads through getHandle. destroy and finalize free it at most
 * once by zeroing handle, and later calls are no-ops.
 */
package com.ellaza.android.logic.search;

import com.ellaza.navi.RouteBase;

public class FDFogEnrouteSearchPoiRequest {
	
	private long handle;//对应JNI参数类指针地址
	public FDFogEnrouteSearchPoiRequest(){
		handle = nativeCreate();
	}
	
	/**
	 * 设置道路信息
	 * @param routeBase	道路基类
	 */
	public void setRouteLinksWithRouteBase(RouteBase routeBase){
		// Ignored when the RouteBase is null or has no native route.
		if (handle != 0 && routeBase!=null && routeBase.getRouteBase()!=0){
			nativeSetRouteLinksWithRouteBase(handle, routeBase.getRouteBase());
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

}
