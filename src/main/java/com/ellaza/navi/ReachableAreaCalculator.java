/*
 * Runs a native calculation of the area reachable from a center point within a number of seconds,
 * and reports through a Listener. The constructor allocates the native object, and every other
 * method forwards only while the handle is non-zero, so a failed allocation turns them into
 * no-ops.
 */
package com.ellaza.navi;

import android.graphics.Point;

import com.ellaza.mapdal.Logger;

public class ReachableAreaCalculator {
	
	@SuppressWarnings("unused")
	private static final String TAG = "REACHABLE_AREA_CALCULATOR";
	
	private long mHandler = 0;
	
	public ReachableAreaCalculator() {
		Logger.i("dev", "dev ReachableAreaCalculator created");
		mHandler = nativeAlloc();
	}
	
	public void cleanUp() {
		if (mHandler != 0) {
			nativeCleanup(mHandler);
			mHandler = 0;
		}
	}
	
	public void setListener(Listener listener) {
		Logger.i("dev", "dev setListener here");
		if (mHandler != 0) {
			nativeSetListener(mHandler, listener);
		}
	}
	
	/**
	 * The center is split into its int x and y before the native call, so it must not be null;
	 * timeSeconds is passed through unchecked.
	 */
	public void start(Point center, int timeSeconds) {
		Logger.i("dev", "dev start query here");
		if (mHandler != 0) {
			nativeStart(mHandler, center.x, center.y, timeSeconds);
		}
	}
	
	public void cancel() {
		if (mHandler != 0) {
			nativeCancel(mHandler);
		}
	}
	
	public static interface Listener {
		void onCalculate(int event, Object arg);
	}
	
	public class ReachableEvent {
		public static final int none      = 0;
		public static final int started   = 1;
		public static final int succeeded = 2;
		public static final int failed    = 3;
		public static final int cancelled = 4;
	}
	
	private static native long nativeAlloc();
	private static native void nativeCleanup(long handler);
	private static native void nativeSetListener(long handler, Listener listener);
	private static native void nativeStart(long handler, int x, int y, int timeSeconds);
	private static native void nativeCancel(long handle);
}
