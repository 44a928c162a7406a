/*
 * Holds one GPS fix as public fields, with private constructors and set overloads that fill every
 * field at once; the longer overload also builds a DateTime from separate date and time parts.
 */
package com.ellaza.mapdal;

/**
 * Gps Info of MapbarDAL
 */
public final class MapbarGpsInfo {
	
	public MapbarGpsInfo() {
		
	}
	
	/**
	 * Both private constructors delegate to set, so field assignment lives in one place; a
	 * default-constructed object stays invalid, with every number 0 and dateTime null.
	 */
	private MapbarGpsInfo(boolean valid, int longitude, int latitude, int altitude, int hop, int ori, int speed) {
		set(valid, longitude, latitude, altitude, hop, ori, speed);
	}
	
	private MapbarGpsInfo(boolean valid, int longitude, int latitude, int altitude, int hop, int ori, int speed,
			short hours, short minutes, short seconds, short year, short month, short day) {
		set(valid, longitude, latitude, altitude, hop, ori, speed, hours, minutes, seconds, year, month, day);
	}
	
	private void set(boolean valid, int longitude, int latitude, int altitude, int hop, int ori, int speed) {
		this.valid = valid;
		this.longitude = longitude;
		this.latitude = latitude;
		this.altitude = altitude;
		this.hop = hop;
		this.ori = ori;
		this.speed = speed;
	}
	
	private void set(boolean valid, int longitude, int latitude, int altitude, int hop, int ori, int speed, 
			short hours, short minutes, short seconds, short year, short month, short day) {
		this.valid = valid;
		this.longitude = longitude;
		this.latitude = latitude;
		this.altitude = altitude;
		this.hop = hop;
		this.ori = ori;
		this.speed = speed;
		// Only the longer overload replaces dateTime; the shorter one leaves it as it was, which
		// is null for a new object.
		this.dateTime = new DateTime(hours, minutes, seconds, year, month, day);
	}
	
	@Override
	public String toString() {
		// dateTime is not included in the returned string.
		return "MapbarGpsInfo [valid=" + valid + ", longitude=" + longitude + ", latitude=" + latitude
				+ ", altitude=" + altitude + ", hop=" + hop + ", ori=" + ori + ", speed=" + speed + "]";
	}
	
	/**
	 * Indicates whether the GPS information is valid.
	 */
	public boolean valid = false;
	
	/**
	 * Indicates the longitude of GPS.
	 */
	public int longitude = 0;
	
	/**
	 * Indicates the latitude of GPS.
	 */
	public int latitude = 0;
	
	/**
	 * Indicates the altitude of GPS.
	 */
	public int altitude = 0;
	
	/**
	 * Indicates the hop of GPS.
	 */
	public int hop = 0; 
	
	/**
	 * Indicates the ori of GPS.
	 */
	public int ori = 0;   
	
	public int speed = 0;
	
	public DateTime dateTime = null;
}
