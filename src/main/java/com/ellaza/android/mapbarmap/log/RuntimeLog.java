package com.ellaza.android.mapbarmap.log;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;

/**
 * 运行日志：保留最近的页面跳转与生命周期记录，出错时随页面信息一起上报（{@link #toString()}）。
 */
public class RuntimeLog {

	/** 最多保留的条数，更早的记录被丢弃 */
	public static final int MAX_LINES = 100;

	private final ArrayDeque<String> lines = new ArrayDeque<String>();

	private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

	public synchronized void println(String line) {
		if (lines.size() == MAX_LINES) {
			lines.removeFirst();
		}
		lines.addLast(timeFormat.format(new Date()) + " " + line);
	}

	@Override
	public synchronized String toString() {
		StringBuilder builder = new StringBuilder();
		for (String line : lines) {
			builder.append(line).append('\n');
		}
		return builder.toString();
	}

	public static final class InstanceHolder {
		public static final RuntimeLog RUNTIME_LOG = new RuntimeLog();
	}
}
