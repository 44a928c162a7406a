/*
 * Forwards gyroscope samples and startup settings from Java to native code. A sample reported on a
 * thread other than the one NativeEnv reports as the main thread goes straight to nativeCallback
 * on the caller's thread. A sample reported on the main thread is queued to a worker thread,
 * started on first need, whose Handler makes the native call. onDataChanged drops samples until
 * init sets mInited; cleanup clears it, asks the worker to quit and waits for it.
 */
package com.ellaza.mapdal;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class GyroscopeManager {

	public static final String TAG = "[GyroscopeManager]";

	public static final int MESSAGE_UPDATE = 0x0;
	public static final int MESSAGE_EXIT = 0x1;

	/**
	 * Read on the caller's thread and on the worker thread; volatile lets them see changes made by
	 * init or cleanup.
	 */
	public volatile static boolean mInited = false;
	public static final Object SYNC = new Object();
	public static Thread mDaemonThread;

	/**
	 * Built by DaemonThread.run under SYNC, so it stays null for a short time after the worker
	 * starts; a main-thread sample arriving then is not queued.
	 */
	public static Handler mHandler;

	public static void cleanup() {
		if (mInited) {
			// Cleared before taking SYNC, so a worker that builds its Handler after this point
			// sees false in its own check and quits without help.
			mInited = false;
			// Under SYNC the Handler is either already built and gets MESSAGE_EXIT here, or not
			// yet built and the worker sends the exit itself.
			synchronized (SYNC) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(MESSAGE_EXIT);
				}
			}

			if (mDaemonThread != null) {
				try {
					// Returns once the worker's looper has quit; messages queued ahead of
					// MESSAGE_EXIT are handled before that.
					mDaemonThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mDaemonThread = null;
			}
		}
	}

	native public static void nativeCallback(boolean dirSwitch, int deltaTime,
			int temperature, double speed, double gyroOutX, double gyroOutY,
			double gyroOutZ);

	public static void init() {
		if (!mInited) {
			mInited = true;
		}
	}

	public static void onDataChanged(GyroscopeData data) {
		if (mInited) {
			// Only main-thread calls are handed to the worker; calls from other threads reach
			// native code directly.
			if (Thread.currentThread().getId() != NativeEnv.getMainThreadId()) {
				nativeCallback(data.dirSwitch, data.deltaTime,
						data.temperature, data.speed, data.gyroOutX,
						data.gyroOutY, data.gyroOutZ);
			} else {
				if (mDaemonThread == null) {
					startDaemonThread();
				}
				if (mHandler != null) {
					Message msg = mHandler.obtainMessage();
					msg.what = MESSAGE_UPDATE;
					msg.obj = data;
					mHandler.sendMessage(msg);
				}
			}
		}
	}

	public static void startDaemonThread() {
		synchronized (SYNC) {
			if (mDaemonThread == null) {
				mDaemonThread = new DaemonThread();
				mDaemonThread.start();
			}
		}
	}

	public static class DaemonThread extends Thread {
		private DaemonThread() {
		}

		@SuppressLint("HandlerLeak")
		@Override
		public void run() {
			// Must come before the Handler is constructed, since the Handler binds to this
			// thread's Looper.
			Looper.prepare();
			synchronized (SYNC) {
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case MESSAGE_UPDATE:
						GyroscopeData data = (GyroscopeData) msg.obj;
						nativeCallback(data.dirSwitch, data.deltaTime,
								data.temperature, data.speed, data.gyroOutX,
								data.gyroOutY, data.gyroOutZ);
						break;
					case MESSAGE_EXIT:
						Looper.myLooper().quit();
						break;
					}
				}
			};
			// Covers cleanup having run before this Handler existed, when it had nothing to send
			// the exit message to.
			if (!mInited) {
				mHandler.sendEmptyMessage(MESSAGE_EXIT);
			}
			}
			// Handles queued messages on this thread until MESSAGE_EXIT quits the looper.
			Looper.loop();
		}
	}

	public static class GyroscopeData {
		public boolean dirSwitch;
		public int deltaTime;
		public int temperature;
		public double speed;
		public double gyroOutX;
		public double gyroOutY;
		public double gyroOutZ;

		public GyroscopeData(boolean dirSwitch, int deltaTime,
				int temperature, double speed, double gyroOutX,
				double gyroOutY, double gyroOutZ) {
			this.dirSwitch = dirSwitch;
			this.deltaTime = deltaTime;
			this.temperature = temperature;
			this.speed = speed;
			this.gyroOutX = gyroOutX;
			this.gyroOutY = gyroOutY;
			this.gyroOutZ = gyroOutZ;
		}
		
		@Override
		public String toString() {
			return new StringBuilder("GyroscopeData [dirSwitch=").append(dirSwitch)
					.append(", deltaTime=").append(deltaTime)
					.append(", temperature=").append(temperature)
					.append(", speed=").append(speed)
					.append(", gyroOutX=").append(gyroOutX)
					.append(", gyroOutY=").append(gyroOutY)
					.append(", gyroOutZ=").append(gyroOutZ).append("]")
					.toString();
		}
	}
	
	native public static void nativeSetInfomation(int installDegree,
			double reckonTime, boolean reckonAlongGpsDirection);

	/**
	 * 设置惯导启动信息
	 */
	public static void setInfomation(GyroscopeInformation information) {
		// A null argument is ignored and nothing reaches native code.
		if (information != null) {
			nativeSetInfomation(information.installDegree,
					information.reckonTime, information.reckonAlongGpsDirection);
		}
	}

	public static class GyroscopeInformation {
		public int installDegree;
		public double reckonTime;
		public boolean reckonAlongGpsDirection;

		public GyroscopeInformation(int installDegree, double reckonTime,
				boolean reckonAlongGpsDirection) {
			this.installDegree = installDegree;
			this.reckonTime = reckonTime;
			this.reckonAlongGpsDirection = reckonAlongGpsDirection;
		}
		
		@Override
		public String toString() {
			return new StringBuilder("GyroscopeInformation [installDegree=").append(installDegree)
					.append(", reckonTime=").append(reckonTime)
					.append(", reckonAlongGpsDirection=").append(reckonAlongGpsDirection)
					.append("]")
					.toString();
		}
	}
}
