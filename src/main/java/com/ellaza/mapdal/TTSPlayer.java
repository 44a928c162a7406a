/*
 * Plays navigation audio on Android through three outputs. The first is a MediaPlayer for short
 * files that blocks the caller until playback ends. The second is a MediaPlayer that prepares and
 * plays asynchronously. The third is an AudioTrack that streams 16 kHz mono 16-bit PCM byte
 * arrays. init must run first and builds the players and their listeners; cleanup stops and
 * releases them so init can run again. Each play path requests audio focus, and a counter normally
 * abandons the system focus only when the last holder finishes. The blocking path waits on
 * mSynObject, and the completion and error listeners, notifyAudioThread and forceStop wake it by
 * setting mNotifyThread.
 */
package com.ellaza.mapdal;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@Internal
public final class TTSPlayer {
	
	public static native void nativePlayTTSText(String text);
	
	public static native void nativeSetTTSRole(int role);
	
	public static native void nativeEnableCallbackTTSStream(boolean enable);

	public static native void nativeSetTTSStreamDataChangeListener(TTSManager.TTSStreamDataChangeListener listener);
	
	public static native boolean nativeIsCallbackTTSStreamEnabled();
	
	public static final String TAG = "[TTSPlayer]";

	public static final String SUFFIX_PNG = ".png";

	public static final String SUFFIX_OGG = ".ogg";

	/**
	 * Passed as the duration hint on every focus request; setDurationHint changes it only after
	 * init.
	 */
	public static int mDurationHint = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;

	public static int mStreamType = AudioManager.STREAM_MUSIC;

	/**
	 * Chooses what onFocusLoss and onFocusGain do; init resets it to weakerVoice, so a value set
	 * before the first init is overwritten.
	 */
	public static int mFocusLossStrategy;

	/**
	 * Compared with the requested mode in setSoundPlayingStrategy so that AudioManager.setMode
	 * runs only on a change.
	 */
	public static int mSoundPlayingStrategy = 1;
	
	/**
	 * Number of focus grants not yet given back; the system focus is abandoned when it drops to
	 * zero.
	 */
	public static int mAudioFocusCounter;

	public static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;

	public static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

	public static final int AUDIO_MODE = AudioTrack.MODE_STREAM;

	public static final int FREQUENCE = 16000;

	public static int mBufferSize;

	public static MediaPlayer mMediaPlayer;

	public static MediaPlayer mBackgroundMediaPlayer;

	public static AudioTrack mAudioTrack;

	public static boolean isEnableSound;

	public static boolean mInited;

	public static boolean mEnableRequestAudioFocus = true;

	/**
	 * Cleared by notifyAudioThread(false); while false, playSound returns without playing, and a
	 * playSound that has already started does not wait.
	 */
	public static volatile boolean mNeedPlaySound = true;

	/**
	 * Lock and monitor for the blocking wait in playSound; mNotifyThread and the completion flag
	 * are changed under it.
	 */
	public static final Object mSynObject = new Object();

	/**
	 * False only while a playSound caller is waiting on mSynObject. Whoever wakes it sets this
	 * true, which ends the wait loop and prevents a second notify.
	 */
	public static volatile boolean mNotifyThread = true;

	public static MediaPlayer.OnCompletionListener mOnCompletionListener;

	public static MediaPlayer.OnErrorListener mOnErrorListener;

	public static AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener;

	/**
	 * True from prepareAsync until the background player is prepared or fails, so
	 * playSoundInBackground refuses to start another file meanwhile.
	 */
	public static boolean mBackgroundSoundPrepared;

	public static AudioManager mAudioManager;

	/**
	 * Requested volumes in 0..1. onFocusLoss halves only what is applied to the players and leaves
	 * these values, so onFocusGain can restore them.
	 */
	public static float mLeftVolume = 1.0f;
	public static float mRightVolume = 1.0f;

	/**
	 * Suffix added to every text passed to playTTSText; null means none.
	 */
	public static String mAppendTailText;

	/**
	 * Does nothing after the first successful call until cleanup clears mInited.
	 */
	public static void init(AudioManager audioManger, int streamType) {
		if (!mInited) {
			mAudioManager = audioManger;
			mStreamType = streamType;
			mFocusLossStrategy = TTSManager.FocusLossStrategy.weakerVoice;

			mBufferSize = AudioTrack.getMinBufferSize(FREQUENCE, CHANNEL_CONFIG, AUDIO_ENCODING);
			try {
				// Example: if the minimum were 1280 bytes, three times that is 3840, so the
				// 8000-byte floor is used. A failed constructor leaves mAudioTrack null, which
				// play checks.
				mAudioTrack = new AudioTrack(mStreamType, FREQUENCE, CHANNEL_CONFIG, AUDIO_ENCODING, Math.max(mBufferSize * 3,
						8000), AUDIO_MODE);
			} catch (Exception e) {
			}

			// Every loss kind goes to onFocusLoss and every gain kind to onFocusGain; other values
			// are ignored.
			mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
				public void onAudioFocusChange(int focusChange) {
					switch (focusChange) {
					case (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK):
						onFocusLoss();
						break;
					case (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT):
						onFocusLoss();
						break;
					case (AudioManager.AUDIOFOCUS_LOSS):
						onFocusLoss();
						break;
					case (AudioManager.AUDIOFOCUS_GAIN):
						onFocusGain();
						break;
					case (AudioManager.AUDIOFOCUS_GAIN_TRANSIENT):
						onFocusGain();
						break;
					case (AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK):
						onFocusGain();
						break;
					}
				}
			};

			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setAudioStreamType(mStreamType);
			mMediaPlayer.setVolume(mLeftVolume, mRightVolume);

			// Wakes the playSound caller blocked on mSynObject, then returns the focus that
			// playSound took.
			mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					synchronized (mSynObject) {
						if (!mNotifyThread) {
							mSynObject.notifyAll();
							mNotifyThread = true;
							mIsTTSPlayingCompleted = true;
						}
					}
					abandonAudioFocus();
				}
			};

			// Same wake-up as on completion; returning true marks the error as handled, so no
			// completion callback follows.
			mOnErrorListener = new MediaPlayer.OnErrorListener() {
				public boolean onError(MediaPlayer mp, int what, int extra) {
					synchronized (mSynObject) {
						if (!mNotifyThread) {
							mSynObject.notifyAll();
							mNotifyThread = true;
							mIsTTSPlayingCompleted = true;
						}
					}
					abandonAudioFocus();
					return true;
				}
			};

			mBackgroundMediaPlayer = new MediaPlayer();
			// Starts the background sound once async preparation finishes, unless a force stop was
			// requested meanwhile; either way the busy flag is cleared.
			mBackgroundMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					if (TTSManager.isForceStop()) {
						mBackgroundSoundPrepared = false;
						return;
					}
					mp.start();
					mBackgroundSoundPrepared = false;
				}
			});
			mBackgroundMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				
				public boolean onError(MediaPlayer mp, int what, int extra) {
					abandonAudioFocus();
					mBackgroundSoundPrepared = false;
					return true;
				}
			});
			mBackgroundMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				public void onCompletion(MediaPlayer mp) {
					abandonAudioFocus();
				}
			});

			mNeedPlaySound = true;
			mNotifyThread = true;
			mInited = true;
		}
	}
	
	/**
	 * False only while playSound waits for the blocking player; read through
	 * isTTSPlayingCompeleted.
	 */
	public static volatile boolean mIsTTSPlayingCompleted = true;

	public static void cleanup() {
		if (mInited) {
			// Cleared first so that a later init rebuilds everything. forceStop wakes any waiting
			// playSound and drops all focus before the players are released.
			mInited = false;
			forceStop();
			if (mAudioTrack != null) {
				mAudioTrack.release();
				mAudioTrack = null;
			}
			if (mMediaPlayer != null) {
				try {
					mMediaPlayer.release();
					mMediaPlayer = null;
				} catch (Exception e) {
				}
			}
			if (mBackgroundMediaPlayer != null) {
				try {
					mBackgroundMediaPlayer.release();
					mBackgroundMediaPlayer = null;
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Example: with tail text "!" set, "Turn left" is sent to native code as "Turn left!".
	 */
	public static void playTTSText(String text) {
		if (mAppendTailText == null) {
			nativePlayTTSText(text);
		} else {
			StringBuilder builder = new StringBuilder(text);
			nativePlayTTSText(builder.append(mAppendTailText).toString());
		}
	}

	/**
	 * Passing false stops the blocking player and wakes its waiting caller; passing true only
	 * re-enables later playback.
	 */
	public static void notifyAudioThread(boolean needPlaySound) {
		if (mInited) {
			mNeedPlaySound = needPlaySound;
			if (!mNeedPlaySound) {
				synchronized (mSynObject) {
					if (mMediaPlayer.isPlaying()) {
						mMediaPlayer.stop();
					}
					if (!mNotifyThread) {
						mSynObject.notifyAll();
						mNotifyThread = true;
					}
					mIsTTSPlayingCompleted = true;
				}
			}
		}
	}

	/**
	 * Plays an absolute file path or an asset name and blocks the calling thread until playback
	 * completes, fails or is stopped.
	 */
	public static void playSound(String path) {
		if (!isEnableSound) {
			return;
		}
		if (!mInited) {
			mIsTTSPlayingCompleted = true;
			return;
		}
		int focusRequestResult = requestAudioFocus();
		// Focus is given back here only if it was granted, which keeps the counter balanced.
		if (mMediaPlayer == null || !mNeedPlaySound || focusRequestResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			if (focusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				abandonAudioFocus();
			}
			return;
		}

		try {
			mMediaPlayer.reset();
			mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
			mMediaPlayer.setOnErrorListener(mOnErrorListener);
			mMediaPlayer.setAudioStreamType(mStreamType);
			mMediaPlayer.setVolume(mLeftVolume, mRightVolume);
			// A leading slash means a file system path; any other string is resolved through
			// getAssetFile.
			if (path.startsWith("/")) {
				FileInputStream fis = new FileInputStream(path);
				try {
					mMediaPlayer.setDataSource(fis.getFD());
				} finally {
					fis.close();
				}
			} else {
				AssetFileDescriptor fd = getAssetFile(path);
				if (fd == null) {
					throw new FileNotFoundException(path);
				}
				try {
					mMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				} finally {
					fd.close();
				}
			}
			// Force stop is checked before and after the synchronous prepare, so a stop that
			// arrives during either step skips playback and returns the focus.
			if (TTSManager.isForceStop()) {
				abandonAudioFocus();
				return;
			}
			mMediaPlayer.prepare();
			if (TTSManager.isForceStop()) {
				abandonAudioFocus();
				return;
			}
			/** 等待播放完成 */
			synchronized (mSynObject) {
				// start runs while holding the lock, so the completion or error listener, which
				// also takes the lock, cannot signal before mNotifyThread is set false and the
				// wait begins.
				mMediaPlayer.start();
				// mNeedPlaySound is checked again under the lock because notifyAudioThread(false)
				// may have run before the lock was taken. The loop also absorbs spurious wake-ups.
				if (mNeedPlaySound) {
					mIsTTSPlayingCompleted = false;
					mNotifyThread = false;
					while (!mNotifyThread) {
						mSynObject.wait();
					}
				}
			}
		} catch (IOException e) {
			// Focus is returned on I/O failures; on an interrupt the method just stops waiting.
			abandonAudioFocus();
		} catch (InterruptedException e) {
		}
		mIsTTSPlayingCompleted = true;
	}

	/**
	 * Returns null instead of throwing when the asset cannot be opened, which lets getAssetFile
	 * try the next suffix.
	 */
	public static AssetFileDescriptor openAssetFile(AssetManager manager, String name) {
		AssetFileDescriptor fd = null;
		try {
			fd = manager.openFd(name);
		} catch (IOException e) {
			return null;
		}
		return fd;
	}

	public static AssetFileDescriptor getAssetFile(String path) {
		// A name without a .png/.ogg suffix is looked up under navicore/, first as .png, then as .ogg
		AssetManager assetManager = NativeEnv.getContext().getAssets();
		String name = null;
		// Names already ending in .png or .ogg are opened as given from the asset root.
		if (path.endsWith(SUFFIX_PNG) || path.endsWith(SUFFIX_OGG)) {
			try {
				name = path;
				return assetManager.openFd(name);
			} catch (IOException e) {
				return null;
			}
		} else {
			String assetsName = "navicore";
			StringBuilder builder = new StringBuilder();
			name = builder.append(assetsName).append("/").append(path).append(SUFFIX_PNG).toString();
			AssetFileDescriptor fd = openAssetFile(assetManager, name);
			if (fd == null) {
				// Example: "navicore/turn.png" loses its four-character suffix and becomes
				// "navicore/turn.ogg".
				name = name.substring(0, name.length() - SUFFIX_PNG.length()) + SUFFIX_OGG;
				fd = openAssetFile(assetManager, name);
			}
			return fd;
		}
	}

	/**
	 * Streams raw PCM through the AudioTrack. At 16000 mono 16-bit samples per second, 32000 bytes
	 * last one second.
	 */
	public static void play(byte[] data) {
		if (!isEnableSound) {
			return;
		}
		if (!mInited) {
			return;
		}
		int focusRequestResult = requestAudioFocus();
		// Playback needs a track that init built successfully and a granted focus; otherwise only
		// a granted focus is given back.
		if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED
				&& focusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			try {
				mAudioTrack.play();
				int index = 0;
				while (index < data.length) {
					int writeResult = mAudioTrack.write(data, index, data.length - index);
					// Write may accept only part of the array, so a positive result advances by
					// the bytes accepted and the loop writes again. Example: a 10000-byte array
					// taken as 8000 then 2000 needs two writes. With focus granted, a zero or
					// negative result ends the loop.
					if (writeResult > 0) {
						index += writeResult;
					} else {
						if (focusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
							try {
								Thread.sleep(1l);
							} catch (InterruptedException e) {
							}
						} else {
							break;
						}
					}
				}
			} catch (IllegalStateException e) {
			} finally {
				// Returns the focus even when the track throws IllegalStateException.
				abandonAudioFocus();
			}
		} else if (focusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			abandonAudioFocus();
		}
	}

	/**
	 * Returns 0 when preparation was started or skipped by a force stop, 1 for a missing file or
	 * bad argument, 4 for other I/O errors, 2 when the player is busy or focus was refused, and 3
	 * before init. It does not wait for playback.
	 */
	public static int playSoundInBackground(String path) {
		if (mInited) {
			int focusRequestResult = requestAudioFocus();
			if (!mBackgroundMediaPlayer.isPlaying() && !mBackgroundSoundPrepared
					&& focusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				try {
					mBackgroundMediaPlayer.reset();
					mBackgroundMediaPlayer.setVolume(mLeftVolume, mRightVolume);
					mBackgroundMediaPlayer.setAudioStreamType(mStreamType);
					if (path.startsWith("/")) {
						FileInputStream fis = new FileInputStream(path);
						try {
							mBackgroundMediaPlayer.setDataSource(fis.getFD());
						} finally {
							fis.close();
						}
					} else {
						AssetFileDescriptor fd = getAssetFile(path);
						if (fd == null) {
							throw new FileNotFoundException(path);
						}
						try {
							mBackgroundMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
						} finally {
							fd.close();
						}
					}
					if (TTSManager.isForceStop()) {
						return 0;
					}
					// Preparation finishes in a callback, which starts playback; the flag keeps
					// further calls out until then.
					mBackgroundMediaPlayer.prepareAsync();
					mBackgroundSoundPrepared = true;
					return 0;
				} catch (FileNotFoundException e) {
					return 1;
				} catch (IllegalArgumentException e) {
					return 1;
				} catch (IOException e) {
					return 4;
				}
			} else {
				if (focusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
					abandonAudioFocus();
				}
				return 2;
			}
		} else {
			return 3;
		}
	}

	public static boolean isTTSPlayingCompeleted() {
		return mIsTTSPlayingCompleted;
	}

	/**
	 * Saves the PCM bytes as welcome.wav in the native root directory, replacing any earlier file.
	 * A fixed 44-byte header describes the same format the AudioTrack plays.
	 */
	public static void writeFile(byte[] data) {
		byte[] headbyte = new byte[44];
		int len = data.length;
		headbyte[0] = 'R';
		headbyte[1] = 'I';
		headbyte[2] = 'F';
		headbyte[3] = 'F';
		// The RIFF size counts everything after its own field, which is 36 more header bytes plus
		// the data, written little-endian. Example: 1000 data bytes give 1036, written as 0x0C,
		// 0x04, 0, 0.
		headbyte[4] = (byte)((len+36) & 0xff); 
		headbyte[5] = (byte)(((len+36)>>8) & 0xff); 
		headbyte[6] = (byte)(((len+36)>>16) & 0xff); 
		headbyte[7] = (byte)(((len+36)>>24) & 0xff); 
		headbyte[8] = 'W';
		headbyte[9] = 'A';
		headbyte[10] = 'V'; 
		headbyte[11] = 'E'; 
		headbyte[12] = 'f';  //FMT Chunk
		headbyte[13] = 'm';
		headbyte[14] = 't';
		headbyte[15] = ' '; //Subchunk1ID
		headbyte[16] = 16;  //Subchunk1Size 4 bytes
		headbyte[17] = 0;
		headbyte[18] = 0;
		headbyte[19] = 0;
		headbyte[20] = 1;   //AudioFormat, PCM = 1
		headbyte[21] = 0;   
		headbyte[22] = 1;   //NumChannels, Mono = 1
		headbyte[23] = 0;     
		headbyte[24] = (byte) 0x80;  //SampleRate, 16000
		headbyte[25] = 0x3e;
		headbyte[26] = 0x00; 
		headbyte[27] = 0x00;
		headbyte[28] = 0x00;  //ByteRate
		headbyte[29] = 0x7d; 
		headbyte[30] = 0x00;
		headbyte[31] = 0x00;
		// Bytes per sample frame: one channel times 16 bits divided by 8 gives 2.
		headbyte[32] = (byte) (1 * 16 / 8); // Block Align 
		headbyte[33] = 0x00; 
		headbyte[34] = 16;  // bits per sample 
		headbyte[35] = 0x00;  
		    //Data chunk 
		headbyte[36] = 'd'; 
		headbyte[37] = 'a'; 
		headbyte[38] = 't'; 
		headbyte[39] = 'a'; 
		// The data chunk size is the PCM length alone, in the same little-endian order.
		headbyte[40] = (byte) (len & 0xff); 
		headbyte[41] = (byte) ((len >> 8) & 0xff); 
		headbyte[42] = (byte) ((len >> 16) & 0xff); 
		headbyte[43] = (byte) ((len >> 24) & 0xff); 
		
		FileOutputStream fOut = null; 
		String absPath = NativeEnv.getRootDirectory() + "/" + "welcome.wav";

		File f = new File(absPath); 

		try { 
			fOut = new FileOutputStream(f); 
			fOut.write(headbyte); 
			fOut.write(data);
			fOut.flush();
			// The finally block also closes the stream when a write throws before this point.
			fOut.close(); 
		} catch (Exception e) { 
			e.printStackTrace(); 
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Clamps each side into 0..1; a negative value or NaN fails the greater-than-zero test and
	 * becomes 0. Example: (1.5, -0.2) becomes (1.0, 0). Only the blocking player is updated now;
	 * the background player takes the values on its next playSoundInBackground.
	 */
	public static void setPlayerVolume(float leftVolume, float rightVolume) {
		if (mMediaPlayer == null) {
			return;
		}
		if (!(leftVolume > 0)) {
			leftVolume = 0;
		}
		if (!(rightVolume > 0)) {
			rightVolume = 0;
		}
		mLeftVolume = leftVolume > 1.0f ? 1.0f : leftVolume;
		mRightVolume = rightVolume > 1.0f ? 1.0f : rightVolume;
		mMediaPlayer.setVolume(mLeftVolume, mRightVolume);
	}

	/**
	 * The caller supplies an array of at least two elements; index 0 receives left and index 1
	 * receives right.
	 */
	public static void getPlayerVolume(float[] volumeLR) {
		volumeLR[0] = mLeftVolume;
		volumeLR[1] = mRightVolume;
	}

	public static void enableSound(boolean isEnable) {
		isEnableSound = isEnable;
	}

	/**
	 * Stops all three outputs, wakes a waiting playSound and drops every outstanding focus grant
	 * at once. Exceptions from players in a state that does not allow stopping are ignored.
	 */
	public static void forceStop() {
		if (mAudioTrack != null) {
			if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
				try {
					// flush discards queued PCM so that stop does not play out the remainder.
					mAudioTrack.flush();
					mAudioTrack.stop();
				} catch (IllegalStateException e) {
				}
			}
		}
		if (mMediaPlayer != null) {
			try {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
				}
			} catch (Exception e) {
			}
			synchronized (mSynObject) {
				if (!mNotifyThread) {
					mSynObject.notifyAll();
					mNotifyThread = true;
				}
				mIsTTSPlayingCompleted = true;
			}
		}
		if (mBackgroundMediaPlayer != null) {
			try {
				if (mBackgroundMediaPlayer.isPlaying()) {
					mBackgroundMediaPlayer.stop();
				}
			} catch (Exception e) {
			}
		}
		abandonAllAudioFocus();
	}

	/**
	 * With weakerVoice both players drop to half the stored volume, so 0.8 becomes 0.4; with
	 * stopVoice everything is stopped. Other strategies do nothing.
	 */
	public static void onFocusLoss() {
		if (mFocusLossStrategy == TTSManager.FocusLossStrategy.weakerVoice) {
			if (mMediaPlayer != null) {
				mMediaPlayer.setVolume(mLeftVolume / 2.0f, mRightVolume / 2.0f);
			}
			if (mBackgroundMediaPlayer != null) {
				mBackgroundMediaPlayer.setVolume(mLeftVolume / 2.0f, mRightVolume / 2.0f);
			}
		} else if (mFocusLossStrategy == TTSManager.FocusLossStrategy.stopVoice) {
			forceStop();
		}
	}

	/**
	 * Reapplies the stored volumes to undo the halving; stopVoice has no gain handling, so stopped
	 * sounds are not restarted.
	 */
	public static void onFocusGain() {
		if (mFocusLossStrategy == TTSManager.FocusLossStrategy.weakerVoice) {
			if (mMediaPlayer != null) {
				mMediaPlayer.setVolume(mLeftVolume, mRightVolume);
			}
			if (mBackgroundMediaPlayer != null) {
				mBackgroundMediaPlayer.setVolume(mLeftVolume, mRightVolume);
			}
		}
	}

	/**
	 * When requests are disabled, a grant is reported without incrementing the counter.
	 */
	public static int requestAudioFocus() {
		if (mEnableRequestAudioFocus) {
			int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener, mStreamType, mDurationHint);
			if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				mAudioFocusCounter++;
			}
			return result;
		} else {
			return AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
		}
	}

	/**
	 * Example: two overlapping sounds raise the counter to 2; the first to finish lowers it to 1,
	 * and only the second abandons the system focus. Calls made at zero are ignored.
	 */
	public static void abandonAudioFocus() {
		if (mAudioFocusCounter > 0) {
			mAudioFocusCounter--;
			if (mAudioFocusCounter == 0) {
				mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
			}
		}
	}

	/**
	 * Releases every grant at once, however many plays hold one.
	 */
	public static void abandonAllAudioFocus() {
		if (mAudioFocusCounter > 0) {
			mAudioFocusCounter = 0;
			mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
		}
	}
	
	/**
	 * Only a change calls setMode: normal selects MODE_NORMAL, useSpeakerWhenBluetoothConnected
	 * selects MODE_IN_COMMUNICATION, and any other value is stored without changing the mode.
	 */
	public static void setSoundPlayingStrategy(int mode) {
		if (mSoundPlayingStrategy != mode) {
			mSoundPlayingStrategy = mode;
			switch (mSoundPlayingStrategy) {
			case TTSManager.SoundPlayingStrategy.normal:
				mAudioManager.setMode(AudioManager.MODE_NORMAL);
				break;

			case TTSManager.SoundPlayingStrategy.useSpeakerWhenBluetoothConnected:
				mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
				break;
			}
		}
	}
	
	public static int getSoundPlayingStrategy() {
		return mSoundPlayingStrategy;
	}

	/**
	 * Ignored before init, as setDurationHint is.
	 */
	public static void enableRequestAudioFocus(boolean enable) {
		if (mInited) {
			mEnableRequestAudioFocus = enable;
		}
	}

	/**
	 * The replacement is used by later focus requests and abandons; init overwrites it if called
	 * afterwards for the first time.
	 */
	public static void setOnAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener listener) {
		mOnAudioFocusChangeListener = listener;
	}

	public static void setDurationHint(int durationHint) {
		if (mInited) {
			mDurationHint = durationHint;
		}
	}

	public static void setFocusLossStrategy(int focusLossStrategy) {
		mFocusLossStrategy = focusLossStrategy;
	}

	public static void setTTSRole(int roleIndex) {
		if (mInited) {
			nativeSetTTSRole(roleIndex);
		}
	}

	/**
	 * Returns -1 when init has not supplied an AudioManager.
	 */
	public static int getStreamVolume() {
		if (mAudioManager != null) {
			return mAudioManager.getStreamVolume(mStreamType);
		}
		return -1;
	}

	/**
	 * adjustStreamVolume moves one step per call and shows the system volume UI. Example: going
	 * from 5 toward 8, one call gives 6.
	 */
	public static void setStreamVolume(int value) {
		int currentVolume = getStreamVolume();
		if (value != currentVolume && mAudioManager != null) {
			int direction = 0;
			if (currentVolume > value) {
				direction = AudioManager.ADJUST_LOWER;
			} else if (currentVolume < value) {
				direction = AudioManager.ADJUST_RAISE;
			}
			mAudioManager.adjustStreamVolume(mStreamType, direction, AudioManager.FLAG_SHOW_UI);
		}
	}

	public static void setTTSStreamDataChangeListener(TTSManager.TTSStreamDataChangeListener listener) {
		nativeSetTTSStreamDataChangeListener(listener);
	}

	public static void enableCallbackTTSStream(boolean enable) {
		nativeEnableCallbackTTSStream(enable);
	}

	public static boolean isCallbackTTSStreamEnabled() {
		return nativeIsCallbackTTSStreamEnabled();
	}

	public static void appendContentToTTSText(String content) {
		mAppendTailText = content;
	}

	public static void pausePlay() {
		try {
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
			}
			if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying()) {
				mBackgroundMediaPlayer.pause();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls start on both players without checking their state; an IllegalStateException is
	 * printed and skips any remaining call.
	 */
	public static void resumePlay() {
		try {
			if (mMediaPlayer != null) {
				mMediaPlayer.start();
			}
			if (mBackgroundMediaPlayer != null) {
				mBackgroundMediaPlayer.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True if either player reports playing; a player in an invalid state leaves its flag false.
	 */
	public static boolean isMediaPlaying() {
		boolean isSoundPlaying = false;
		boolean isMusicPlaying = false;

		try {
			if (mMediaPlayer != null) {
				isSoundPlaying = mMediaPlayer.isPlaying();
			}
			if (mBackgroundMediaPlayer != null) {
				isMusicPlaying = mBackgroundMediaPlayer.isPlaying();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		return isSoundPlaying || isMusicPlaying;
	}
}
