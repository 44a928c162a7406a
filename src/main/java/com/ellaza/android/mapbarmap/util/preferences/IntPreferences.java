/*
 * Int entry in a preferences file: get returns the stored value or the constructor's default, and
 * set writes with a blocking commit.
 */
package com.ellaza.android.mapbarmap.util.preferences;

public class IntPreferences extends BasePreferences implements OnlinePreferences {

	private int defaultValue;

	public IntPreferences(SharedPreferencesWrapper sharedPreferencesWrapper,
						  String sharedPreferencesKey, int sharedPreferencesDefaultValue) {
		super(sharedPreferencesWrapper, sharedPreferencesKey);
		defaultValue = sharedPreferencesDefaultValue;
	}

	@Override
	public int getDataType() {
		// OnlineSharedPreferencesWrapper.save reads type code 2 as an int and parses the
		// downloaded text with Integer.valueOf.
		return 2;
	}

	public void set(int value) {
		getSharedPreferences().edit().putInt(getKey(), value).commit();
	}

	public int get() {
		return getSharedPreferences().getInt(getKey(), getDefaultValue());
	}

	public int getDefaultValue() {
		return defaultValue;
	}
}
