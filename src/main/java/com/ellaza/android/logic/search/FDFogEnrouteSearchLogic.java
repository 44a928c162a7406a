/*
 * Runs en-route searches for fog-area results through a native object. The constructor creates it,
 * registers this instance for callbacks, sets the URL from UrlHelper and applies the fog test-mode
 * flag from HmiCommondata. A search takes an FDFogEnrouteSearchPoiRequest and reports FdFoggyItem
 * arrays back to a single weakly held listener. Once destroy or finalize has zeroed handle, the
 * setters, search and cancel do nothing.
 */
package com.ellaza.android.logic.search;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.ellaza.android.logic.search.typedef.FdFoggyItem;

import java.lang.ref.WeakReference;

/**
 * 雾区沿途搜索请求
 */
public class FDFogEnrouteSearchLogic {
	
	private long handle;//对应JNI参数类指针地址
	/**
	 * Replaced on each addFDEnRouteSearchListener call. Callbacks are dropped once the listener
	 * has been collected.
	 */
	private WeakReference<OnFDFogSearchRltListener> weakReference;
	
	/**
	 * 加载监听
	 * @param listener
	 */
	public void addFDEnRouteSearchListener(OnFDFogSearchRltListener listener){
		weakReference=new WeakReference<OnFDFogSearchRltListener>(listener);
	}
	
	public FDFogEnrouteSearchLogic(){
		handle = nativeCreate();
		nativeSetCallback(handle, this);
		nativeSetUrl(handle, UrlHelper.getInstance().getUrl(36));
		// Runs after the callback and URL are set, so it works on the configured native object.
		// setTestMode itself is skipped if creation returned 0.
		setTestMode(HmiCommondata.getG_instance().isZHSearchTestFogMode());
	}
	
	/**
	 * 设置测试环境
	 * @param isTest	是否为测试环境
	 */
	public void setTestMode(boolean isTest) {
		if (handle != 0)
			nativeSetTest(handle, isTest);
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
	 * 发起请求搜索
	 * @param request	请求参数id
	 */
	public void search(FDFogEnrouteSearchPoiRequest request){
		// Both handles must be live; a destroyed request has handle 0 and is ignored.
		if (handle != 0 && request!=null && request.getHandle()!=0) {
			nativeSearch(handle, request.getHandle());
		}
	}
	
	/**搜索请求失败回调*/
	public void onPoiSearchFail() {
		OnFDFogSearchRltListener listener = weakReference == null ? null : weakReference.get();
		if (listener != null) {
			listener.onPoiSearchFail();
		}
	}
	/**搜索请求取消回调*/
	public void onPoiSearchCancel() {
		OnFDFogSearchRltListener listener = weakReference == null ? null : weakReference.get();
		if (listener != null) {
			listener.onPoiSearchCancel();
		}		
	}
	/**搜索请求成功回调
	 * @param fogItems	搜索返回数据
	 * */
	public void onPoiSearchSuccess(FdFoggyItem[] fogItems) {
		OnFDFogSearchRltListener listener = weakReference == null ? null : weakReference.get();
		if (listener != null) {
			listener.onPoiSearchSuccess(fogItems);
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
	private static native void nativeSetTest(long handle,boolean istest);
	private static native void nativeSearch(long handle, long request);
	private static native void nativeSetCallback(long handle, FDFogEnrouteSearchLogic obj);
	private static native void nativeSetUrl(long handle, String url);

}
