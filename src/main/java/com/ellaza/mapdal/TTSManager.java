/*
 * Bridges a native speech engine to Android playback. After init, the native side calls back
 * through the internal event handler to speak text, play sounds or stop, and each request goes
 * either to an app-installed player listener or straight to TTSPlayer. Almost every public call
 * does nothing until init has run, and again after cleanup, because each one checks mInited.
 * Main-thread work runs through a Handler that first swaps in any listener queued while speech was
 * playing and then calls nativeCallback. When stream callbacks are on, the stream finish callback
 * parks its thread on mTTSObject until notifyTTSThread releases it, whether called directly or
 * through enableCallbackTTSStream or cleanup.
 */
package com.ellaza.mapdal;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

public final class TTSManager {
	private static final String TAG = "[TTSManger]";
	private static final int TTS_SUCCESS = 0;
	/**
	 * Fired by setTtsRole when no role enumerated from the engine has the requested table name; it
	 * stays held until it is replaced.
	 */
	private static OnTTsNotExistCallback g_onTTsNotExistCallback;
	
	/**
	 * Voice table indexed by the TTSRole constants: column 0 is the role name compared with
	 * TTSRoleDescription.getName(), column 1 is a voice-kind label.
	 */
	final static String[][] TtsType = {
		{"一峰","普通话男声"},
		{"晓燕","普通话女声"},
		{"","童声男声"},
		{"楠楠","童声女声"},
		{"晓倩","东北女声"},
		{"晓蓉","四川女声"},
		{"大龙","广东男声"},
		{"晓美","广东女声"},
		{"小峰","普通话男声"},
		{"小坤","普通话男声"},
		{"晓琳","普通话女声"},
		{"小强","普通话男声"},
		{"晓雪","普通话女声"},
		{"许多","普通话男声"},
		{"许久","普通话男声"},
	};
	
	/**
	 * Linear scan of column 0 where the first match wins, so a repeated name resolves to its
	 * lowest index; returns -1 when nothing matches, including for a null name, since equals(null)
	 * is false.
	 */
	public static int getTtsIndex(String name) {
		for (int i = 0; i < TtsType.length; i++) {
			if (TtsType[i][0].equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Only the upper bound is checked: any index at or past the table length returns an empty
	 * string instead of throwing.
	 */
	public static String getTtsName(int index) {
		if (index >= TtsType.length) {
			return "";
		} else {
			return TtsType[index][0];
		}
	}

	/**
	 * Same bound rule as getTtsName, but reads column 1.
	 */
	public static String getTtsType(int index) {
		if (index >= TtsType.length) {
			return "";
		} else {
			return TtsType[index][1];
		}
	}

	public static void setOnTTsNotExistCallback(
			OnTTsNotExistCallback onTTsNotExistCallback) {
		g_onTTsNotExistCallback = onTTsNotExistCallback;
	}


	/**
	 * setVolume and setStreamVolume both delegate to TTSPlayer.setStreamVolume, so they behave the
	 * same.
	 */
	public static void setVolume(int volume) {
		TTSPlayer.setStreamVolume(volume);
	}
	
	public static int getVolume() {
		return TTSPlayer.getStreamVolume();
	}
	
	public static void setFocusLossStrategy(int Strategy){
		TTSPlayer.setFocusLossStrategy(Strategy);
	}

	public static void setStreamVolume(int volume) {
		TTSPlayer.setStreamVolume(volume);
	}

	public static int getStreamVolume() {
		return TTSPlayer.getStreamVolume();
	}

	public static void setPlayerVolume(float leftVolume, float rightVolume) {
		TTSPlayer.setPlayerVolume(leftVolume, rightVolume);
	}

	/**
	 * Results are written into the caller's array instead of being returned.
	 */
	public static void getPlayerVolume(float[] volumes) {
		TTSPlayer.getPlayerVolume(volumes);
	}


	public static boolean isMediaPlaying() {
		return TTSPlayer.isMediaPlaying();
	}

	public static void pausePlay() {
		TTSPlayer.pausePlay();
	}

	public static void resumePlay() {
		TTSPlayer.resumePlay();
	}

	public class ErrorType {
		public static final int none = 0;
		public static final int fileError = 1;
		public static final int isPlaying = 2;
		public static final int initError = 3;
		public static final int otherError = 4;
	}

	/**
	 * Lets the app take over playback: while installed, each native request comes here instead of
	 * TTSPlayer, and the int from onPlaySoundInBackground is handed back to the native side
	 * unchanged.
	 */
	public interface TTSPlayerListener {
		void onPlayTTSText(String ttsText);

		void onPlaySound(String soundName);

		int onPlaySoundInBackground(String soundName);

		void onForceStop();
	}

	public interface TTSTextChangeListener {
		void onTTSTextChange(String ttsText);
	}

	/**
	 * The stream arrives as onStart, then chunks through onNewData, then onFinish; its format is
	 * the one getTTSStreamHeaderInfo reports.
	 */
	public interface TTSStreamDataChangeListener {
		void onStart();

		void onNewData(byte[] mData);

		void onFinish();
	}

	public static class TTSStreamHeaderInfo {
		public int sampleRate;
		public int bitsPerSample;
		public int numChannels;

		public TTSStreamHeaderInfo(int sampleRate, int bitsPerSample,
				int numChannels) {
			this.sampleRate = sampleRate;
			this.bitsPerSample = bitsPerSample;
			this.numChannels = numChannels;
		}
	}

	/**
	 * Each value equals a row index of TtsType, which is what setTTSRole expects.
	 */
	public static class TTSRole {
		public static final int Role_Chinese_male = 0;
		public static final int Role_Chinese_female = 1;
		public static final int Role_Child_male = 2;
		public static final int Role_Child_female = 3;
		public static final int Role_Northeast_female = 4;
		public static final int Role_Szechwan_female = 5;
		public static final int Role_Cantonese_male = 6;
		public static final int Role_Cantonese_female = 7;
		
		
		public static final int Role_XIAOFENG   = 8;
		public static final int Role_XIAOKUN    = 9;
		public static final int Role_XIAOLIN    = 10;
		public static final int Role_XIAOQIANG  = 11;
		public static final int Role_XIAOXUE    = 12;
		public static final int Role_XUDUO      = 13;
		public static final int Role_XUJIU      = 14;
	}

	public static class SoundPlayingStrategy {
		public static final int normal = 1;
		public static final int useSpeakerWhenBluetoothConnected = 2;
	}
	public static class FocusLossStrategy {
		public static final int stopVoice = 0;
		public static final int weakerVoice = 1;
	}

	public interface OnTTsNotExistCallback {
		void callBack();
	}

	/**
	 * The active playback listener; while null, native requests are played by TTSPlayer directly.
	 */
	private static TTSPlayerListener mPlayerListener = null;
	/**
	 * Listener queued by setListener while speech is still playing; the next main-thread handler
	 * message promotes it to mPlayerListener.
	 */
	private static TTSPlayerListener mAttemptPlayerListener = null;
	/**
	 * The role last set; it starts as a placeholder with a null file name, the same value
	 * resetRole restores.
	 */
	private static TTSRoleDescription mTtsRoleDescription = null;
	private static boolean mInited = false;
	private static Handler mHandler = null;
	private static long mDelayedDurationBeforePlayTTS = 0;
	private static long mDelayedDurationAfterPlayTTS = 0;
	private static TTSTextChangeListener mTextChangeListener = null;
	private static TTSStreamDataChangeListener mTTSStreamDataChangeListener = null;
	/**
	 * Monitor that guards mIsBlockTTSThread and parks the stream thread in onFinish.
	 */
	public static Object mTTSObject = new Object();
	private static boolean mIsBlockTTSThread = false;

	/**
	 * Registered on TTSPlayer by init. It reads the app stream listener at call time, so
	 * setTTSPcmDataChangeListener can swap it at any moment.
	 */
	private static TTSStreamDataChangeListener mInternalTTSStreamDataChangeListener = new TTSStreamDataChangeListener() {

		@Override
		public void onStart() {
			if (mTTSStreamDataChangeListener != null) {
				mTTSStreamDataChangeListener.onStart();
			}
		}

		@Override
		public void onFinish() {
			if (mTTSStreamDataChangeListener != null) {
				synchronized (mTTSObject) {
					mIsBlockTTSThread = true;
				}
				mTTSStreamDataChangeListener.onFinish();
				// After forwarding onFinish, the calling thread blocks until notifyTTSThread
				// clears the flag; the loop waits again after a spurious wakeup or an interrupt,
				// so interrupting the thread does not release it.
				synchronized (mTTSObject) {
					while (mIsBlockTTSThread) {
						try {
							mTTSObject.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		@Override
		public void onNewData(byte[] data) {
			if (mTTSStreamDataChangeListener != null) {
				mTTSStreamDataChangeListener.onNewData(data);
			}
		}
	};

	/**
	 * One-time setup: repeat calls are ignored until cleanup clears mInited. The no-argument
	 * Handler binds to the calling thread's Looper, and the stream listener is registered only
	 * after nativeInit.
	 */
	protected static void init(AudioManager am, int streamType) {
		if (!TTSManager.mInited) {
			TTSPlayer.init(am, streamType);
			TTSManager.mHandler = new Handler()
					{
						// The swap happens before nativeCallback so that any playback the callback
						// triggers already sees the new listener.
						public void handleMessage(Message msg) {
							if (TTSManager.mAttemptPlayerListener != null) {
								TTSManager.mPlayerListener = TTSManager.mAttemptPlayerListener;
								TTSManager.mAttemptPlayerListener = null;
							}
							TTSManager.nativeCallback();
						}
					};
			mTtsRoleDescription = new TTSRoleDescription(1,"默认",null,0);
			nativeInit(mInternalEventHandler);
			TTSPlayer.setTTSStreamDataChangeListener(mInternalTTSStreamDataChangeListener);
			mInited = true;
		}
	}

	/**
	 * A listener set while speech is still playing is queued instead of applied, and the
	 * main-thread handler promotes it later; if several are set during one playback, only the last
	 * is kept.
	 */
	public static void setListener(TTSPlayerListener listener) {
		NativeEnv.enforceMainThread();
		if (TTSPlayer.isTTSPlayingCompeleted())
			mPlayerListener = listener;
		else
			mAttemptPlayerListener = listener;
	}

	/**
	 * Ignored before init, so a listener set early is lost.
	 */
	public static void setTTSTextChangeListener(TTSTextChangeListener listener) {
		if (mInited) {
			mTextChangeListener = listener;
		}
	}


	public static void setOnAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener listener){
		TTSPlayer.setOnAudioFocusChangeListener(listener);
	}

	/**
	 * Posts an empty message with what 0 to the main-thread handler; it is dropped before init or
	 * after cleanup.
	 */
	private static void sendMessageToMainThread() {
		if ((mInited) && (mHandler != null)) {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Acts only while no app listener is installed, since TTSPlayer does the playback only in that
	 * case.
	 */
	private static void notifyAudioThread(boolean isStart) {
		if ((mInited) && (mPlayerListener == null))
			TTSPlayer.notifyAudioThread(isStart);
	}

	/**
	 * mInited is cleared first so calls made during teardown become no-ops, and any parked stream
	 * thread is released before native cleanup. The handler and role are left as they are; a later
	 * init rebuilds them.
	 */
	protected static void cleanup() {
		if (mInited) {
			mInited = false;
			notifyTTSThread();
			nativeCleanup();
			TTSPlayer.cleanup();
		}
	}

	/**
	 * Before init this returns an empty array rather than null.
	 */
	public static TTSRoleDescription[] enumTTSRoles() {
		if (mInited) {
			return nativeEnumTTSRoles();
		} else {
			return new TTSRoleDescription[0];
		}
	}

	public static TTSRoleDescription getRole() {
		if (mInited) {
			return mTtsRoleDescription;
		} else {
			return null;
		}
	}

	/**
	 * The native engine is switched first and only then the cached description; ttsRole must be
	 * non-null because its file name is read at once.
	 */
	public static void setRole(TTSRoleDescription ttsRole) {
		if (mInited) {
			nativeSetTTSRoleByFileName(ttsRole.getFileName());
			synchronized (mTtsRoleDescription) {
				mTtsRoleDescription = ttsRole;
			}
		}
	}

	/**
	 * A null file name goes to the native side, and the cache returns to the placeholder default.
	 */
	public static void resetRole() {
		if (mInited) {
			nativeSetTTSRoleByFileName(null);
			synchronized (mTtsRoleDescription) {
				mTtsRoleDescription = new TTSRoleDescription(1,"默认",null,0);
			}
		}
	}

	/**
	 * Before init this is always false; the event handler checks it before every play request.
	 */
	public static boolean isForceStop() {
		if (mInited) {
			return nativeIsForceStop();
		} else {
			return false;
		}
	}

	/**
	 * Milliseconds passed to Thread.sleep on the native callback thread before each spoken text; 0
	 * or a negative value disables the delay.
	 */
	public static void setDelayedDurationBeforePlayTTS(long duration) {
		mDelayedDurationBeforePlayTTS = duration;
	}

	public static void setDelayedDurationAfterPlayTTS(long duration) {
		mDelayedDurationAfterPlayTTS = duration;
	}

	public static void enableRequestAudioFocus(boolean enable){
		if(mInited){
			TTSPlayer.enableRequestAudioFocus(enable);
		}
	}

	public static void setDurationHint(int durationHint){
		if(mInited){
			TTSPlayer.setDurationHint(durationHint);
		}
	}

	public static void forceAbandonAudioFocus(){
		if(mInited){
			TTSPlayer.abandonAllAudioFocus();
		}
	}


	public static void appendContentToTTSText(String soundName) {
		if (mInited) {
			TTSPlayer.appendContentToTTSText(soundName);
		}
	}
	
	public static void setTTSPcmDataChangeListener(
			TTSStreamDataChangeListener listener) {
		mTTSStreamDataChangeListener = listener;
	}

	/**
	 * Toggling in either direction also releases a thread parked in the stream onFinish.
	 */
	public static void enableCallbackTTSStream(boolean enabled) {
		TTSPlayer.enableCallbackTTSStream(enabled);
		notifyTTSThread();
	}

	public static boolean isCallbackTTSStreamEnabled() {
		return TTSPlayer.isCallbackTTSStreamEnabled();
	}

	/**
	 * Fixed values, not queried from the engine: 16000 Hz, 16-bit, mono, so one second of PCM is
	 * 16000 * 2 * 1 = 32000 bytes.
	 */
	public static TTSStreamHeaderInfo getTTSStreamHeaderInfo() {
		int sampleRate = 16000;
		int sampleSizeInBits = 16;
		int channelCount = 1;
		return new TTSStreamHeaderInfo(sampleRate, sampleSizeInBits,
				channelCount);
	}

	/**
	 * Notifies only when a thread actually parked; the flag is cleared under the lock so the
	 * waiter's loop ends, and a call with no waiter does nothing.
	 */
	public static void notifyTTSThread() {
		synchronized (mTTSObject) {
			if (mIsBlockTTSThread) {
				mIsBlockTTSThread = false;
				mTTSObject.notifyAll();
			}
		}
	}

	public static void setSoundPlayingStrategy(int strategy) {
		TTSPlayer.setSoundPlayingStrategy(strategy);
	}

	public static int getSoundPlayingStrategy() {
		return TTSPlayer.getSoundPlayingStrategy();
	}

	
	/**
	 * The boolean result of setTtsRole is discarded here.
	 */
	public static void setTTSRole(int parm) {
			setTtsRole(parm);
	}
	
	/**
	 * Finds the engine role whose name equals column 0 of the given row, taking the first match
	 * among enumerated roles. It returns false before init or when out of range, and true
	 * otherwise, even when no role matched. For example, index 1 looks for a role named
	 * TtsType[1][0]; if none exists, the default role is restored and g_onTTsNotExistCallback
	 * fires.
	 */
	private static boolean setTtsRole(int index) {
		if (!mInited) {
			return false;
		}
		if (index < 0 || index >= TtsType.length) {
			return false;
		}
		TTSRoleDescription[] rolds = enumTTSRoles();
		TTSRoleDescription itrole = null;
		for (TTSRoleDescription role : rolds) {
			if (TtsType[index][0].equals(role.getName())) {
				itrole = role;
				break;
			}
		}
		if (null == itrole) {
			resetRole();
			if (null != g_onTTsNotExistCallback)
				g_onTTsNotExistCallback.callBack();
		} else {
			setRole(itrole);
			// For the role named TtsType[6][0], one extra engine parameter is set after the role
			// switch.
			if (itrole.getName().equals("大龙")) {
				setTTsParm(0x500, 0x38);
			}
		}

		return true;
	}
	
	/**
	 * Raw passthrough; the return value is whatever the native side gives.
	 */
	public static int setTTsParm(int Param, int value) {
		return  nativeSetTTsParm(Param, value);
	}
	
  public static void forceStop() {
  	nativeForceStop();
  }
	


	private static native void nativeInit(InternalEventHandler eventHandler);

	private static native void nativeCleanup();


	private static native void nativePlayTTSText(String ttsText);

	private static native TTSRoleDescription[] nativeEnumTTSRoles();


	private static native void nativeSetTTSRoleByFileName(String text);


	private static native boolean nativeIsForceStop();

	private static native void nativeSetInternalListener(InternalEventHandler listener);

	private static native void nativeForceStop();

	private static native int nativeSetTTsParm(int param, int value);

	private interface InternalEventHandler {
		public void onPlayTTSText(String ttsText);

		public void onPlaySound(String soundName);

		public int onPlaySoundInBackground(String soundName);

		public void onForceStop();
	}

	/**
	 * Receives native requests. Each play path checks isForceStop first and drops the request when
	 * it is set, while onForceStop is always forwarded.
	 */
	private static InternalEventHandler mInternalEventHandler = 
			new InternalEventHandler() {
				@Override
				public void onPlayTTSText(String ttsText) {
					// Both delays block the calling thread, so they lengthen every spoken text by
					// their total.
					if (mDelayedDurationBeforePlayTTS > 0) {
						try {
							Thread.sleep(mDelayedDurationBeforePlayTTS);
						} catch (InterruptedException e) {
						}
					}
					
					if (isForceStop()) {
						return;
					}
					// The text listener hears the text before playback starts, even when the app
					// player listener handles it.
					if (mTextChangeListener != null) {
						mTextChangeListener.onTTSTextChange(ttsText);
					}
					if (mPlayerListener != null)
						mPlayerListener.onPlayTTSText(ttsText);
					else {
						TTSPlayer.playTTSText(ttsText);
					}
					// The after-delay runs whichever path played the text.
					if (mDelayedDurationAfterPlayTTS > 0) {
						try {
							Thread.sleep(mDelayedDurationAfterPlayTTS);
						} catch (InterruptedException e) {
						}
					}
				}

				@Override
				public void onPlaySound(String soundName) {
					if (isForceStop()) {
						return;
					}
					if (mPlayerListener != null)
						mPlayerListener.onPlaySound(soundName);
					else
						TTSPlayer.playSound(soundName);
				}

				@Override
				public int onPlaySoundInBackground(String soundName)
				{
					// A stopped engine gets 0 back.
					if (isForceStop()) {
						return 0;
					}
					if (mPlayerListener != null)
						return mPlayerListener.onPlaySoundInBackground(soundName);
					else
						return TTSPlayer.playSoundInBackground(soundName);
				}

				@Override
				public void onForceStop() {
					if (mPlayerListener != null)
						mPlayerListener.onForceStop();
					else
						TTSPlayer.forceStop();
				}
	};

	private static native void nativeCallback();

}
