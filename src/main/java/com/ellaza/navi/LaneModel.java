/*
 * Holds a lane guidance snapshot: the lane count, a drive-direction arrow code and a per-lane
 * LaneUsage array, all stored as passed. toString prints the lanes through Arrays.toString, which
 * prints "null" for a null array.
 */
package com.ellaza.navi;

import java.util.Arrays;

/**
 * 车道指示模型<br>
 * 
 * 车道集合<br>
 */
public class LaneModel {
	/**
	 * 车道总数<br>
	 */
	public int laneNumber;
	
	/**
	 * 行驶方向指示
	 */
	public int driveArrow;
	
	/**
	 * 车道信息<br>
	 * 
	 * see {@link LaneUsage}<br>
	 */
	public LaneUsage[] lanes;

	public LaneModel(int laneNumber, int driveArrow, LaneUsage[] lanes) {
		this.laneNumber = laneNumber;
		this.driveArrow = driveArrow;
		this.lanes = lanes;
	}

	@Override
	public String toString() {
		return "LaneModel [laneNumber="
				+ laneNumber + ", driveArrow=" + driveArrow
				+ ", lanes=" + Arrays.toString(lanes) + "]";
	}
}
