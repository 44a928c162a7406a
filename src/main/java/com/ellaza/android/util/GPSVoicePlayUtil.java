/*
 * Passes text to VoiceSpeaker.nativeSpeak; the int overload first resolves a string resource
 * through the global context.
 */
package com.ellaza.android.util;

import com.ellaza.android.logic.VoiceSpeaker;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class GPSVoicePlayUtil {

	public static void playVoice(int strResourceId) {
		playVoice(GlobalUtil.getContext().getString(strResourceId));
	}

	public static void playVoice(String textStr) {
		VoiceSpeaker.nativeSpeak(textStr);
	}
}
