/*
 * Describes one ride leg of a transit route: the line name, travel time, the stations passed and
 * the leg's path. The private constructor sets the type field inherited from BusSegmentBase. It
 * also unpacks a flat x,y int array into Points, so {1,2,3,4} becomes (1,2) and (3,4).
 */
package com.ellaza.bus;

import android.graphics.Point;

import java.util.Arrays;

//[GEN::API_CODE]
/**
 * 公交路线上的单个公交段。
 */
public final class BusSegment extends BusSegmentBase {

	//[GEN::API_CODE]
	/**
	 * 公交线路名。
	 */
	public String lineName;
	
	//[GEN::API_CODE]
	/**
	 * 行驶时间。
	 */
	public int duration;

	//[GEN::API_CODE]
	/**
	 * 站点ID数组。
	 */
	public String[] stationIds;
	
	//[GEN::API_CODE]
	/**
	 * 站点名字数组。
	 */
	public String[] stationNames;

	//[GEN::API_CODE]
	/**
	 * 点坐标数组。
	 */
	public Point[] points;
	
	private BusSegment(int type, String lineName, int duration,
			String[] stationIds, String[] stationNames, int[] points) {
		super();
		this.type = type;
		this.lineName = lineName;
		this.duration = duration;
		this.stationIds = stationIds;
		this.stationNames = stationNames;
		this.points = new Point[points.length >> 1];
		for(int i = 0; i < points.length; i += 2) {
			this.points[i >> 1] = new Point(points[i], points[i+1]);
		}
	}

	/**
	 * The path points are left out of the text.
	 */
	@Override
	public String toString() {
		return "BusSegment [type=" + type + ", lineName="
				+ lineName + ", duration=" + duration
				+ ", stationIds=" + Arrays.toString(stationIds)
				+ ", stationNames=" + Arrays.toString(stationNames) + "]";
	}

}
