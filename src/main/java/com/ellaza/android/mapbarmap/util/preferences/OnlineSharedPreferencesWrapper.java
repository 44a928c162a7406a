/*
 * A preferences file whose values come from downloaded JSON. Every preference built on it
 * registers through bind, which maps its key to the entry so that save can learn the value's type.
 * refresh clears the file, lets the subclass's parser write new values into one editor, records
 * the online time, and applies everything at once.
 */
package com.ellaza.android.mapbarmap.util.preferences;

import android.content.SharedPreferences;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.HashMap;

/**
 * 所有在线升级的SharedPreferencesWrapper 基类。
 */
public abstract class OnlineSharedPreferencesWrapper extends SharedPreferencesWrapper {

	protected static final String KEY_BUILD_TIME = "buildTime";
	protected static final String KEY_ONLINE_TIME = "onlineTime";

	private HashMap<String, OnlinePreferences> fields;
	protected final String downloadUrl;

	/**
	 * 创建一个 在线升级的SharedPreferencesWrapper。
	 */
	public OnlineSharedPreferencesWrapper(String name, int mode, String url) {
		super(GlobalUtil.getContext(), name, mode);
		fields = new HashMap<String, OnlinePreferences>();
		downloadUrl = url;
	}

	@Override
	protected void bind(BasePreferences basePreferences) {
		super.bind(basePreferences);
		String key = basePreferences.getKey();
		if (Log.isLoggable(LogTag.ONLINE_CONFIG, 2)) {
			Log.d(LogTag.ONLINE_CONFIG, " -->> , this = " + this + ", key = " + key + ", basePreferences = " + basePreferences);
		}
		// The cast requires every bound preference to implement OnlinePreferences; binding one
		// that does not throws ClassCastException. A second preference with the same key replaces
		// the first.
		fields.put(key, (OnlinePreferences) basePreferences);
	}

	/**
	 * 从在线升级中保存数据。注意必须调用{@link SharedPreferences.Editor#apply()}才能保存在{@link SharedPreferences}中。
	 * @param editor {@link SharedPreferences.Editor}
	 * @param key 键
	 * @param value 值
	 */
	public void save(SharedPreferences.Editor editor, String key, String value) {
		OnlinePreferences onlinePreferences = fields.get(key);
		// Keys with no bound preference are ignored, so the JSON cannot add entries that were
		// never declared.
		if (onlinePreferences != null) {
			if (Log.isLoggable(LogTag.ONLINE_CONFIG, 2)) {
				Log.d(LogTag.ONLINE_CONFIG, " -->> , this = " + this + ", key = " + key + ", value = " + value);
			}
			try {
				switch (onlinePreferences.getDataType()) {
				case 1:
					// Boolean.valueOf never fails: any text other than "true", in any letter case,
					// stores false.
					editor.putBoolean(key, Boolean.valueOf(value));
					break;
				case 2:
					editor.putInt(key, Integer.valueOf(value));
					break;
				case 4:
					editor.putFloat(key, Float.valueOf(value));
					break;
				case 3:
					editor.putLong(key, Long.valueOf(value));
					break;
				case 5:
					editor.putString(key, value);
					break;
				}
			} catch (NumberFormatException e) {
			}
		}
	}

	/**
	 * 子类可以重载它做一些初始化。
	 */
	public void init() {

	}

	/**
	 * 下载在线数据。
	 */
	public abstract void download();

	/**
	 * 加载JSON数据。
	 */
	public abstract String load();
	
	/**
	 * 解析JSON数据。
	 * @param editor {@link SharedPreferences.Editor}
	 * @param json json字符串
	 */
	public abstract void parser(SharedPreferences.Editor editor,String json);

	/**
	 * 获取记录的buildTime值。
	 */
	protected long getRecordedBuildTime() {
		return getLong(KEY_BUILD_TIME, 0);
	}

	/**
	 * 获取记录的onlineTime值。
	 */
	protected String getRecordedOnlineTime() {
		return getString(KEY_ONLINE_TIME, null);
	}

	/**
	 * 当在线升级有数据更新时，清空旧数据并解析新的JSON数据。
	 * @param json json字符串
	 * @param onlineTime 创建json 文件的在线时间
	 */
	protected void refresh(String json, String onlineTime) {
		if (Log.isLoggable(LogTag.ONLINE_CONFIG, 2)) {
			Log.d(LogTag.ONLINE_CONFIG, " -->> , this = " + this + ", onlineTime = " + onlineTime);
		}
		SharedPreferences.Editor editor = edit();
		// Editor.clear takes effect before the puts in the same editor whatever the call order, so
		// values from parser survive; a stored buildTime is wiped unless parser writes it again.
		editor.clear();
		parser(editor,json);
		if (onlineTime != null) {
			editor.putString(KEY_ONLINE_TIME, onlineTime);
		}
		editor.apply();
	}
}
