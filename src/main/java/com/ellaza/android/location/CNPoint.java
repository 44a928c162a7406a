package com.ellaza.android.location;

/**
 * WGS84 -> GCJ02 坐标转换
 */
public class CNPoint {
	/**
	 *根据wgs84经纬度坐标，返回cn gcj02经纬度坐标
	 * @param lat wgs84纬度
	 * @param lon wgs84经度
	 */
	public static double[] wd2cn(double lat, double lon) {
		return CoordinateConverter.convert(new double[] { lon, lat });
	}
}
