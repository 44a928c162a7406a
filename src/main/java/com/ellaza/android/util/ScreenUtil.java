/*
 * Dims the screen by halving the system brightness setting and later restores it, unless
 * brightness was changed in between. The shared instance needs init with a context first. Enabling
 * records the level, writes half and registers an observer that raises a flag on any brightness
 * change. Disabling unregisters the observer and writes the recorded level back only if the flag
 * is clear and the setting still equals that half. With automatic brightness on, both calls do
 * nothing, and charging prevents dimming.
 */
package com.ellaza.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Handler;
import android.provider.Settings;

public class ScreenUtil {
	public boolean isUserChangeSystemBrightness = true;
	public int mCurrentSystemBrightness = 0;

	public Context mContext;

	/**
	 * The holder class is initialized on first access, so the instance and its observer are
	 * created on the thread that first calls this.
	 */
	public static ScreenUtil getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * 单例持有类
	 */
	public static class SingletonHolder {
		public final static ScreenUtil instance = new ScreenUtil();
	}

	/**
	 * 必须在此工具类使用之前调用
	 */
	public void init(Context context) {
		this.mContext = context;
	}
	
	/**
	 * 使用完此工具类之后，调用
	 */
	public void cleanup(){
		mContext.getContentResolver().unregisterContentObserver(
				mBrightnessObserver);
	}

	/**
	 * new Handler() binds to the Looper of the thread that creates this instance, so onChange runs
	 * on that thread.
	 */
	public ContentObserver mBrightnessObserver = new ContentObserver(
			new Handler()) {
		@Override
		public void onChange(boolean selfChange, Uri uri) {
			super.onChange(selfChange, uri);
			isUserChangeSystemBrightness = true;
		}
	};

	// 开启或关闭屏幕变暗策略
	public void enableScreenBrightnessDarkStrategy(boolean isOpen) {
		if (isAutoBrightness(mContext)) {
			return;
		}
		if (isOpen) {
			if (isCharging()) {
				// 当前手机正在充电，不进行屏幕亮度策略
				return;
			}
			isUserChangeSystemBrightness = false;
			mCurrentSystemBrightness = getSystemBrightness(mContext);
			setSystemScreenBrightness(mContext, mCurrentSystemBrightness / 2);
			mContext.getContentResolver().registerContentObserver(
					android.provider.Settings.System
							.getUriFor(android.provider.Settings.System.SCREEN_BRIGHTNESS),
					false, mBrightnessObserver);
		} else {
			mContext.getContentResolver().unregisterContentObserver(
					mBrightnessObserver);
			// 关闭时还原亮度
			int sysBrightness = getSystemBrightness(mContext);
			// For example, if 200 was recorded and 100 is still set, 200 is written back; if the
			// level was moved to 150, it stays. Integer division is applied on both sides: a
			// recorded 201 writes 100 and is compared with 100.
			if (!isUserChangeSystemBrightness
					&& sysBrightness == mCurrentSystemBrightness / 2
					&& mCurrentSystemBrightness != 0) {
				setSystemScreenBrightness(mContext, mCurrentSystemBrightness);
			}
		}
	}

	// 获取当前系统屏幕亮度
	public int getSystemBrightness(Context context) {
		// Returns 0 when the setting cannot be read; if that happens while enabling, 0 is recorded
		// and the restore check skips restoring.
		int currentBrightness = 0;
		try {
			currentBrightness = Settings.System.getInt(
					context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currentBrightness;
	}

	// 设置当前系统屏幕亮度
	public void setSystemScreenBrightness(Context context, int value) {
		try {
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, value);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 判断是否是开启了自动亮度调节
	public boolean isAutoBrightness(Context context) {
		boolean isAutoBrightnessMode = false;
		try {
			isAutoBrightnessMode = Settings.System.getInt(
					context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC ? true
					: false;
		} catch (Settings.SettingNotFoundException e1) {
			e1.printStackTrace();
		}
		return isAutoBrightnessMode;
	}

	/** 判断手机目前是否正在充电 */
	public boolean isCharging() {
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Registering a null receiver for the sticky battery broadcast returns its last Intent
		// without keeping a registration; a full battery also counts as charging.
		Intent batteryStatus = mContext.registerReceiver(null, ifilter);
		int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
				|| status == BatteryManager.BATTERY_STATUS_FULL;
		return isCharging;
	}
}
