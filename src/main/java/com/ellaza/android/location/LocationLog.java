package com.ellaza.android.location;

import android.util.Log;

/**
 * 定位的调试日志，debug 为 true 时输出。
 */
public class LocationLog {

	public static boolean debug = false;

	public static String tag = "LocationClient";

	private LocationLog() {
	}

	public static void log(String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}

	/**
	 * 定位停止，结束调试输出。
	 */
	public static void close() {
		debug = false;
	}
}
