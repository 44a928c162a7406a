/*
 * One vehicle's profile (city, plate, type, size, weight, axles, brand, condition, emissions
 * standard, tyres, fuel use) in its own "truckPreferences" store. Every entry is a string
 * defaulting to "", so numeric values such as height in metres or weight in kilograms are kept as
 * text and "" means unset. removeAll is the single way here to wipe the profile in one call.
 */
package com.ellaza.android.preferences;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;

/**
 * Stored keys keep their exact spelling: the later ones use the prefix "truckSharedPreference"
 * without the final "s", unlike the earlier ones.
 */
public class TruckSettingPreferences {

	/**车辆设置（存储路径名称）**/
	public static final SharedPreferencesWrapper TRUCK_PREFERENCE = new SharedPreferencesWrapper(GlobalUtil.getContext(), "truckPreferences", 0);
	/**城市**/
	public static final StringPreferences TRUCK_CITY = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesCity", "");
	/**车牌**/
	public static final StringPreferences TRUCK_LICENCE = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesLicence", "");
	/**车辆类型（车牌中字母和中文对应的类型，如，A是小，B中）**/
	public static final StringPreferences TRUCK_TYPE = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesType", "");
	/**车辆高度（单位：m）*/
	public static final StringPreferences TRUCK_HEIGHT = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesHeight", "");
	/**车辆宽度（单位：m）*/
	public static final StringPreferences TRUCK_WIDTH = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesWidth", "");
	/**车辆总重量（单位：kg）*/
	public static final StringPreferences TRUCK_WEIGHT = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesWeight", "");
	/**车辆轴数（单位：个）*/
	public static final StringPreferences TRUCK_AXLE_NUMBER = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesAxleNumber", "");
	/**车辆单轴重量（单位：kg）*/
	public static final StringPreferences TRUCK_AXLE_WEIGHT = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesAxleWeight", "");
	/**车辆载重*/
	public static final StringPreferences TRUCK_PAYLOAD = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesPayload", "");
	/**车辆长度*/
	public static final StringPreferences TRUCK_LENGTH = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesLength", "");
	/**车辆品牌型号文字（汉字）*/
	public static final StringPreferences TRUCK_BRANDMODEL_TXT = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesBrandModelTxt", "");
	/**车辆品牌型号图片*/
	public static final StringPreferences TRUCK_BRANDMODEL_IMG = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferencesBrandModelImg", "");
	/**车辆车况*/
	public static final StringPreferences TRUCK_VEHICLE_STATUS = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferenceVehicleStatus", "");
	/**车辆空载重量*/
	public static final StringPreferences TRUCK_EMPTY_WEIGHT = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferenceEmptyWeight", "");
	/**车辆满载重量*/
	public static final StringPreferences TRUCK_LOAD_WEIGHT = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferenceLoadWeight", "");
	/**车辆排放标准*/
	public static final StringPreferences TRUCK_NATIONAL_STANDARD = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferenceNationalStandard", "");
	/**车辆普通轮胎型号*/
	public static final StringPreferences TRUCK_COMMON_TYRE = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferenceCommonTyre", "");
	/**车辆普通油耗*/
	public static final StringPreferences TRUCK_COMMON_OIL = new StringPreferences(TRUCK_PREFERENCE, "truckSharedPreferenceCommonOil", "");
	
	/**移除全部车辆信息*/
	public static void removeAll(){
		// Removes all 18 entries one by one, matching the 18 fields declared above. A new field
		// must get its own remove() line here, or it will outlive a reset. Afterwards each entry
		// reads back its "" default.
		TRUCK_CITY.remove();
		TRUCK_LICENCE.remove();
		TRUCK_TYPE.remove();
		TRUCK_HEIGHT.remove();
		TRUCK_WIDTH.remove();
		TRUCK_WEIGHT.remove();
		TRUCK_AXLE_NUMBER.remove();
		TRUCK_AXLE_WEIGHT.remove();
		TRUCK_PAYLOAD.remove();
		TRUCK_LENGTH.remove();
		TRUCK_BRANDMODEL_TXT.remove();
		TRUCK_BRANDMODEL_IMG.remove();
		TRUCK_VEHICLE_STATUS.remove();
		TRUCK_EMPTY_WEIGHT.remove();
		TRUCK_LOAD_WEIGHT.remove();
		TRUCK_NATIONAL_STANDARD.remove();
		TRUCK_COMMON_TYRE.remove();
		// The last of the 18 removals; appended fields should follow it.
		TRUCK_COMMON_OIL.remove();
	}
}
