/*
 * Float entry in a preferences file: get returns the stored value or the constructor's default,
 * and set writes with a blocking commit.
 */
package com.ellaza.android.mapbarmap.util.preferences;

public class FloatPreferences extends BasePreferences implements OnlinePreferences {

	private float defaultValue;

	public FloatPreferences(SharedPreferencesWrapper sharedPreferencesWrapper,
			String sharedPreferencesKey, float sharedPreferencesDefaultValue) {
		super(sharedPreferencesWrapper, sharedPreferencesKey);
		defaultValue = sharedPreferencesDefaultValue;
	}

	@Override
	public int getDataType() {
		// OnlineSharedPreferencesWrapper.save reads type code 4 as a float and parses the
		// downloaded text with Float.valueOf.
		return 4;
	}

	public void set(float value) {
		getSharedPreferences().edit().putFloat(getKey(), value).commit();
	}

	public float get() {
		return getSharedPreferences().getFloat(getKey(), getDefaultValue());
	}

	public float getDefaultValue() {
		return defaultValue;
	}
}
