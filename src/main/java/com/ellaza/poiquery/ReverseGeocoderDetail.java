/*
 * Holds one reverse-geocoding result as public fields: the query point, two distances, a
 * navigation point, a type, administrative names, and the nearest POI and road details.
 * ReverseGeocoder receives it as the payload of a succeeded event and casts it to this type.
 * toPoiFavorite passes every field back to native code to build a PoiFavorite. The fields are
 * public and mutable, so any change made by a caller also changes what toPoiFavorite sends.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

import com.ellaza.mapdal.PoiFavorite;

/**
 * 反地理编码返回结果的详细信息
 */
public class ReverseGeocoderDetail {
	public Point pos;
	public int distance;
	public int roadDistance;
	public Point naviPos;
	public int type;
	public String province;
	public String city;
	public String area;
	public String typeName;
	public String poiDirection;
	public String poiArea;
	public String poiCity;
	public String poiName;
	public String poiAddress;
	public String roadName;
	public String roadDirection;
	public String roadLevel;

	public ReverseGeocoderDetail(int pos_x, int pos_y, int distance,
			int roadDistance, int naviPos_x, int naviPos_y, int type,
			String province, String city, String area, 
			String typeName, String poiDirection, String poiArea,
			String poiCity, String poiName, String poiAddress, 
			String roadName, String roadDirection, String roadLevel) {
		// Each x and y pair is packed into a new Point, and toPoiFavorite unpacks both points
		// again into separate ints.
		this.pos = new Point(pos_x, pos_y);
		this.distance = distance;
		this.roadDistance = roadDistance;
		this.naviPos = new Point(naviPos_x, naviPos_y);
		this.type = type;
		this.province = province;
		this.city = city;
		this.area = area;
		this.typeName = typeName;
		this.poiDirection = poiDirection;
		this.poiArea = poiArea;
		this.poiCity = poiCity;
		this.poiName = poiName;
		this.poiAddress = poiAddress;
		this.roadName = roadName;
		this.roadDirection = roadDirection;
		this.roadLevel = roadLevel;
	}

	/**
	 * Arguments follow the constructor's parameter order. pos and naviPos must be non-null, or
	 * reading x throws NullPointerException.
	 */
	public PoiFavorite toPoiFavorite() {
	    return nativeToPoiFavorite(pos.x, pos.y, distance, roadDistance, naviPos.x, 
	            naviPos.y, type, province, city, area, typeName, poiDirection, 
	            poiArea, poiCity, poiName, poiAddress, roadName, roadDirection, roadLevel);
	}

	private native static PoiFavorite nativeToPoiFavorite(int pos_x, int pos_y,
			int distance, int roadDistance, int naviPos_x, int naviPos_y,
			int type, String province, String city, String area,
			String typeName, String poiDirection, String poiArea,
			String poiCity, String poiName, String poiAddress,
			String roadName, String roadDirection, String roadLevel);

	@Override
	public String toString() {
		// pos and naviPos are printed with Point's own toString, and null strings appear as null.
		return "ReverseGeocoderDetail [pos=" + pos + ", distance=" + distance
				+ ", roadDistance=" + roadDistance + ", naviPos=" + naviPos
				+ ", type=" + type + ", province=" + province + ", city="
				+ city + ", area=" + area + ", typeName=" + typeName
				+ ", poiDirection=" + poiDirection + ", poiArea=" + poiArea
				+ ", poiCity=" + poiCity + ", poiName=" + poiName
				+ ", poiAddress=" + poiAddress + ", roadName=" + roadName
				+ ", roadDirection=" + roadDirection + ", roadLevel="
				+ roadLevel + "]";
	}
}
