package com.ellaza.android.tripplan;

/**
 * 行程的一个点（起点、终点或途经点）。
 */
public class TripPlanPointInfo {
	private int lon;
	private int lat;
	private int cityId;
	private String name;
	private String address;

	public TripPlanPointInfo(int lon, int lat, int cityId, String name, String address) {
		this.lon = lon;
		this.lat = lat;
		this.cityId = cityId;
		this.name = name;
		this.address = address;
	}

	public int getLon() {
		return lon;
	}

	public int getLat() {
		return lat;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
