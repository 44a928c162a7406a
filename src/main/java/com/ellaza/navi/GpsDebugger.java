/*
 * Wraps a native GPS track player, so that a recorded GPS file can be loaded, stepped through
 * frame by frame, played, paused and run at another speed. Every native method is static and takes
 * no handle, so all instances of this class drive the same native player state. Call load first;
 * then read the frame count, choose a position with setFrameByIndex and start with play.
 */
package com.ellaza.navi;

import java.util.ArrayList;

public class GpsDebugger {

	private final static String TAG = "[GpsDebugger]";
	private int mSpeed = DEFAULT_SPEED;
	private final static int DEFAULT_SPEED = 1;
	private ArrayList<String> mDataList = new ArrayList<String>();
	private boolean mIsInfoMode = false;
	private static native boolean nativeLoad(String filePath);
	private static native int nativeGetFrameNumber();
	private static native void nativeSetFrameByIndex(int index);
	private static native int nativeGetCurrentFrameIndex();
	private static native void nativePlay();
	private static native void nativeStop();
	private static native void nativeSetSpeed(int speed);
	private static native int nativeGetSpeed();

	public GpsDebugger() {
	}

	/**
	 * 
	 * 只加载 gps文件，不设置走时相关的属性。
	 * 
	 * @param filePath
	 * @return true or false
	 */
	public boolean load(String filePath) {
		// The result comes straight from native code; when it is false, the frame and playback
		// calls below have no loaded file to act on.
		return GpsDebugger.nativeLoad(filePath);
	}

	/**
	 * 获取gps 文件 帧的数目。
	 * 
	 * @return 帧数目
	 */
	public int getFrameNumber() {
		return GpsDebugger.nativeGetFrameNumber();
	}

	/**
	 * 设置帧，注意只是静态。
	 * 实际播放的接口，需要调用 {@link #play()}
	 * 
	 * @param index
	 *            帧的 索引。
	 */
	public void setFrameByIndex(int index) {
		// This only moves the current frame; nothing is replayed until play is called.
		GpsDebugger.nativeSetFrameByIndex(index);
	}

	/**
	 * 获取当前的 gps 帧的index
	 * 
	 * @return 当前的帧index。
	 */
	public int getCurrentFrameIndex() {
		return GpsDebugger.nativeGetCurrentFrameIndex();
	}

	/**
	 * 开始播放。
	 */
	public void play() {
		GpsDebugger.nativePlay();
	}

	/**
	 * 暂停播放。
	 */
	public void pause() {
		// Pause and stop both call nativeStop, so on the Java side they behave the same.
		GpsDebugger.nativeStop();
	}

	/**
	 * 停止播放。
	 */
	public void stop() {
		GpsDebugger.nativeStop();
	}

	/**
	 * 设置速度。
	 * 
	 * @param speed
	 *            速度值
	 */
	public void setSpeed(int speed) {
		// The value goes to native code as given; getSpeed reads back whatever the native side
		// keeps.
		GpsDebugger.nativeSetSpeed(speed);
	}

	/**
	 * 获取速度。
	 */
	public int getSpeed() {
		return GpsDebugger.nativeGetSpeed();
	}

}
