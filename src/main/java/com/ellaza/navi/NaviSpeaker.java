/*
 * Static front end to a native speech player: it queues text, forces or stops playback, reports
 * whether audio is playing and switches between standard and concise guidance.
 */
package com.ellaza.navi;

public class NaviSpeaker {
	private static final String TAG = "[NaviSpeaker]";
	/**
	 * Values accepted by setGuidanceMode: standard is 0 and concise is 1.
	 */
	public class GuidanceMode {
		public static final int standard = 0;
		public static final int concise = 1;
	}
	
	/**
	 * 强制播报（不依赖于NaviSession的开启）
	 */
	public static void forcePlay() {
		nativeForcePlay();
	}

	/**
	 * 停止播报
	 */
	public static void stop() {
		nativeStop();
	}

	/**
	 * 添加播报文本到播报队列
	 * 
	 * @param speakText
	 */
	public static void enqueue(String speakText) {
		nativeEnqueue(speakText);
	}

	/**
	 * 是否播报中
	 * @return
	 */
	public static boolean isPlaying() {
		// The native answer is returned unchanged; no state is kept on the Java side.
		return nativeIsPlaying();
	}

	/**
	 * 设置引导播报模式，{@link GuidanceMode}
	 */
	public static void setGuidanceMode(int guidanceMode) {
		nativeSetGuidanceMode(guidanceMode);
	}
	private static native void nativeForcePlay();
	private static native void nativeStop();
	private static native void nativeEnqueue(String s);
	private static native boolean nativeIsPlaying();
	private static native void nativeSetGuidanceMode(int mode);
}
