/*
 * Holds current conditions, seven daily forecasts and hourly forecasts for one area, and copies
 * them. The constructor fills every daily slot, which clone relies on. Travel indices and air data
 * stay shared between a copy and its original, while forecast entries are copied one by one.
 */
package com.fenmerex.navi.util.weather;

import com.fenmerex.navi.util.weather.bean.SForecastD3Weather;
import com.fenmerex.navi.util.weather.bean.SForecastH24Weather;
import com.fenmerex.navi.util.weather.bean.STravelIndices;
import com.fenmerex.navi.util.weather.bean.SWeatherAir;

/**
 * 天气信息
 *
 */
public class WeatherInfo implements Cloneable{
	/**发布时间***/
	public String publishTime;
	/**区域代码***/
	public int adminCode;
	/**区域名称***/
	public String adminName;
	/**当前城市名称***/
	public String cityname;
	/**时间***/
	public String time;
	/**当前天气***/
	public int weatherStatus;
	/**当前温度***/
	public int temperature;
	/**当前风向***/
	public int windDir;//风向
	/**风力***/
	public int windPower;//风力
	/**降水量***/
	public String precipitation;
	/**气压***/
	public String pressure;
	/**能见度***/
	public String visibility;
	/**风速***/
	public String windspeed;
	/**相对湿度***/
	public String humidity;
	/**日出时间***/
	public String sunRiseTime;
	/**日落时间***/
	public String sunSetTime;
	/**白天最高气温***/
	public int dayTemperature;
	/**晚上最低气温***/
	public int nightTemperature;
	/**夜天气***/
	public int nightWeather;
	/**********出行生活指数********/
	public STravelIndices travelIndices = new STravelIndices();
	/**空气质量***/
	public SWeatherAir weatherAir = new SWeatherAir();
	/**未来七天，定位时最高温度的天气******/
	public SForecastD3Weather forecastD3Weather[] = new SForecastD3Weather[7];
	/**未来24小时每小时天气****/
	public SForecastH24Weather forecastH24Weather[];

	public WeatherInfo(){
		for(int i=0;i<7;i++){
			forecastD3Weather[i] = new SForecastD3Weather();
		}
	}

	@Override
	public WeatherInfo clone() {
		WeatherInfo dlg = null;
		try {
			// super.clone already copies every field shallowly, so the assignments below only
			// matter where a new array is built.
			dlg = (WeatherInfo) super.clone();
			dlg.publishTime = publishTime;
			dlg.adminCode = adminCode;
			dlg.adminName = adminName;
			dlg.cityname = cityname;
			dlg.time = time;
			dlg.weatherStatus = weatherStatus;
			dlg.temperature = temperature;
			dlg.windDir = windDir;
			dlg.windPower = windPower;
			dlg.precipitation = precipitation;
			dlg.pressure = pressure;
			dlg.visibility = visibility;
			dlg.windspeed = windspeed;
			dlg.humidity = humidity;
			// These two objects stay shared, so editing the copy's indices or air data also
			// changes the original.
			dlg.travelIndices = travelIndices;
			dlg.weatherAir = weatherAir;
			dlg.nightWeather = nightWeather;
			dlg.sunRiseTime = sunRiseTime;
			dlg.sunSetTime = sunSetTime;
			dlg.dayTemperature = dayTemperature;
			dlg.nightTemperature = nightTemperature;
			// Assumes the source array has at least seven non-null entries; a null slot or shorter
			// array throws here.
			dlg.forecastD3Weather = new SForecastD3Weather[7];
			for(int i=0;i<7;i++){
				dlg.forecastD3Weather[i] = forecastD3Weather[i].clone();
			}
			// A null or empty hourly array is not replaced, so the copy keeps the original's
			// reference from super.clone.
			if (forecastH24Weather!=null && forecastH24Weather.length>0) {
				dlg.forecastH24Weather = new SForecastH24Weather[forecastH24Weather.length];
				for (int i=0; i<forecastH24Weather.length; ++i) {
					dlg.forecastH24Weather[i] = forecastH24Weather[i].clone();
				}
			}
		} catch (CloneNotSupportedException e) {
		}
		// dlg is null only if super.clone throws, which implementing Cloneable rules out.
		return dlg;
	}
}
