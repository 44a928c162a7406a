/*
 * Keeps the parsed object for a preference that is stored as text, so get parses each stored
 * string at most once. Subclasses supply the conversion in both directions and the default object.
 * set records the string and object it wrote; when the change arrives, that record lets the cache
 * reuse the same object, while any other change clears it.
 */
package com.ellaza.android.mapbarmap.util.preferences;

import com.ellaza.android.mapbarmap.util.listener.Listener;

public abstract class ObjectCachePreferences<T> extends ObjectPreferences<T> {
	private T valueCache;
	private T defaultValueCache;
	private SetCache<T> setCache;

	// 值变化时，若存储的字符串与最近一次set的一致则沿用其对象，否则清空缓存
	private Listener.SuccinctListener listener = new Listener.SuccinctListener() {
		@Override
		public void onEvent() {
			SetCache<T> set = setCache;
			// The record is used only once, so a later change with no new set finds nothing and
			// clears the cache.
			setCache = null;
			if (set != null
					&& set.str.equals(getSharedPreferences().getString(getKey(),
							null))) {
				valueCache = set.obj;
			} else {
				valueCache = null;
			}
		}
	};

	public ObjectCachePreferences(SharedPreferencesWrapper sharedPreferencesWrapper,
			String sharedPreferencesKey) {
		super(sharedPreferencesWrapper, sharedPreferencesKey);
		addListener(listener);
	}

	@Override
	public void set(T value) {
		String str = toString(value);
		setCache = new SetCache<T>(str, value);
		getSharedPreferences().edit().putString(getKey(), str).apply();
	}

	@Override
	public T get() {
		T value = valueCache;
		if (value != null) {
			return value;
		}
		String valueSource = getSharedPreferences().getString(getKey(),  null);
		if (valueSource == null) {
			 return getDefaultValue();
		}
		value = toObject(valueSource);
		valueCache = value;
		return value;
	}

	@Override
	public T getDefaultValue() {
		// A null result from buildDefaultObject is not remembered, so it would be built again on
		// every call.
		if (defaultValueCache == null) {
			defaultValueCache = buildDefaultObject();
		}
		return defaultValueCache;
	}

	protected abstract T buildDefaultObject();

	/**
	 * 将T转换成String值。
	 */
	protected abstract String toString(T value);

	protected abstract T toObject(String source);

	private static class SetCache<T> {
		private String str;
		private T obj;
		private SetCache(String str, T obj) {
			this.str = str;
			this.obj = obj;
		}
	}
}
