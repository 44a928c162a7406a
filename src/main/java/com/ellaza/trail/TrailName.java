/*
 * Holds a city id, an android Point and a name in a mutable object; the fields are public, so the
 * getters and setters are only one way to read or change them.
 */
package com.ellaza.trail;

import android.graphics.Point;

/**
 * 存储城市Id，城市经纬度，城市名称
 */
public class TrailName {
	// 城市Id
	public int cityid;
	// 城市的经纬度
	public Point lonlat;
	// 城市的名称
	public String name;
	
	/**
	 * Keeps the given Point reference as passed, so later changes the caller makes to that Point
	 * show through this object.
	 */
	public TrailName(int cityid, Point lonlat, String name) {
		super();
		this.cityid = cityid;
		this.lonlat = lonlat;
		this.name = name;
	}

	public int getCityid() {
		return cityid;
	}

	public Point getLonlat() {
		return lonlat;
	}

	public String getName() {
		return name;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public void setLonlat(Point lonlat) {
		this.lonlat = lonlat;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Starts from id 0, a Point at (0,0) and an empty name rather than nulls, so a fresh instance
	 * has no null fields; Point holds int x and y, so coordinates here are whole numbers.
	 */
	public TrailName (){
		this.cityid = 0;
		this.lonlat = new Point();
		this.name = "";
	}
	
}
