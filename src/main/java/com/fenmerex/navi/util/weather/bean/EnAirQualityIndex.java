/*
 * Integer codes for air quality categories, 1 through 6 in the named order, with 7 for unknown.
 */
package com.fenmerex.navi.util.weather.bean;

public class EnAirQualityIndex {
	public static final int AQI_GOOD = 1;
	public static final int AQI_MODERATE = 2;
	public static final int AQI_SENSITIVE = 3;
	public static final int AQI_UNHEALTHY = 4;
	public static final int AQI_VERYUNHEALTHY = 5;
	public static final int AQI_HAZARDOUS = 6;
	public static final int AQI_UNKOWN = 7;
}
