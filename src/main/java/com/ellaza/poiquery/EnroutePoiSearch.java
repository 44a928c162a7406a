/*
 * Wraps a native en-route POI search engine behind a long handle. The constructor hands the native
 * side this object and an inner listener, and that listener fans each (error, result) callback out
 * to every registered listener. A request is built separately and passed to query by its handle.
 * Once release sets the handle to 0, every native call is skipped.
 */
package com.ellaza.poiquery;

import java.util.ArrayList;

/**
 * 途中查询的请求类为EnroutePoiSearchRequest，通过EnroutePoiSearch的query方法发起
 * 请求，通过EnroutePoiSearchListener的回调接口获取结果。
 *
 */
public class EnroutePoiSearch {
	
	@SuppressWarnings("unused")
	private static final String TAG = "[EnroutePoiSearch]";

	private EnroutePoiSearchListener mInnerListener = new EnroutePoiSearchListener() {

		@Override
		public void onEnroutePoiSearch(int error, Object result) {
			
			// Listeners are called in the order they were added, over a copy of the list: one added
			// or removed inside the callback (AlongRoutePoiSearch's retry in the other mode adds
			// one) takes effect from the next event.
			for (EnroutePoiSearchListener listener : new ArrayList<EnroutePoiSearchListener>(mOutListeners)) {
				listener.onEnroutePoiSearch(error, result);
			}
		}
	};

	protected long mHandle = 0;

	private long mResultHandle = 0;
	private PoiSearchResult mResult = null;
	private ArrayList<EnroutePoiSearchListener> mOutListeners = new ArrayList<EnroutePoiSearchListener>();

	public EnroutePoiSearch() {
		
		mHandle = nativeCreate(this, mInnerListener);
	}
	
	/**
	 * Builds a new PoiSearchResult only when the handle differs from the cached one, so the same
	 * handle given twice yields the same object.
	 */
	private void updateResult(long handle) {
		
		if (handle != mResultHandle) {
			mResult = new PoiSearchResult(handle);
			mResultHandle = handle;
		}
	}
	
	public interface EnroutePoiSearchListener {

		public void onEnroutePoiSearch(int error, Object result);
	}
	
	/**
	 * @return PoiSearchResult
	 */
	public PoiSearchResult getSearchResult() {
		
		// Stays null until updateResult has run at least once.
		return mResult;
	}

	public void setDataPreference(int pref) {
		
		if (mHandle != 0) {
			nativeSetDataPreference(mHandle, pref);
		}
	}

	public int getDataPreference() {
		
		if (mHandle != 0) {
			return nativeGetDataPreference(mHandle);
		}
		return 0;
	}
	
	public void setUrlHost(String urlHost) {
		
		if (mHandle != 0) {
			nativeSetUrlHost(mHandle, urlHost);
		}
	}

	/**
	 * query 开始query操作
	 * @param request - 含有请求信息的query请求类
	 */
	public void query(EnroutePoiSearchRequest request) {
		
		if (mHandle != 0) {
			// request must not be null; a released request passes its handle of 0 here.
			nativeQuery(mHandle, request.getHandle());
		}
	}
	
	/**
	 * cancel 取消query操作
	 */
	public void cancel() {
		
		if (mHandle != 0) {
			nativeCancel(mHandle);
		}
	}
	
	public void addListener(EnroutePoiSearchListener listener) {
		
		mOutListeners.add(listener);
	}
	
	public void removeListener(EnroutePoiSearchListener listener) {
		
		mOutListeners.remove(listener);
	}
	
	public void release() {
		
		if (mHandle != 0) {
			// Zeroing the field before the native release means a later call, such as the one from
			// finalize, sees 0 and never frees the handle twice.
			long tempHandle = mHandle;
			mHandle = 0;
			nativeRelease(tempHandle);
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		
		this.release();
		super.finalize();
	}
	
	private static native long nativeCreate(EnroutePoiSearch searchObject, EnroutePoiSearchListener listener);
	protected static native void nativeSetDataPreference(long handle, int pref);
	private static native int  nativeGetDataPreference(long handle);
	private static native void nativeSetUrlHost(long handle, String host);
	private static native void nativeQuery(long handle, long request);
	private static native void nativeCancel(long handle);
	private static native void nativeRelease(long handle);
	
}
