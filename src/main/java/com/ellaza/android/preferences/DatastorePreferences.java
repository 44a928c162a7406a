/*
 * Stores the dialect name as a string under key DIALECT_NAME in the shared user preferences store,
 * using static getter and setter helpers. The getter returns an empty string until a name has been
 * set.
 */
package com.ellaza.android.preferences;

import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;

public class DatastorePreferences {
	/**
	 * 方言名
	 */
	public static final StringPreferences DIALECT_NAME = new StringPreferences(UserPreferences.USER_PREFERENCES, "DIALECT_NAME", "");
	
	public static String getDialectName() {
		return DIALECT_NAME.get();
	}
	
	public static void setDialectName(String name) {
		DIALECT_NAME.set(name);
	}
	
}
