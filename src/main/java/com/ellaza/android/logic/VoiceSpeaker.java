package com.ellaza.android.logic;

/**
 * 语音播报，由引擎的 TTS 完成。
 */
public class VoiceSpeaker {

	public static native void nativeInit();

	public static native void nativeSpeak(String text);
}
