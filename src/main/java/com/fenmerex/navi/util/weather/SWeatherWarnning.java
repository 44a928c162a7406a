/*
 * Per-city weather warning entry, found by cityid, with request status.
 */
package com.fenmerex.navi.util.weather;

public class SWeatherWarnning {
	public int cityid;
	public WeatherWarnningInfo description;
	public int requestStatus;
}
