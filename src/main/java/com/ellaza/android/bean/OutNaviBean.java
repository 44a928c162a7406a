/*
 * Holds a navigation request passed in from outside: a named start, up to three via points, a
 * destination, a route preference and a route index. The setters parse a comma-separated
 * coordinate string into a Point scaled by 100000, storing (0,0) when parsing fails.
 * setOutNaviPreference decodes a bitmask into OutNaviPreference flags. The Poi getters return a
 * point only when its name is non-empty and both coordinates are positive. Otherwise they return
 * null, except the start, which falls back to the last location from LocationController.
 */
package com.ellaza.android.bean;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.android.controller.LocationController;
import com.ellaza.android.query.bean.Poi;

public class OutNaviBean {

	// 起点名称
	public String startName;

	// 途经点1名称
	public String via1Name;

	// 途经点2名称
	public String via2Name;

	// 途经点3名称
	public String via3Name;

	// 终点名称
	public String destName;

	// 起点
	public Point startPoint;

	// 途经点1
	public Point via1Point;

	// 途经点2
	public Point via2Point;

	// 途经点3
	public Point via3Point;

	// 终点
	public Point destPoint;
	
	// 路线偏好
	public OutNaviPreference outNaviPreference;

	// 是否点击了出行路线按钮
	public boolean isCLT=false;
	// 路线索引
	public int routeIndex;

	/**
	 * 获取目的地
	 * 
	 * @return
	 */
	public Poi getDestPoint() {
		// A missing name, a null point, or any coordinate at or below zero (including the (0,0)
		// left by a failed parse) counts as no destination.
		if (TextUtils.isEmpty(destName)) {
			return null;
		} else if (null == destPoint || destPoint.x <= 0 || destPoint.y <= 0) {
			return null;
		} else {
			Poi destPoi = new Poi();
			destPoi.setName(destName);
			destPoi.setPoint(destPoint);
			return destPoi;
		}
	}

	/**
	 * 获取偏好信息
	 * */
	public OutNaviPreference getOutNaviPreference() {
		return outNaviPreference;
	}

	/**
	 * 获取路线索引
	 * */
	public int getRouteIndex() {
		// Stays 0 until setRouteIndex is called.
		return routeIndex;
	}

	/** 出发点 */
	public Poi getStartPoint() {
		if (TextUtils.isEmpty(startName)) {
			// Unlike the other getters, an unusable start falls back to the last located Poi
			// rather than null.
			return LocationController.getInstance().getLastPoi();
		} else if (null == startPoint || startPoint.x <= 0 || startPoint.y <= 0) {
			return LocationController.getInstance().getLastPoi();
		} else {
			Poi startPoi = new Poi();
			startPoi.setName(startName);
			startPoi.setPoint(startPoint);
			return startPoi;
		}
	}

	/**
	 * 获取途经点1
	 * 
	 * **/
	public Poi getVia1Point() {
		// Same validity rule as the destination: name present and both coordinates positive, else
		// null.
		if (TextUtils.isEmpty(via1Name)) {
			return null;
		} else if (null == via1Point || via1Point.x <= 0 || via1Point.y <= 0) {
			return null;
		} else {
			Poi via1Poi = new Poi();
			via1Poi.setName(via1Name);
			via1Poi.setPoint(via1Point);
			return via1Poi;
		}
	}

	/**
	 * 获取途经点2
	 * */
	public Poi getVia2Point() {
		if (TextUtils.isEmpty(via2Name)) {
			return null;
		} else if (null == via2Point || via2Point.x <= 0 || via2Point.y <= 0) {
			return null;
		} else {
			Poi via2Poi = new Poi();
			via2Poi.setName(via2Name);
			via2Poi.setPoint(via2Point);
			return via2Poi;
		}
	}
	/**
	 * 获取途经点3
	 * */
	public Poi getVia3Point() {
		if (TextUtils.isEmpty(via3Name)) {
			return null;
		}else if (null == via3Point || via3Point.x <= 0 || via3Point.y <= 0) {
			return null;
		}else {
			Poi via3Poi = new Poi();
			via3Poi.setName(via3Name);
			via3Poi.setPoint(via3Point);
			return via3Poi;
		}
	}

	/**
	 * 是否点击了出行路线按钮
	 * */
	public boolean isCLT() {
		return isCLT;
	}

	/**
	 * 设置是否点击了出行路线按钮
	 * */
	public void setCLT(boolean isCLT) {
		this.isCLT = isCLT;
	}

	/** 目的地 */
	public void setDestPoint(String destname, String latlon) {
		// Starts at (0,0), so a null string or a parse failure still replaces the old point; the
		// first value goes to x. "39.9,116.4" gives Point(3990000, 11640000), truncated toward
		// zero by the int cast, while a string without a comma throws inside the try and leaves
		// (0,0).
		Point destPoint = new Point(0, 0);
		try {
			if (latlon != null) {
				String[] tmp = latlon.split(",");
				float lat = Float.valueOf(tmp[0]);// 纬度
				float lon = Float.valueOf(tmp[1]);// 经度
				destPoint = new Point((int) (lat * 100000), (int) (lon * 100000));
			}
		} catch (Exception e) {
		}
		this.destPoint = destPoint;
		// The name is stored even when the coordinates failed, and getDestPoint then rejects the
		// pair because of the (0,0) point.
		this.destName = destname;
	}

	/** 原始数据调换经纬度 */
	public void setDestPoint2(String destname, String latlon) {
		Point destPoint = new Point(0, 0);
		try {
			if (latlon != null) {
				String[] tmp = latlon.split(",");
				// Reads the two values in the opposite order from setDestPoint, so "116.4,39.9"
				// here yields the same Point(3990000, 11640000) that setDestPoint gives for
				// "39.9,116.4".
				float lat = Float.valueOf(tmp[1]);// 纬度
				float lon = Float.valueOf(tmp[0]);// 经度
				destPoint = new Point((int) (lat * 100000), (int) (lon * 100000));
			}
		} catch (Exception e) {
		}
		this.destPoint = destPoint;
		this.destName = destname;
	}

	/**
	 * 设置偏好信息
	 * 
	 * */
	public void setOutNaviPreference(int preference) {
		// Each call replaces the previous preference object. Bits are peeled off from the highest:
		// 32 avoid ferries, 16 shortest distance, 8 highway first, 4 avoid tolls, 2 avoid
		// highways, 1 avoid congestion. For example 13 = 8 + 4 + 1 sets highway first, avoid tolls
		// and avoid congestion, and a negative value leaves every flag false.
		outNaviPreference = new OutNaviPreference();
		int value = preference;
		if (value >= 32) {
			value -= 32;
			outNaviPreference.setAvoidSail(true);
		} else {
			outNaviPreference.setAvoidSail(false);
		}
		if (value >= 16) {
			value -= 16;
			outNaviPreference.setShortwayState(true);
		} else {
			outNaviPreference.setShortwayState(false);
		}
		if (value >= 8) {
			value -= 8;
			outNaviPreference.setHighwatState(true);
		} else {
			outNaviPreference.setHighwatState(false);
		}
		if (value >= 4) {
			value -= 4;
			outNaviPreference.setAvoidToll(true);
		} else {
			outNaviPreference.setAvoidToll(false);
		}
		if (value >= 2) {
			value -= 2;
			outNaviPreference.setAvoidHighway(true);
		} else {
			outNaviPreference.setAvoidHighway(false);
		}
		if (value >= 1) {
			outNaviPreference.setAvoidTmc(true);
		} else {
			outNaviPreference.setAvoidTmc(false);
		}
		
	}

	/**
	 * 设置路线索引
	 * */
	public void setRouteIndex(int index) {
		this.routeIndex = index;
	}

	/** 出发点 */
	public void setStartPoint(String startname, String latlon) {
		// Parsed like setDestPoint; a (0,0) result later makes getStartPoint use the last location
		// instead.
		Point startPoint = new Point(0, 0);
		try {
			if (latlon != null) {
				String[] tmp = latlon.split(",");
				float lat = Float.valueOf(tmp[0]);// 纬度
				float lon = Float.valueOf(tmp[1]);// 经度
				startPoint = new Point((int) (lat * 100000), (int) (lon * 100000));
			}
		} catch (Exception e) {
		}
		this.startPoint = startPoint;
		this.startName = startname;
	}

	/**
	 * 设置途经点1
	 * **/
	public void setVia1Point(String via1name, String latlon) {
		// Parsed like setDestPoint; an empty name or a (0,0) point makes getVia1Point return null.
		Point via1Point = new Point(0, 0);
		try {
			if (latlon != null) {
				String[] tmp = latlon.split(",");
				float lat = Float.valueOf(tmp[0]);// 纬度
				float lon = Float.valueOf(tmp[1]);// 经度
				via1Point = new Point((int) (lat * 100000), (int) (lon * 100000));
			}
		} catch (Exception e) {
		}
		this.via1Point = via1Point;
		this.via1Name = via1name;
	}

	/**
	 * 设置途经点2
	 * **/
	public void setVia2Point(String via2name, String latlon) {
		// Same parsing and null rule as the first via point, read back through getVia2Point.
		Point via2Point = new Point(0, 0);
		try {
			if (latlon != null) {
				String[] tmp = latlon.split(",");
				float lat = Float.valueOf(tmp[0]);// 纬度
				float lon = Float.valueOf(tmp[1]);// 经度
				via2Point = new Point((int) (lat * 100000), (int) (lon * 100000));
			}
		} catch (Exception e) {
		}
		this.via2Point = via2Point;
		this.via2Name = via2name;
	}

	/**
	 * 设置途经点3
	 * **/
	public void setVia3Point(String via3name, String latlon) {
		// Same parsing and null rule as the first via point, read back through getVia3Point.
		Point via3Point = new Point(0, 0);
		try {
			if (latlon != null) {
				String[] tmp = latlon.split(",");
				float lat = Float.valueOf(tmp[0]);// 纬度
				float lon = Float.valueOf(tmp[1]);// 经度
				via3Point = new Point((int) (lat * 100000), (int) (lon * 100000));
			}
		} catch (Exception e) {
		}
		this.via3Point = via3Point;
		this.via3Name = via3name;
	}
	
	/**
	 * 路线偏好
	 * */
	public static class OutNaviPreference {
		/**
		 * true:躲避拥堵
		 */
		public boolean avoidTmc = false;
		/**
		 * true:躲避收费
		 */
		public boolean avoidToll = false;

		/**
		 * true:躲避高速
		 */
		public boolean avoidHighway = false;
		/**
		 * 高速优先
		 * */
		public boolean highwatState=false;
		/**
		 * 最短路程
		 */
		public boolean shortwayState = false;

		/**
		 * true:躲避轮渡
		 */
		public boolean avoidSail=false;

		/**
		 * Every flag starts false and is set as a group by setOutNaviPreference or one at a time
		 * by the setters below.
		 */
		public boolean isAvoidTmc() {
			return avoidTmc;
		}

		public boolean isAvoidToll() {
			return avoidToll;
		}

		public boolean isAvoidHighway() {
			return avoidHighway;
		}

		/**
		 * 是否高速优先
		 * */
		public boolean isHighwatState() {
			return highwatState;
		}
		
		public boolean isShortwayState() {
			return shortwayState;
		}

		/**
		 * 是否需要躲避轮渡
		 * */
		public boolean isAvoidSail() {
			return avoidSail;
		}

		/**
		 * 设置是否躲避拥堵
		 * */
		public void setAvoidTmc(boolean avoidTmc) {
			this.avoidTmc = avoidTmc;
		}

		/**
		 * 设置避免收费
		 * */
		public void setAvoidToll(boolean avoidToll) {
			this.avoidToll = avoidToll;
		}

		/**
		 * 设置避免高速
		 * */
		public void setAvoidHighway(boolean avoidHighway) {
			this.avoidHighway = avoidHighway;
		}

		/**
		 * 设置高速优先
		 * */
		public void setHighwatState(boolean highwatState) {
			this.highwatState = highwatState;
		}

		/**
		 * 设置短路程
		 * */
		public void setShortwayState(boolean shortwayState) {
			this.shortwayState = shortwayState;
		}

		/**
		 * 设置躲避轮渡
		 * */
		public void setAvoidSail(boolean avoidSail) {
			this.avoidSail = avoidSail;
		}

	}
	
}
