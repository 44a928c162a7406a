/*
 * Holds one record of names, contact strings, two coordinate pairs and integer attributes. The
 * no-argument constructor fills defaults, while the full constructor copies every argument through
 * set. Records are compared by id alone.
 */
package com.ellaza.android.logic;

public class SDynamic4SInfo {
	public static final String TAG = "[SDynamic4SInfo]";
	public String name;
	public String namespell;
	public String address;
	public String tel1;
	public String tel2;
	public String cityName;
	public int displayLon, displayLat;
	public int lon, lat;
	public int adcode;
	public int type;
	public int distance;
	public int id;
	public int startPos;
	public int score;

	/**
	 * Strings start empty rather than null and numbers start at zero, except id, startPos and
	 * score, which start at -1.
	 */
	public SDynamic4SInfo() {
		name = "";
		namespell = "";
		address = "";
		tel1 = "";
		tel2 = "";
		cityName = "";
		displayLon = 0;
		displayLat = 0;
		lon = 0;
		lat = 0;
		adcode = 0;
		type = 0;
		distance = 0;
		id = -1;
		startPos = -1;
		score = -1;
	}

	public SDynamic4SInfo(String name, String namespell, String address,
			String tel1, String tel2, String cityName, int displayLon,
			int displayLat, int lon, int lat, int adcode, int type,
			int distance, int id, int startPos, int score) {
		super();
		set(name, namespell, address, tel1, tel2, cityName, displayLon,
				displayLat, lon, lat, adcode, type, distance, id, startPos,
				score);
	}

	/**
	 * Called only from the full constructor; values are stored as given, so a null string stays
	 * null instead of taking the empty default.
	 */
	private void set(String name, String namespell, String address,
			String tel1, String tel2, String cityName, int displayLon,
			int displayLat, int lon, int lat, int adcode, int type,
			int distance, int id, int startPos, int score) {
		this.name = name;
		this.namespell = namespell;
		this.address = address;
		this.tel1 = tel1;
		this.tel2 = tel2;
		this.cityName = cityName;
		this.displayLon = displayLon;
		this.displayLat = displayLat;
		this.lon = lon;
		this.lat = lat;
		this.adcode = adcode;
		this.type = type;
		this.distance = distance;
		this.id = id;
		this.startPos = startPos;
		this.score = score;
	}

	/**
	 * Only id is compared: two records with id 7 are equal even if their names differ, and any two
	 * default-built records match because both have id -1. Null and objects of other types are
	 * never equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof SDynamic4SInfo) {
			SDynamic4SInfo info = (SDynamic4SInfo) o;
			if (this.id == info.id) {
				return true;
			}

		}
		return false;
	}
}
