/*
 * Remembers which vehicle is the default, in its own "truck_list_Preferences" store, apart from
 * TruckSettingPreferences despite the same field name TRUCK_PREFERENCE.
 */
package com.ellaza.android.preferences;

import android.text.TextUtils;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;

public class TruckListPreferences {

	/**车辆列表设置（存储路径名称）**/
	public static final SharedPreferencesWrapper TRUCK_PREFERENCE = new SharedPreferencesWrapper(GlobalUtil.getContext(), "truck_list_Preferences", 0);
	
	/**默认车辆key**/
	public static final String TRUCK_DEFAULT = "Truck_Default_Key";
	
	/**默认车辆key,默认没有**/
	public static final StringPreferences Truck_Default = new StringPreferences(TRUCK_PREFERENCE, TRUCK_DEFAULT, "");
	
	/**
	 * True only when a non-empty string is stored; the "" default, or a stored empty string,
	 * counts as no default vehicle.
	 */
	public static boolean hasDefaultKey(){
		if(!TextUtils.isEmpty(Truck_Default.get())){
			return true;
		}else{
			return false;
		}
	}
}
