package com.ellaza.android.mapbarmap.log;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * 导航日志：只在 debug 模式下输出到 {@link android.util.Log}。
 * <p>
 * 级别 1..5 依次为 v、d、i、w、e，调用方先用 {@link #isLoggable(LogTagInterface, int)} 判断再拼接日志。
 * 带参数时消息按 {@link String#format} 格式化；以 s 结尾的方法在消息后附上调用位置。
 */
public class Log {

	private Log() {
	}

	/**
	 * @return 是否输出日志（debug 模式）
	 */
	public static boolean isLoggable() {
		return GlobalUtil.isDebugMode();
	}

	public static boolean isLoggable(LogTagInterface tag, int level) {
		return isLoggable();
	}

	public static void v(LogTagInterface tag, String msg, Object... args) {
		android.util.Log.v(tag.getTagName(), format(msg, args));
	}

	public static void d(LogTagInterface tag, String msg, Object... args) {
		android.util.Log.d(tag.getTagName(), format(msg, args));
	}

	public static void i(LogTagInterface tag, String msg, Object... args) {
		android.util.Log.i(tag.getTagName(), format(msg, args));
	}

	public static void w(LogTagInterface tag, String msg, Object... args) {
		android.util.Log.w(tag.getTagName(), format(msg, args));
	}

	public static void e(LogTagInterface tag, String msg, Object... args) {
		android.util.Log.e(tag.getTagName(), format(msg, args));
	}

	public static void e(LogTagInterface tag, String msg, Throwable tr) {
		android.util.Log.e(tag.getTagName(), msg, tr);
	}

	public static void vs(LogTagInterface tag, String msg) {
		v(tag, withSource(msg));
	}

	public static void ds(LogTagInterface tag, String msg) {
		d(tag, withSource(msg));
	}

	public static void is(LogTagInterface tag, String msg) {
		i(tag, withSource(msg));
	}

	public static void ws(LogTagInterface tag, String msg) {
		w(tag, withSource(msg));
	}

	public static void es(LogTagInterface tag, String msg) {
		e(tag, withSource(msg));
	}

	private static String format(String msg, Object... args) {
		return args == null || args.length == 0 ? msg : String.format(msg, args);
	}

	/** 消息后附上调用 Log 的代码位置 */
	private static String withSource(String msg) {
		StackTraceElement[] trace = new Throwable().getStackTrace();
		// 0: withSource, 1: xs(), 2: 调用方
		return trace.length > 2 ? msg + " (" + trace[2] + ")" : msg;
	}
}
