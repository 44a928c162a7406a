/*
 * Mutable holder pairing an integer longitude and latitude with a double length. The constructor
 * sets all three fields, and each field has a plain getter and setter.
 */
package com.fenmerex.navi.util.limitlengthlayer;

public class LimitLengthItem {
	private int lon;
	private int lat;
	private double length;

	public LimitLengthItem(int lon, int lat, double length) {
		this.lon = lon;
		this.lat = lat;
		this.length = length;
	}

	public int getLat() {
		return lat;
	}

	public double getLength() {
		return length;
	}

	public int getLon() {
		return lon;
	}

	public void setLat(int lat) {
		this.lat = lat;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public void setLon(int lon) {
		this.lon = lon;
	}

}
