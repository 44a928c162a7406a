/*
 * Wraps a native track overlay created from an outline file, and reads or sets its outline colour
 * and line width. Each native call runs between NativeEnv.lockSync and unlockSync. An overlay
 * without a handle ignores the setters, and its getters return 0.
 */
package com.ellaza.map;

import com.ellaza.mapdal.NativeEnv;

/**
 * <p>
 * description：轨迹图层类<br/>
 * <p>
 */
public class TrackOverlay extends Overlay {
	private final static String TAG = "[TrackOverlay]";

	private TrackOverlay(long handle) {
		super(handle);
	}

	public TrackOverlay(String outlineFilename) {
		// Sets mCreated, which the private handle constructor leaves untouched.
		super(nativeCreate(outlineFilename));
		mCreated = true;
	}
	/**
	 * 设置轨迹图层轮廓线颜色<br/>
	 * 
	 * @param color 轨迹图层轮廓线颜色
	 * 
	 */
	public void setOutlineColor(int color) {
		if (mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetOutlineColor(mHandle, color);
			NativeEnv.unlockSync();
		}
	}
	/**
	 * 获取轨迹图层轮廓线颜色<br/>
	 */
	public int getOutlineColor() {
		// Stays 0 when there is no handle, so a 0 result can't tell a missing overlay from a
		// colour of 0.
		int color = 0;
		if (mHandle != 0) {
			NativeEnv.lockSync();
			color = nativeGetOutlineColor(mHandle);
			NativeEnv.unlockSync();
		}
		return color;
	}
	/**
	 * 设置轨迹图层线宽<br/>
	 */
	public void setWidth(float width) {
		if (mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetWidth(mHandle, width);
			NativeEnv.unlockSync();
		}
	}
	/**
	 * 获取轨迹图层宽度<br/>
	 * 
	 * @return 当前线宽
	 * 
	 */
	public float getWidth() {
		// Stays 0 when there is no handle, the same as a real width of 0.
		float width = 0;
		if (mHandle != 0) {
			NativeEnv.lockSync();
			width = nativeGetWidth(mHandle);
			NativeEnv.unlockSync();
		}
		return width;
	}

	// Native interfaces
	private static native long nativeCreate(String outlineFilename);

	private static native void nativeSetOutlineColor(long handle, int color);

	private static native int nativeGetOutlineColor(long handle);

	private static native void nativeSetWidth(long handle, float width);

	private static native float nativeGetWidth(long handle);
}
