/*
 * Per-city weather result with its request status and request time.
 */
package com.fenmerex.navi.util.weather;

public class SWeather {
	public WeatherInfo weatherInfo;
	public int requestStatus;
	public long requestTime = 0;
	public int cityid;


}
