/*
 * Base for preferences that hold an object type; subclasses define set, get and the default, and
 * with type code 5, save stores the downloaded text unchanged.
 */
package com.ellaza.android.mapbarmap.util.preferences;

public abstract class ObjectPreferences<T>  extends BasePreferences implements OnlinePreferences {

	protected ObjectPreferences(SharedPreferencesWrapper sharedPreferencesWrapper,
							 String sharedPreferencesKey) {
		super(sharedPreferencesWrapper, sharedPreferencesKey);
	}

	@Override
	public int getDataType() {
		return 5;
	}

	public abstract void set(T value);

	public abstract T get();

	public abstract T getDefaultValue();
}
