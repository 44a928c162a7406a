/*
 * Carries one GPS star-map event: a time stamp, altitude and accuracy strings, an int title value
 * and a change type telling listeners which part changed. Fields are filled one by one through
 * setters and read back through getters. Nothing checks the values, so a field that was never set
 * stays null or 0.
 */
package com.ellaza.android.viewer.starmap;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

public class StarMapInfo extends BaseEventInfo {
	public static enum GPSInfoChangeType{
		STARMAP_INFO_CHANGE, // 星图信息改变
		STARMAP_TITLE_CHANGE //标题改变
	}
	
	/** GPS打开*/
	public static final int GPS_OPEN = 1;
	/** GPS关闭*/
	public static final int GPS_CLOSE = 2;
	
    
    //时间
    private Long time;
    private String altitude;
    //精度
    private String accuracy;
    /**
     * Tells which kind of change this event reports; null until setStarMapInfoChangeType is
     * called.
     */
    private GPSInfoChangeType StarMapInfoChangeType;
    
    /**
     * GPS_OPEN (1) and GPS_CLOSE (2) are declared beside it, but the field accepts any int and
     * defaults to 0.
     */
    private int gpsTitle;

	
	/** 取得GPS标题信息*/
	public int getGpsTitle() {
		return gpsTitle;
	}

	public String getAccuracy() {
		return accuracy;
	}

	
	public String getAltitude() {
		return altitude;
	}

	public GPSInfoChangeType getStarMapInfoChangeType() {
		return StarMapInfoChangeType;
	}

	public Long getTime() {
		return time;
	}
	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}

	public void setGpsTitle(int gpsTitle) {
		this.gpsTitle = gpsTitle;
	}

	public void setStarMapInfoChangeType(GPSInfoChangeType starMapInfoChangeType) {
		StarMapInfoChangeType = starMapInfoChangeType;
	}

	public void setTime(Long time) {
		this.time = time;
	}

}
