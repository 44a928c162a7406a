/*
 * Singleton registry that groups BooleanPreferences under string keys, so a caller can ask whether
 * every flag in a group reads false. The constructor creates the only group,
 * KEY_NAVIGATION_SETTING.
 */
package com.fenmerex.navi.util.newfunctiontip;

import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public class NewFunctionTip {

	static NewFunctionTip g_instance = null;

	public static final String KEY_NAVIGATION_SETTING = "NAVIGATION_SETTING";

	private HashMap<String, ArrayList<BooleanPreferences>> g_list = new HashMap<String, ArrayList<BooleanPreferences>>();

	NewFunctionTip() {
		g_list.put(KEY_NAVIGATION_SETTING, new ArrayList<BooleanPreferences>());
	}

	public static NewFunctionTip getInstance() {
		if (g_instance == null) {
			g_instance = new NewFunctionTip();
		}

		return g_instance;
	}

	/**
	 * key must be KEY_NAVIGATION_SETTING, because no other key has a list.
	 */
	public void init(String key, BooleanPreferences preferences) {
		g_list.get(key).add(preferences);
	}

	public boolean isAllClick(String key) {
		// Stays true unless some preference in the group reads true, and the loop stops at the
		// first one that does. An empty group gives true.
		boolean isAllClick = true;
		ArrayList<BooleanPreferences> list = g_list.get(key);
		for (BooleanPreferences preferences : list) {
			if (preferences.get()) {
				isAllClick = false;
				break;
			}
		}

		return isAllClick;
	}
}
