package com.ellaza.android.mapbarmap.util.preferences;

/**
 * 对应{@link SharedPreferences} 中的字符串类型。
 * 
 * <pre>
 * 在  中声明成员变量。
 * public static final StringPreferences XXX_FIELD = new StringPreferences(sharedPreferencesBinder, SharedPreferencesConstants.XXX_FIELD, defaultValue);
 * 
 * 获取和设置时直接使用set,get方法
 * 使用时，修改String类型直接使用set(String value)方法，注意：只能在主线程调用。
 * public void setXXX(String value){
 * 	 StringPreferences.XXX_FIELD.set(value);
 * }
 * 
 * 获取String时，get()。
 * public String getXXX(){
 * 	 return StringPreferences.XXX_FIELD.get();
 *  }
 * 
 * 如果是在后台线程中获取或设置数据，应该将get 和set方法使用同步锁保护。
 * </pre>
 * 
 * 
 */
public class StringPreferences extends ObjectPreferences<String> {

	public String defaultValue;

	/**
	 * 同 {@link BasePreferences#BasePreferences(SharedPreferencesWrapper, String)} 方法，使用方法全部为标准的使用方法。
	 * 
	 * @param key
	 */
	public StringPreferences(SharedPreferencesWrapper sharedPreferences, String key, String defaultValue) {
		super(sharedPreferences, key);
		this.defaultValue = defaultValue;
	}

	@Override
	public String getDefaultValue() {
		return defaultValue;
	}

	@Override
	public String get() {
		// defaultValue is used only when the key is absent. Any stored string, even an empty one,
		// is returned as is.
		return getSharedPreferences().getString(getKey(), getDefaultValue());
	}

	@Override
	public void set(String value) {
		// Uses apply, which does not block on the disk write, unlike the commit in the numeric
		// preferences.
		getSharedPreferences().edit().putString(getKey(), value).apply();
	}

}
