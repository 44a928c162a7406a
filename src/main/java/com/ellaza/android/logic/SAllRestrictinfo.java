/*
 * Plain value holder for one restriction entry. The description, point, city id and index are set
 * by the constructor. The city name and filter type are set afterwards and default to an empty
 * string and 0.
 */
package com.ellaza.android.logic;

import android.graphics.Point;

public class SAllRestrictinfo {
	public String description;
	/**
	 * This object owns the Point. The constructor writes the x and y values into it instead of
	 * taking a Point from the caller.
	 */
	public Point pt = new Point();
	public int cityid;
	public int index;
	private String city = "";
	private int fliteType = 0;

	public SAllRestrictinfo(String desc, int x, int y, int id, int nindex) {
		description = desc;
		pt.x = x;
		pt.y = y;
		cityid = id;
		index = nindex;
	}

	public String getCity() {
		return city;
	}

	public int getFliteType() {
		return fliteType;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setFliteType(int fliteType) {
		this.fliteType = fliteType;
	}

}
