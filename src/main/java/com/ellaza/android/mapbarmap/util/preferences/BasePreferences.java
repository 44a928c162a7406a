/*
 * Base for typed preference entries, each tied to one key in a SharedPreferencesWrapper. The
 * constructor hands the entry to the wrapper's bind, and subclasses read and write through
 * getSharedPreferences and getKey. The first addListener registers a single WrapperListener on the
 * wrapper, which forwards changes to this key only to a weak listener set.
 */
package com.ellaza.android.mapbarmap.util.preferences;

import android.content.SharedPreferences;

import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;

abstract class BasePreferences {

	private final SharedPreferencesWrapper wrapper;
	private final String key;
	private WrapperListener wrapperListener;

	BasePreferences(SharedPreferencesWrapper sharedPreferencesWrapper, String sharedPreferencesKey) {
		wrapper = sharedPreferencesWrapper;
		key = sharedPreferencesKey;
		// bind runs before the subclass constructor body, so subclass fields such as the default
		// value are not yet set when the wrapper receives this object.
		sharedPreferencesWrapper.bind(this);
	}

	/**
	 * 删除此Preferences对应的键值。
	 */
	public void remove() {
		// apply writes asynchronously, unlike the typed set methods in the subclasses, which use
		// commit.
		getSharedPreferences().edit().remove(key).apply();
	}

	public boolean contains() {
		return getSharedPreferences().contains(key);
	}

	public String getKey() {
		return key;
	}

	protected SharedPreferencesWrapper getSharedPreferences() {
		return wrapper;
	}

	/**
	 * 增加监听，当此Preferences值发生改变时会接收通知。
	 *
	 * @param listener 监听器
	 * @see SharedPreferencesWrapper#registerOnSharedPreferenceChangeListener(android.content.SharedPreferences.OnSharedPreferenceChangeListener)
	 */
	public void addListener(Listener.SuccinctListener listener) {
		// Created only once, so repeated addListener calls share one registration on the wrapper.
		if (wrapperListener == null) {
			wrapperListener = new WrapperListener(getSharedPreferences(), key);
		}
		wrapperListener.add(listener);
	}

	private static final class WrapperListener implements SharedPreferences.OnSharedPreferenceChangeListener {
		private String sharedPreferencesKey;
		private WeakSuccinctListeners listeners = new WeakSuccinctListeners();

		private WrapperListener(SharedPreferencesWrapper sharedPreferencesWrapper,
				String sharedPreferencesKey) {
			sharedPreferencesWrapper.registerOnSharedPreferenceChangeListener(this);
			this.sharedPreferencesKey = sharedPreferencesKey;
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			// Called for every key in the file; only changes to this key reach the listeners. A null
			// key means the whole file was cleared, which changes this key too.
			if (key == null || key.equals(sharedPreferencesKey)) {
				listeners.conveyEvent();
			}
		}

		public void add(Listener.SuccinctListener listener) {
			listeners.add(listener);
		}
	}
}
