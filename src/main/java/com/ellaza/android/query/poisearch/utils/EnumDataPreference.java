/*
 * Defines the four data-source preferences for POI search, each pairing an int code with a Chinese
 * label. valueOf(int) turns a stored code back into a constant, and getPreference and getMsg read
 * the pair back out.
 */
package com.ellaza.android.query.poisearch.utils;

/**
 * @ClassName: EnumDataPreference
 * @Description: (数据源偏好)
 */

public enum EnumDataPreference {

	PREFERENCE_OFFLINE_ONLY(0, "仅离线"),
	PREFERENCE_ONLINE_ONLY(1, "仅在线"), 
	PREFERENCE_PREFER_OFFLINE(2, "离线优先"), 
	PREFERENCE_PREFER_ONLINE(3, "在线优先");
	
	private int value = 0;

	private String msg = "仅离线";

	private EnumDataPreference(int value, String msg) {
		this.value = value;
		this.msg = msg;
	}

	/**
	 * <p> 目前只有4种偏好，如果增加新的同时改下面的case即可；未知值按仅离线处理</p>
	 */
	public static EnumDataPreference valueOf(int value) {
		// Only codes 0 to 3 are matched. Any other value, such as 7 or -1, returns
		// PREFERENCE_OFFLINE_ONLY, the same result as 0, so an unknown code cannot be told apart
		// after conversion.
		switch (value) {
		case 0:
			return PREFERENCE_OFFLINE_ONLY;
		case 1:
			return PREFERENCE_ONLINE_ONLY;
		case 2:
			return PREFERENCE_PREFER_OFFLINE;
		case 3:
			return PREFERENCE_PREFER_ONLINE;
		default:
			return PREFERENCE_OFFLINE_ONLY;
		}
	}
	
	/**
	 * @Description : (获取偏好的整型值)
	 */
	public int getPreference(){
		return value;
	}

	
	/**
	 * @Description : (获取偏好的描述信息)
	 */
	public String getMsg() {
		return msg;
	}
}
