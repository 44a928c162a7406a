/*
 * Static helpers over Android system services, mostly reached through the global application
 * context, covering task switching on relaunch, orientation reset, volume checks, foreground and
 * GPS status, and a distribution channel read from manifest metadata. checkAppRunning reads and
 * sets the shared Configs.isRunning flag. getChannel fills the shared channel field once, so later
 * calls return the cached value.
 */
package com.ellaza.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.ellaza.android.Configs;
import com.ellaza.android.NaviApplication;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.List;

public class SystemUtil {
	/**
	 * Empty means the channel has not been read yet; getChannel replaces it with either the
	 * metadata value or "unknown".
	 */
	public static String channel = "";

	public static void checkAppRunning(Activity context) {
		// While the flag is false the method only sets it; once it is set, this activity tries to
		// hand off to an existing task of the same package.
		if (Configs.isRunning) {
			// 应用已在运行，切换到已有任务的顶部界面
			String pkn = context.getPackageName();
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningTaskInfo> appList = am.getRunningTasks(10);

			if (appList != null && appList.size() > 0) {
				for (int i = 0; i < appList.size(); i++) {
					// Matches by class name prefix, so any top activity under the package name
					// qualifies; the first match wins, and if none match the method falls through
					// to set the flag.
					if (appList.get(i).topActivity.getClassName().startsWith(
							pkn)) {
						Intent intent = new Intent();
						intent.setComponent(appList.get(i).topActivity);
						context.startActivity(intent);
						// Finishing leaves the brought-forward activity in place, and returning
						// skips the flag assignment because the flag is already true.
						context.finish();
						return;
					}
				}
			}
		}
		Configs.isRunning = true;
	}

	/**
	 * 重置横竖屏
	 */
	public static void resetUserStyle(Activity activity) {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		((NaviApplication)GlobalUtil.getContext()).setRequestedOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_USER);
	}

	public static int[] getSystemVolume(int streamType) {
		AudioManager mAVolumeManger = (AudioManager) GlobalUtil.getContext()
				.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = mAVolumeManger.getStreamMaxVolume(streamType);
		int volume = mAVolumeManger.getStreamVolume(streamType);
		// Index 0 holds the stream's maximum and index 1 its current level.
		int[] result = new int[2];
		result[0] = maxVolume;
		result[1] = volume;
		return result;
	}

	public static boolean isVolumeBelowDesignValue(double designValue) {
		boolean result = true;
		int[] volumes = getSystemVolume(AudioManager.STREAM_MUSIC);
		if (volumes != null && volumes.length == 2) {
			int maxVolume = volumes[0];
			int volume = volumes[1];
			// Example: designValue 0.5 with a maximum of 15 gives 7.5, so level 7 counts as below
			// and level 8 does not.
			double designVolume = designValue * maxVolume;
			result = volume <= designVolume;
		}
		return result;
	}

	/**
	 * 判断应用是否在前台
	 */
	public static boolean isAppOnForeground(Context ctx) {

		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) ctx
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		String packageName = ctx.getApplicationContext().getPackageName();

		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		// Only a process named exactly as the package with foreground importance counts; a null
		// process list means not in the foreground.
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance
							== RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * 是否开启GPS
	 */
	public static boolean isGPSOpen(){
		LocationManager locationManager
        = (LocationManager) GlobalUtil.getContext()
        .getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
	}
	public static String getChannel() {
		if (TextUtils.isEmpty(channel)) {
			try {
				ApplicationInfo applicationInfo = GlobalUtil
						.getContext()
						.getPackageManager()
						.getApplicationInfo(
								GlobalUtil.getContext().getPackageName(),
								PackageManager.GET_META_DATA);
				Object obj = applicationInfo.metaData.get("UMENG_CHANNEL");
				if (obj != null) {
					if (!TextUtils.isEmpty(obj.toString())) {
						// Takes the second space-separated token, so "x y" yields "y"; no space,
						// an empty value, a missing key or any exception gives "unknown".
						String[] strings = obj.toString().split(" ");
						if (strings.length >= 2) {
							channel = obj.toString().split(" ")[1];
						} else {
							channel = "unknown";
						}
					} else {
						channel = "unknown";
					}
				} else {
					channel = "unknown";
				}
			} catch (Exception e) {
				e.printStackTrace();
				channel = "unknown";
			}
		}
		return channel;
	}
}
