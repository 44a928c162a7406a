/*
 * Records a sequence of POI user actions (new session, search, route-to, select, clear) into a
 * native log identified by a handle, and flushes that log on request. The constructor allocates
 * the handle. Every recording method silently does nothing once the handle is 0, so calls after
 * release are harmless no-ops.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

import com.ellaza.mapdal.PoiItem;

public class PoiActionLog {

	// 本类log的标记
	private static final String TAG = "[PoiActionLog]";
	
	/**
	 * Native log handle; 0 means it was never allocated or has been freed. It is volatile so that
	 * the zero written by release is seen by the guard checks on other threads.
	 */
	private volatile long mHandle = 0;

	public void release() {
		if (mHandle != 0) {
			// The field is cleared before the native free, so that other methods' guards read 0
			// rather than a handle that is being released.
			long tempHandle = mHandle;
			mHandle = 0;
			nativeFree(tempHandle);
		}
	}

	public void deleteAll() {
		if (mHandle != 0) {
			nativeDeleteAll(mHandle);
		}
	}

	public PoiActionLog() {
		mHandle = nativeAlloc();
	}

	public void addActionNewSession() {
		if (mHandle != 0) {
			nativeAddActionNewSession(mHandle);
		}
	}

	public void addActionSearch(String keyword, Point point, PoiSearchResult result) {
		if (mHandle != 0) {
			// point and result must be non-null. The point is passed as separate x and y values,
			// and the result contributes only its native handle.
			nativeAddActionSearch(mHandle, keyword, point.x, point.y, result.getHandle());
		}
	}

	public void addActionRouteTo(PoiItem pi) {
		if (mHandle != 0) {
			nativeAddActionRouteTo(mHandle, pi.getHandle());
		}
	}

	public void addActionSelect(PoiItem pi) {
		if (mHandle != 0) {
			nativeAddActionSelect(mHandle, pi.getHandle());
		}
	}

	public void addActionClear() {
		if (mHandle != 0) {
			nativeAddActionClear(mHandle);
		}
	}

	public void flush() {
		if (mHandle != 0) {
			nativeFlush(mHandle);
		}
	}

	private static native long nativeAlloc();

	private static native void nativeFree(long alog);
	
	private static native void nativeDeleteAll(long alog);

	private static native void nativeAddActionNewSession(long alog);

	private static native void nativeAddActionSearch(long alog, String query, int x, int y, long result);

	private static native void nativeAddActionRouteTo(long alog, long pi);

	private static native void nativeAddActionSelect(long alog, long pi);

	private static native void nativeAddActionClear(long alog);

	private static native void nativeFlush(long alog);

}
