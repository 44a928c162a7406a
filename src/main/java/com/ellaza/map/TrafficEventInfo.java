/*
 * Carries one traffic event: a type code, a description, a road name and the NDS point where it is
 * drawn, with a toString that lists all four fields.
 */
package com.ellaza.map;

import com.ellaza.mapdal.NdsPoint;

/**
 * <p>
 * description：交通事件信息<br/>
 * <p>
 */

public class TrafficEventInfo {

	/** 交通事件种类  */
	public static class TrafficEventType {
		/** 无 */
		public static final int none = 0;
		/** 封路 */
		public static final int generalBlocking = 1;
		/** 拥堵 */
		public static final int congestion = 2;
		/** 事故 */
		public static final int accident = 3;
		/** 施工 */
		public static final int construction = 4;
		/** 雾 */
		public static final int weatherFog = 5;
		/** 雪 */
		public static final int weatherSnow = 6;
		/** 雨 */
		public static final int weatherRain = 7;
		/** 冰雹 */
		public static final int weatherHail = 8;
		/** 其他 */
		public static final int others = 9;
	}
	
	/**
	 * Not checked against TrafficEventType, so any int is stored as given.
	 */
	public int type; // 参看TrafficEventType
	/**
	 * 拥堵：拥堵路段。
	 * 事故：事故影响路段。
	 * 施工：施工路段。
	 * 气象事件：造成道路障碍的天气影响路段。
	 * 道路事件：造成道路障碍或包括事故在内的不同事件。 
	 */
	public String description;
	public String roadName; // 线路名
	public NdsPoint ndsPoint; // 绘制的点

	public TrafficEventInfo(int type, String description, String roadName, int ndsPointX, int ndsPointY){
		this.type	  	  = type;
		this.description  = description;
		this.roadName 	  = roadName;
		// The two raw coordinates are wrapped in a new NdsPoint, so callers pass ints rather than
		// a point object.
		this.ndsPoint 	  = new NdsPoint(ndsPointX, ndsPointY);
	}

	@Override
	public String toString() {
		// Prints the fields in declaration order, using ndsPoint's own toString for the point.
		return "TrafficEventInfo{" +
				"type=" + type +
				", description='" + description + '\'' +
				", roadName='" + roadName + '\'' +
				", ndsPoint=" + ndsPoint +
				'}';
	}
}
