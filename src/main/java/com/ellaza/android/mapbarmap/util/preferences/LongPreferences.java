/*
 * Long entry in a preferences file: get returns the stored value or the constructor's default, and
 * set writes with a blocking commit.
 */
package com.ellaza.android.mapbarmap.util.preferences;

public class LongPreferences extends BasePreferences implements OnlinePreferences {

	private long defaultValue;

	public LongPreferences(SharedPreferencesWrapper sharedPreferencesWrapper,
			String sharedPreferencesKey, long sharedPreferencesDefaultValue) {
		super(sharedPreferencesWrapper, sharedPreferencesKey);
		defaultValue = sharedPreferencesDefaultValue;
	}

	@Override
	public int getDataType() {
		// OnlineSharedPreferencesWrapper.save reads type code 3 as a long and parses the
		// downloaded text with Long.valueOf.
		return 3;
	}

	public void set(long value) {
		getSharedPreferences().edit().putLong(getKey(), value).commit();
	}

	public long get() {
		return getSharedPreferences().getLong(getKey(), getDefaultValue());
	}

	public long getDefaultValue() {
		return defaultValue;
	}
}
