/*
 * One weather alert record for an area, with a filter that decides whether an alert is skipped and
 * a copy method.
 */
package com.fenmerex.navi.util.weather;

import android.text.TextUtils;

public class WeatherWarnningInfo implements Cloneable{	
	/***发布时间****/
	public String publishTime;   
	/****行政区代码******/
	public int adminCode;
	/*****行政区名称*****/
	public String adminName;
	/***城市名*******/
	public String cityName;
	/**
	 * 预警类型，见 EnAlarmType
	 */
	public int alarmType;
	/**预警等级    1 蓝色; 2 黄色; 3 橙色; 4 红色; 5 白色; 6 黑色**/
	public int alarmLevel;
	/********description*********/
	public String alarmContent;
	
	/**
	 * Returns true, meaning skip, for null input, empty content, or content containing 解除; only
	 * other content returns false.
	 */
	public static boolean fliterWarning(WeatherWarnningInfo info) {
		if (info==null || TextUtils.isEmpty(info.alarmContent)) {
			return true;
		}
		if (info.alarmContent.contains("解除")) {
			return true;
		}
		return false;
	}
	
	
	@Override
	public WeatherWarnningInfo clone() {
		WeatherWarnningInfo info = null;
		try {
			// Every field is a primitive or String, so super.clone already gives a complete copy;
			// info stays null only if it throws.
			info = (WeatherWarnningInfo) super.clone();
			info.publishTime = publishTime;
			info.adminCode = adminCode;
			info.adminName = adminName;
			info.cityName = cityName;
			info.alarmType = alarmType;
			info.alarmLevel = alarmLevel;
			info.alarmContent = alarmContent;
		} catch (CloneNotSupportedException e) {
		}
		return info;
	}
}
