/*
 * Turns the keep-screen-on window flag on or off for an Activity and does nothing for a null
 * context.
 */
package com.ellaza.android.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class SettingsUtil {

	/**
	 * 保持屏幕常亮
	 */
	public static void openScreenLight(Context context) {
		if (context == null) {
			return;
		}
		// The context must be an Activity; any other Context throws ClassCastException here.
		Activity activity = (Activity) context;
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * 取消屏幕常亮
	 */
	public static void closeScreenLight(Context context) {
		if (context == null) {
			return;
		}

		Activity activity = (Activity) context;
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
