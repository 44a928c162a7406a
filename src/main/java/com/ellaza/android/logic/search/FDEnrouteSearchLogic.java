/*
 * Wraps a native en-route POI search object. The constructor creates it, registers this instance
 * to receive result callbacks and sets the request URL, using a built-in address when UrlHelper
 * returns an empty one. Callers build an FDEnrouteSearchPoiRequest and pass it to search. Results
 * arrive through the on* methods, which forward them to one weakly held listener. destroy or
 * finalize frees the native object once and zeroes handle, after which every native call is
 * skipped.
 */
package com.ellaza.android.logic.search;

import android.text.TextUtils;

import com.fenmerex.navi.util.urlhelper.UrlHelper;

import java.lang.ref.WeakReference;

/**
 * 沿途搜索请求
 */
public class FDEnrouteSearchLogic {
	
	private long handle;//对应JNI参数类指针地址
	
	/**
	 * Only one listener is kept, and adding another replaces it. The weak reference lets the
	 * listener be collected without being removed, and callbacks are then dropped silently.
	 */
	private WeakReference<OnFDSearchRltListener> weakReference;
	
	public FDEnrouteSearchLogic(){
		handle = nativeCreate();
		nativeSetCallback(handle, this);
		String url = UrlHelper.getInstance().getUrl(34);
		if (TextUtils.isEmpty(url)) {
			url = "https://api.example/project/truck/dayupdate/nc/v1/truck/enroutesearch";
		}
		nativeSetUrl(handle, url);
	}
	
	/**
	 * 设置请求链接
	 * @param url
	 */
	public void setUrl(String url) {
		if (handle != 0) {
			nativeSetUrl(handle, url);
		}
	}
	
	/**
	 * 加载监听
	 * @param listener
	 */
	public void addFDEnRouteSearchListener(OnFDSearchRltListener listener){
		weakReference=new WeakReference<OnFDSearchRltListener>(listener);
	}
	
	/**
	 * 发起请求搜索
	 * @param request	请求参数id
	 */
	public void search(FDEnrouteSearchPoiRequest request){
		// Skips the call when either native object is missing or has already been destroyed.
		if (handle != 0 && request!=null && request.getHandle()!=0) {
			nativeSearch(handle, request.getHandle());
		}
	}
	
	/**搜索请求失败回调*/
	public void onPoiSearchFail() {
		OnFDSearchRltListener listener = weakReference == null ? null : weakReference.get();
		if (listener != null) {
			listener.onPoiSearchFail();
		}
	}
	/**搜索请求取消回调*/
	public void onPoiSearchCancel() {
		OnFDSearchRltListener listener = weakReference == null ? null : weakReference.get();
		if (listener != null) {
			listener.onPoiSearchCancel();
		}		
	}
	/**搜索请求成功回调
	 * @param poiItems	搜索返回数据
	 * */
	public void onPoiSearchSuccess(PoiDataItem[] poiItems) {
		OnFDSearchRltListener listener = weakReference == null ? null : weakReference.get();
		if (listener != null) {
			listener.onPoiSearchSuccess(poiItems);
		}
	}
	
	/**取消沿途搜索请求*/
	public void cancel(){
		if (handle != 0) {
			nativeCancel(handle);
		}
	}
	/**释放搜索请求资源*/
	public void destroy() {
		if (handle != 0) {
			nativeDestroy(handle);
			handle = 0;
		}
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
	private static native void nativeCancel(long handle);
	private static native void nativeSearch(long handle, long request);
	private static native void nativeSetCallback(long handle, FDEnrouteSearchLogic obj);
	private static native void nativeSetUrl(long handle, String url);

}
