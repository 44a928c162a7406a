/*
 * Tracks battery charge and whether a charger is plugged in, by listening for battery-change
 * broadcasts from init until cleanup; the values land in static fields. Calling init again while
 * registered does nothing.
 */
package com.ellaza.mapdal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public final class BatteryStatusWatcher {
	
	private static final String TAG = "[BatteryStatusWatcher]";

	protected void init(Context context) {
		if (!mInited) {
			IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			mBroadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
						
						int currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
						int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
						// The level is scaled to a percentage; for example, level 45 on scale 50
						// gives 90.
						mCurrentPercentage = (currentLevel * 100) / scale;
						int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
						// A plug value of 0 means the device is running on battery.
						if (plugged == 0) {
							mIsChargerConnected = false;
						} else {
							mIsChargerConnected = true;
						}
					}
				}
			};

			// The context is kept so that cleanup unregisters from the same one.
			mContext = context;
			context.registerReceiver(mBroadcastReceiver, intentFilter);
			mInited = true;
		}
	}

	protected void cleanup() {
		if (mInited) {
			mInited = false;
			mContext.unregisterReceiver(mBroadcastReceiver);
		}
	}

	public static BatteryStatusWatcher getInstance() {
		return SingletonHolder.instance;
	}

	private Context mContext = null;

	private BroadcastReceiver mBroadcastReceiver;
	/**
	 * Volatile so the init and cleanup checks see the latest value across threads.
	 */
	private volatile boolean mInited = false;

	private static int mCurrentPercentage = 0;
	private static boolean mIsChargerConnected = false;

	private BatteryStatusWatcher() {
	}

	private static class SingletonHolder {
		public static final BatteryStatusWatcher instance = new BatteryStatusWatcher();
	}
}
