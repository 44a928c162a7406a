/*
 * Keeps small settings in one private preferences store named init, created from the global
 * context when the class loads. The SD card state and the device key both wrap that same store,
 * and because the device key field is private, it is read and written only through getDeviceKey
 * and saveDeviceKey.
 */
package com.ellaza.violation.preference;

import android.content.Context;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.preferences.IntPreferences;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;

/**
 * 设置
 */
public class ViolationPreferences {
	static final SharedPreferencesWrapper SHARED_PREFERENCES_INIT = new SharedPreferencesWrapper(
			GlobalUtil.getContext(), "init", Context.MODE_PRIVATE);
	
	/**
	 * sdcard状态
	 */
	public static final IntPreferences SDCARD_STATE = new IntPreferences(SHARED_PREFERENCES_INIT, 
			"sdcard_state_key", 
			-1);
	
	private static final StringPreferences DEVICE_KEY = new StringPreferences(SHARED_PREFERENCES_INIT, 
			"DeviceKey", 
			"");
	
	public static void saveDeviceKey(String deviceKey) {
		DEVICE_KEY.set(deviceKey);
	}
	public static String getDeviceKey() {
		return DEVICE_KEY.get();
	}
}
