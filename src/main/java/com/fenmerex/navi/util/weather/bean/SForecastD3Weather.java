/*
 * One daily forecast entry holding day and night weather, temperature and wind codes.
 * WeatherInfo.clone copies each of its seven daily entries through clone.
 */
package com.fenmerex.navi.util.weather.bean;

public class SForecastD3Weather implements Cloneable { // 未来7天每天最高温度的天气
	public int weather; // 天气
	public int nightWeather;
	public int dayTemperature; // 白天最高温度
	public int nightTemperature; // 夜间最低温度
	public int dayWindDirection; // 白天风向
	public int dayWindPower; // 白天风力
	public int dayWindLevel; // 白天风速
	public int nightWindDirection;// 夜间风向
	public int nightWindPower; // 夜间风力
	public int nightWindLevel;// 夜间风速

	@Override
	public SForecastD3Weather clone() {
		SForecastD3Weather dlg = null;
		try {
			// Every field is an int, so super.clone already makes a full independent copy and the
			// assignments below repeat it.
			dlg = (SForecastD3Weather) super.clone();
			dlg.weather = weather;
			dlg.nightWeather = nightWeather;
			dlg.dayTemperature = dayTemperature;
			dlg.nightTemperature = nightTemperature;
			dlg.dayWindDirection = dayWindDirection;
			dlg.dayWindPower = dayWindPower;
			dlg.dayWindLevel = dayWindLevel;
			dlg.nightWindDirection = nightWindDirection;
			dlg.nightWindPower = nightWindPower;
			dlg.nightWindLevel = nightWindLevel;
		} catch (CloneNotSupportedException e) {
		}
		// dlg is null only if super.clone throws, which implementing Cloneable rules out.
		return dlg;
	}
}
