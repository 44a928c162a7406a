/*
 * Plain data holder for a circle that covers a group of destinations. It keeps the integer centre
 * coordinates, the radius, the number of destinations inside, a type, a city ID, a road-name key
 * and a hash ID. All fields are public and are also reachable through plain getters and setters.
 */
package com.ellaza.android.tripplan;

/**
 * 区域中心点信息
 */
public class TripDestCircleInfo {
	
	public int hashID;				//hashID

	public int circleCenter_lon;			//circle的中心点经度
	public int  circleCenter_lat;			//circle的中心点纬度
	public int  radius;				//circle的半径
	public int  destNum;            //   覆盖范围内目的地数目
	public int  type ;


	public int  cityID;
	public String roadNameKey ;//目的地若为道路 表示道路的名称key ；若为城市目的地则无意义

	/**
	 * The arguments do not follow the field order. Longitude comes before latitude, and hashID
	 * comes last, after roadNameKey. A caller that passes values in field order would put the hash
	 * into the wrong slot without any error.
	 */
	public TripDestCircleInfo(int circleCenter_lon, int circleCenter_lat,
			int radius, int destNum,int type, int cityID,
			String roadNameKey,int hashID) {
		super();
		this.circleCenter_lon = circleCenter_lon;
		this.circleCenter_lat = circleCenter_lat;
		this.radius = radius;
		this.destNum = destNum;
		this.type = type;
		this.cityID = cityID;
		this.roadNameKey = roadNameKey;
		this.hashID = hashID;
	}

	public int getCircleCenter_lat() {
		return circleCenter_lat;
	}

	public int getCircleCenter_lon() {
		return circleCenter_lon;
	}

	public int getCityID() {
		return cityID;
	}

	public int getDestNum() {
		return destNum;
	}

	public int getHashID() {
		return hashID;
	}

	public int getRadius() {
		return radius;
	}

	public String getRoadNameKey() {
		return roadNameKey;
	}

	public int getType() {
		return type;
	}

	public void setCircleCenter_lat(int circleCenter_lat) {
		this.circleCenter_lat = circleCenter_lat;
	}

	public void setCircleCenter_lon(int circleCenter_lon) {
		this.circleCenter_lon = circleCenter_lon;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public void setDestNum(int destNum) {
		this.destNum = destNum;
	}

	public void setHashID(int hashID) {
		this.hashID = hashID;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setRoadNameKey(String roadNameKey) {
		this.roadNameKey = roadNameKey;
	}

	public void setType(int type) {
		this.type = type;
	}


	
}
