/*
 * Wraps a native object handle and reads its frequency, level, position, prone hours and prone
 * months through static JNI calls. The constructor retains the handle and finalization releases
 * it, so each wrapper holds one reference for its lifetime. With a zero handle every getter skips
 * native code and returns 0, an empty string, Point(0, 0) or null.
 */
package com.ellaza.android.logic.search.typedef;

import android.graphics.Point;

 public class FdFoggyItem {
	/* 本地对象句柄 */
	private long handle;

	public FdFoggyItem(long _handle) {
		handle = _handle;
		nativeRetain(handle);
	}

	protected void finalize() throws Throwable {
		super.finalize();
		// A wrapper built on handle 0 never calls native release, matching the zero checks in the
		// getters.
		if (this.handle != 0) {
			nativeRelease(this.handle);
		}
	}

	public int getFrequency() {
		if (handle == 0) {
			return 0;
		}
		return nativeFrequency(handle);
	}

	public String getLevel() {
		if (handle == 0) {
			return "";
		}
		return nativeLevel(handle);
	}

	public Point getPosition() {
		if (handle == 0) {
			return new Point(0, 0);
		}
		return nativeGetPosition(handle);
	}

	public String[] getProneHour() {
		if (handle == 0) {
			return null;
		}
		return nativeProneHour(handle);
	}

	public String[] getProneMonth() {
		if (handle == 0) {
			return null;
		}
		return nativeProneMonth(handle);
	}

	/**
	 * JNI方法
	 */
	private static native void nativeRetain(long handle);

	private static native void nativeRelease(long handle);

	private static native String nativeLevel(long handle);
	private static native int nativeFrequency(long Handle);
	private static native Point nativeGetPosition(long handle);
	private static native String[] nativeProneHour(long handle);
	private static native String[] nativeProneMonth(long handle);

}
