package com.ellaza.android.mapbarmap.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;

import java.util.HashSet;
import java.util.Set;

/**
 * 全局对象：应用上下文、主线程 Handler、主 Activity 与前后台状态。
 */
public class GlobalUtil {

	private static Context context;
	private static Handler handler;
	private static Activity mainActivity;
	private static boolean debugMode;
	private static String resPackageName;
	private static boolean isOneKeyNavi;
	/** 设置上下文时的屏幕密度，不受之后的密度调整影响 */
	private static float originalDpi;
	/** 处于前台的 Activity（以 hashCode 区分） */
	private static final Set<Integer> foregroundActivities = new HashSet<Integer>();
	private static final WeakSuccinctListeners backGroundListeners = new WeakSuccinctListeners();

	private GlobalUtil() {
	}

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		GlobalUtil.context = context;
		originalDpi = context.getResources().getDisplayMetrics().density;
	}

	public static Resources getResources() {
		return context.getResources();
	}

	public static Configuration getConfiguration() {
		return getResources().getConfiguration();
	}

	public static float getOriginalDpi() {
		return originalDpi;
	}

	public static Handler getHandler() {
		return handler;
	}

	public static void setHandler(Handler handler) {
		GlobalUtil.handler = handler;
	}

	public static Activity getMainActivity() {
		return mainActivity;
	}

	public static void setMainActivity(Activity mainActivity) {
		GlobalUtil.mainActivity = mainActivity;
	}

	/**
	 * 按应用是否可调试（debuggable）设置 debug 模式。
	 */
	public static void syncIsDebugMode(Context context) {
		debugMode = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static void setResPackageName(String resPackageName) {
		GlobalUtil.resPackageName = resPackageName;
	}

	/**
	 * @return 当前进程名，取不到时为包名
	 */
	public static String getAppProcessName(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager != null && manager.getRunningAppProcesses() != null) {
			int pid = android.os.Process.myPid();
			for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return context.getPackageName();
	}

	public static boolean getIsOneKeyNavi() {
		return isOneKeyNavi;
	}

	public static void setIsOneKeyNavi(boolean isOneKeyNavi) {
		GlobalUtil.isOneKeyNavi = isOneKeyNavi;
	}

	/**
	 * @return 没有处于前台的 Activity 时为 true
	 */
	public static boolean isBackGround() {
		return foregroundActivities.isEmpty();
	}

	/**
	 * 记录某个 Activity 进入前台或后台，前后台状态变化时通知监听器。
	 */
	public static void setIsBackGround(boolean isBackGround, int activityHash) {
		boolean before = isBackGround();
		if (isBackGround) {
			foregroundActivities.remove(activityHash);
		} else {
			foregroundActivities.add(activityHash);
		}
		if (before != isBackGround()) {
			backGroundListeners.conveyEvent();
		}
	}

	/**
	 * 前后台状态变化的监听，弱引用保存。
	 */
	public static void addBackGroundListener(Listener.SuccinctListener listener) {
		backGroundListeners.add(listener);
	}

	public static boolean isNotUIThread() {
		return Looper.myLooper() != Looper.getMainLooper();
	}

	/**
	 * 在主线程执行：已在主线程时直接执行，否则投递到主线程 Handler。
	 */
	public static void runInForeground(Runnable runnable) {
		if (isNotUIThread()) {
			handler.post(runnable);
		} else {
			runnable.run();
		}
	}

	/**
	 * 收起主 Activity 的软键盘。
	 */
	public static void hideKeyboard() {
		if (mainActivity == null) {
			return;
		}
		View focus = mainActivity.getCurrentFocus();
		View view = focus != null ? focus : mainActivity.getWindow().getDecorView();
		InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
