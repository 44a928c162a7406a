/*
 * Holds the current air quality index and the pm25, pm10 and co readings.
 */
package com.fenmerex.navi.util.weather.bean;

public class SWeatherAir {
	public int curAQI; // 当前空气质量指数
	public int pm25;
	public int pm10;
	public int co;
}
