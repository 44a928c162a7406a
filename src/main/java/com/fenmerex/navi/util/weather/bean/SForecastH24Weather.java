/*
 * One hourly forecast entry; the adapter passes weather with bDay to WeatherHelper.getWeatherIcon
 * and shows curTemperature.
 */
package com.fenmerex.navi.util.weather.bean;

public class SForecastH24Weather implements Cloneable{ // 未来24小时每小时天气
	public String hourTime;
	public int weather; // 天气
	public boolean bDay;
	public int curTemperature; // 当前温度
	
	@Override
	public SForecastH24Weather clone() {
		SForecastH24Weather dlg = null;
		try {
			// Every field is a primitive or String, so super.clone already yields a complete copy.
			dlg = (SForecastH24Weather) super.clone();
			dlg.hourTime = hourTime;
			dlg.weather = weather;
			dlg.curTemperature = curTemperature;
			dlg.bDay = bDay;
		} catch (CloneNotSupportedException e) {
		}
		return dlg;
	}
}
