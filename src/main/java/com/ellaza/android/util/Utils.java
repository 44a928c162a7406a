package com.ellaza.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 常用工具。
 */
public class Utils {

	private static final String PREFERENCES_NAME = "utils";
	private static final String KEY_VERSION_CODE = "versionCode";

	private Utils() {
	}

	/**
	 * 启动时的初始化：读取设备号。
	 */
	public static void init(Context context) {
		AndroidUtil.initIMEI();
	}

	/**
	 * @return null 为空串，其余原样返回
	 */
	public static String formatStr(String str) {
		return str == null ? "" : str;
	}

	/**
	 * @return 应用的版本名
	 */
	public static String getAppVersion(Context context) {
		return AndroidUtil.getAppVersionName(context);
	}

	/**
	 * 记录当前版本号。
	 *
	 * @return 与上次记录的版本号不同（首次运行也算）时为 true
	 */
	public static boolean isAppUpdate(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		int versionCode = AndroidUtil.getAppVersionCode2Int(context);
		boolean updated = preferences.getInt(KEY_VERSION_CODE, -1) != versionCode;
		preferences.edit().putInt(KEY_VERSION_CODE, versionCode).apply();
		return updated;
	}
}
