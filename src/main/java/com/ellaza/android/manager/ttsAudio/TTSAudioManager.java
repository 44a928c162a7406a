/*
 * Static wrappers over the system AudioManager and the TTS engine. Focus requests pass through a
 * user preference gate, and the volume helpers pass gains to the TTS player.
 * requestAudioFocusByOurself stops the engine from requesting focus and leaves focus to the app.
 */
package com.ellaza.android.manager.ttsAudio;

import android.content.Context;
import android.media.AudioManager;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.mapdal.TTSManager;

public final class TTSAudioManager  {

	/** 得到音频管理器 */
	public static AudioManager mAudioManager = (AudioManager) GlobalUtil.getContext()
			.getSystemService(Context.AUDIO_SERVICE);

	/**
	 * 请求得到一个音频焦点,
	 * 
	 * @param l
	 *            焦点监听器
	 * @param streamType
	 *            进行播放的音频流类型。可以是STREAM_ALARM、STREAM_MUSIC、STREAM_NOTIFICATION、STREAM_RING或者STREAM_SYSTEM
	 * @param durationHint
	 *            申请此音频焦点可能的持续时间的预测
	 * @return 焦点获取是否成功
	 */
	public static int requestAudioFocus(AudioManager.OnAudioFocusChangeListener l, int streamType,
			int durationHint) {
		// The preference is read again on every request.
		boolean audioShrink = FDUserPreference.Navi_TURN_DOWN_VOLUME.get();
		if(audioShrink){
			// Preference on: the system's GRANTED or FAILED result is returned as is.
			return mAudioManager.requestAudioFocus(l, streamType, durationHint);
		}else{
			// Preference off: no request is made and GRANTED is returned, so callers cannot tell
			// this from a real grant.
			return AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
		}
	}

	/**
	 * 请求得到一个音频焦点
	 * 
	 * @param l
	 *            焦点监听器
	 * @param durationHint
	 *            申请此音频焦点可能的持续时间的预测
	 * @return 焦点获取是否成功
	 */
	public static int requestMusicAudioFocus(AudioManager.OnAudioFocusChangeListener l, int durationHint) {
		return requestAudioFocus(l, AudioManager.STREAM_MUSIC, durationHint);
	}

	/**
	 * 主动释放焦点
	 * 
	 * @param l
	 *            焦点监听器
	 * @return 焦点释放的结果
	 */
	public static int abandonAudioFocus(AudioManager.OnAudioFocusChangeListener l) {
		return mAudioManager.abandonAudioFocus(l);
	}

	/**
	 * 请求得到一个可降低其它音量的短暂音频焦点
	 * 
	 * @param l
	 *            焦点监听器
	 * @return 焦点获取是否成功
	 */
	public static int requestMusicAudioFocusDuck(AudioManager.OnAudioFocusChangeListener l) {
		// Chain: music stream, AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, then the preference gate in
		// requestAudioFocus.
		return requestMusicAudioFocus(l, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
	}

	/**
	 * 关闭声音
	 */
	public static void turnOffTheVolume() {
		if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
			Log.i(LogTag.TTS_AUDIO, "关闭声音");
		}
		// Passes 0 to the TTS player through setVolume; AudioManager stream volumes are not
		// touched.
		setVolume(0f, 0f);
	}

	/**
	 * 打开声音
	 */
	public static void turnOnTheVolume() {
		if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
			Log.i(LogTag.TTS_AUDIO, "打开声音");
		}
		setVolume(1f, 1f);
	}

	/**
	 * 设置TTS播放器的音量
	 * 
	 * @param maxvolume
	 * @param minvolume
	 */
	public static void setVolume(float maxvolume, float minvolume) {
		TTSManager.setPlayerVolume(maxvolume, minvolume);
	}

	/**
	 * 由应用自行处理音频焦点：TTS引擎不再请求焦点，并监听播报内容的变化
	 */
	public static void requestAudioFocusByOurself() {
		// After this the engine no longer requests focus itself, so the app has to, for example
		// through TTSAudioHelper.ttsBegin and ttsEnd.
		TTSManager.setDurationHint(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
		TTSManager.enableRequestAudioFocus(false);
		// The listener only logs the new text and has no other effect.
		TTSManager.setTTSTextChangeListener(new TTSManager.TTSTextChangeListener() {

			/**
			 * 播报内容变化时记录日志
			 * 
			 * @param ttsInfo
			 */
			@Override
			public void onTTSTextChange(String ttsInfo) {

				if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
					Log.i(LogTag.TTS_AUDIO, String.format("播报内容更改为: %s", ttsInfo));
				}

			}

		});
	}
}
