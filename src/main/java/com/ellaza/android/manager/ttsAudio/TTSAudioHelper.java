/*
 * One enum constant holds a single focus listener and a begin and end pair around TTS playback.
 * ttsBegin asks for short, duck-able music focus through TTSAudioManager, and ttsEnd abandons
 * focus with the same listener. Focus changes and request results are only logged.
 */
package com.ellaza.android.manager.ttsAudio;

import android.media.AudioManager;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

public enum TTSAudioHelper {
	TTS_AUDIO_HELPER;
	/** 音频焦点变化时记录日志的监听器 */
	public final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

		/**
		 * 处理音频焦点改变
		 * 
		 * @param focusChange
		 *            焦点变化
		 */
		@Override
		public void onAudioFocusChange(int focusChange) {
			if (Log.isLoggable(LogTag.WELINK, 3)) {
				Log.i(LogTag.WELINK, String.format("audio 焦点更改了 focusChange:%s", focusChange));
			}
			switch (focusChange) { // AudioManager.AUDIOFOCUS_GAIN为1.
			
			case AudioManager.AUDIOFOCUS_GAIN: {
				// With TTS_AUDIO logging off this returns early; in either case the branch only
				// logs.
				if (!Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
					return;
				}
				Log.i(LogTag.TTS_AUDIO, "获取到焦点");
				break;
			}
			// All three kinds of focus loss are handled alike.
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			case AudioManager.AUDIOFOCUS_LOSS: {
				if (!Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
					return;
				}
				Log.i(LogTag.TTS_AUDIO, "失去音频焦点");
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * 请求音频焦点
	 */
	public void ttsBegin(){
		// Reports granted without asking the system when the volume-lowering preference is off;
		// see TTSAudioManager.requestAudioFocus.
		int requestResult = TTSAudioManager.requestMusicAudioFocusDuck(mOnAudioFocusChangeListener);
		if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
			Log.i(LogTag.TTS_AUDIO, "获取音频焦点");
		}
		if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
			// The result is examined only when logging is on, so when logging is off the outcome
			// is dropped.
			switch (requestResult) {
			case AudioManager.AUDIOFOCUS_REQUEST_GRANTED: {
				if (!Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
					return;
				}
				Log.i(LogTag.TTS_AUDIO, "获取焦点成功");
				break;
			}
			case AudioManager.AUDIOFOCUS_REQUEST_FAILED: {
				if (!Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
					return;
				}
				Log.i(LogTag.TTS_AUDIO, "获取焦点失败");
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * 释放音频焦点
	 */
	public void ttsEnd(){
		// Not gated by the preference, so it runs even when ttsBegin made no real request.
		TTSAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
		if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
			Log.i(LogTag.TTS_AUDIO, "释放音频焦点");
		}
	}

	/**
	 * 初始化
	 */
	public void initTTSAudioHelper(){
		
	}
}
