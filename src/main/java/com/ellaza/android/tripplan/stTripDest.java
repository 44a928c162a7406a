/*
 * Holds one trip destination: a hash ID, a destination type, an update/delete flag, an update time
 * in seconds, integer coordinates, a city ID, and name, address and road-name strings. The
 * constructor fills every field from its arguments, and each field has a matching getter and
 * setter that neither checks nor converts its value.
 */
package com.ellaza.android.tripplan;

/**
 * 目的地信息结构(不带时间戳)
 */

public class stTripDest{    
	public int  hash;				//hashID
	public int  type;                //目的地类型 ,对应TripDestType
	public int  upset;				//更新-删除标识,0为更新，-1表示已删除，其他为伪删除
	public long updatetime;			//更新时间戳，精确到秒（数据的合并放在行程规划合并线程中进行）
	public int  lon;					//目的地经度
	public int  lat;					//目的地纬度
	public int  cityid;				//市id
	public String name;				//地址名称
	public String address;           //地址详情
	public String roadName;           //道路名称
	/**
	 * The argument order is hash, type, upset, updatetime, lon, lat, cityid, name, address,
	 * roadName. Longitude comes before latitude, and three Strings come in a row, so swapped
	 * arguments compile and silently place the point or its text wrongly.
	 */
	public stTripDest(int hash, int p_type,int upset, long updatetime, int lon,
			int lat, int cityid, String nmae, String address,String roadName) {
		super();
		this.hash = hash;
		this.type = p_type;
		this.upset = upset;
		this.updatetime = updatetime;
		this.lon = lon;
		this.lat = lat;
		this.cityid = cityid;
		this.name = nmae;
		this.address = address;
		this.roadName = roadName;
	}
	

	public String getAddress() {
		return address;
	}


	public int getCityid() {
		return cityid;
	}


	public int getHash() {
		return hash;
	}


	public int getLat() {
		return lat;
	}


	public int getLon() {
		return lon;
	}


	public String getName() {
		return name;
	}


	public String getRoadName() {
		return roadName;
	}


	public int getType() {
		return type;
	}


	public long getUpdatetime() {
		return updatetime;
	}


	public int getUpset() {
		return upset;
	}


	public void setAddress(String address) {
		this.address = address;
	}


	public void setCityid(int cityid) {
		this.cityid = cityid;
	}


	public void setHash(int hash) {
		this.hash = hash;
	}


	public void setLat(int lat) {
		this.lat = lat;
	}


	public void setLon(int lon) {
		this.lon = lon;
	}


	public void setName(String nmae) {
		this.name = nmae;
	}


	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}


	public void setType(int type) {
		this.type = type;
	}


	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}


	/**
	 * The value is stored unchecked. By the field's rule, 0 marks an update, -1 marks a deletion
	 * and any other number marks a pseudo-deletion, so a caller must pick the value that matches.
	 */
	public void setUpset(int upset) {
		this.upset = upset;
	}

	
	
	
}
