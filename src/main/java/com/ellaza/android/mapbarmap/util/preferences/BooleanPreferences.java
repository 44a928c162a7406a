/*
 * Boolean entry in a preferences file: get returns the stored value or the constructor's default,
 * and set writes with a blocking commit.
 */
package com.ellaza.android.mapbarmap.util.preferences;

public class BooleanPreferences  extends BasePreferences implements OnlinePreferences {

	private boolean defaultValue;

	public BooleanPreferences(SharedPreferencesWrapper sharedPreferencesWrapper,
			String sharedPreferencesKey, boolean sharedPreferencesDefaultValue) {
		super(sharedPreferencesWrapper, sharedPreferencesKey);
		defaultValue = sharedPreferencesDefaultValue;
	}

	@Override
	public int getDataType() {
		// OnlineSharedPreferencesWrapper.save reads type code 1 as a boolean and stores the
		// downloaded text with putBoolean.
		return 1;
	}

	public void set(boolean value) {
		getSharedPreferences().edit().putBoolean(getKey(), value).commit();
	}

	public boolean get() {
		return getSharedPreferences().getBoolean(getKey(), getDefaultValue());
	}

	public boolean getDefaultValue() {
		return defaultValue;
	}
}
