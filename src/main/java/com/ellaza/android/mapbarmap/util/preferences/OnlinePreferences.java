package com.ellaza.android.mapbarmap.util.preferences;

/**
 * 可由在线升级写入的 Preferences，数据类型决定保存方式：
 * 1 boolean，2 int，3 long，4 float，5 字符串。
 */
public interface OnlinePreferences {
	int getDataType();
}
