/*
 * Starts, at most once per process, one background job that either reads the MAC for the first
 * time or rechecks a cached one. checkDeviceMac chooses the job from whether initialisation
 * already succeeded and whether AndroidUtil took the MAC from its preference cache. Both jobs work
 * through AndroidUtil's static state and report to the single MACChangeListener on the worker
 * thread.
 */
package com.ellaza.android.sdk.identify;

import android.content.Context;
import android.os.AsyncTask;

public class AndroidMACTask {

	/**
	 * 设备MAC地址改变的回调
	 */
	public interface MACChangeListener {
		/**
		 * @param refresh 改变后是否重新初始化mac地址
		 * @param newMAC 改变后的新mac地址
		 */
		public void onMACChanged(boolean refresh, String newMAC);
	}

	/**
	 * mac地址初始化完成后的回调
	 */
	public interface MACInitedListener {
		/**
		 * @param isMainThread 是否为主线程
		 * @param newMAC 新的mac地址
		 */
		public void onMacInited(boolean isMainThread, String newMAC);
	}

	/**
	 * Set on the first checkDeviceMac call and never reset, so later calls return at once.
	 */
	private static boolean mInit = false;

	private static MACChangeListener mMACChangeListener = null;

	/**
	 * Retries the full device read with up to 100 polls. It reports refresh=false only when a MAC
	 * was stored and AndroidUtil.isReaderMac holds, which requires that no IMEI is available.
	 */
	private static AsyncTask<Void, Void, Void> mInitMacTask = new AsyncTask<Void, Void, Void>() {

		@Override
		protected Void doInBackground(Void... params) {
			if (DebugManager.bDebug) {
				DebugManager.writeDebug("----mInitMacTask-------");
			}
			boolean isOk = AndroidUtil.initMACdoInBackground();
			if (isOk && AndroidUtil.isReaderMac()) {
				if (mMACChangeListener != null) {
					if (DebugManager.bDebug) {
						DebugManager.writeDebug("----onMACChanged62-------");
					}
					mMACChangeListener.onMACChanged(false,
							AndroidUtil.getMACSource());
				}
			}
			return null;
		}
	};
	/**
	 * Reads the device MAC and saves it whenever the read returns one. The listener gets refresh=true only when
	 * isReaderMac holds and the device value differs from the cached one.
	 */
	private static AsyncTask<Void, Void, Void> mReaderMacFromDeviceTask = new AsyncTask<Void, Void, Void>() {

		@Override
		protected Void doInBackground(Void... params) {
			if (DebugManager.bDebug) {
				DebugManager.writeDebug("----mReaderMacFromDeviceTask-------");
			}
			String mac = AndroidUtil.getMacFromDeviceInBackground();
			if (mac == null) {
				return null;
			}
			if (!AndroidUtil.isReaderMac()) {
				if (DebugManager.bDebug) {
					DebugManager.writeDebug("----Line85saveMacInfo-------");
				}
				AndroidUtil.saveMacInfo(mac, false);
				return null;
			}
			if (AndroidUtil.getMAC().equals(mac)) {
				if (DebugManager.bDebug) {
					DebugManager.writeDebug("----Line92saveMacInfo-------");
				}
				AndroidUtil.saveMacInfo(mac, false);
				return null;
			}
			AndroidUtil.saveMacInfo(mac, false);
			if (mMACChangeListener != null) {
				if (DebugManager.bDebug) {
					DebugManager.writeDebug("----Line103onMACChanged-------");
				}
				mMACChangeListener.onMACChanged(true, mac);
			}
			return null;
		}
	};

	public static void setMACChangeListener(MACChangeListener mChangeListener) {
		mMACChangeListener = mChangeListener;
	}

	public static void checkDeviceMac(boolean isOk, Context context) {
		if (DebugManager.bDebug) {
			DebugManager.writeDebug("----checkDeviceMac-------");
		}
		if (mInit) {
			return;
		}
		mInit = true;
		if (!isOk) {
			// AsyncTask.execute throws if the instance is running or finished. The status check
			// avoids that and makes each static task run at most once.
			if (mInitMacTask != null
					&& mInitMacTask.getStatus() != AsyncTask.Status.RUNNING
					&& mInitMacTask.getStatus() != AsyncTask.Status.FINISHED) {
				mInitMacTask.execute();
			}
		} else if (AndroidUtil.isReaderMACCache()) {
			if (mReaderMacFromDeviceTask != null
					&& mReaderMacFromDeviceTask.getStatus() != AsyncTask.Status.RUNNING
					&& mReaderMacFromDeviceTask.getStatus() != AsyncTask.Status.FINISHED) {
				mReaderMacFromDeviceTask.execute();
			}
		}
	}

}
