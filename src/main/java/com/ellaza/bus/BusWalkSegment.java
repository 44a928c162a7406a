/*
 * Describes one walking leg of a transit route with its distance, text description, direction and
 * path. Like BusSegment, it sets the inherited type and turns a flat x,y int array into Points,
 * one per pair.
 */
package com.ellaza.bus;

import android.graphics.Point;

/**
 * 公交路线上的单个步行段。<br>
 * 描述步行信息，如方向，距离等。
 */
// [GEN::API_CODE]
public final class BusWalkSegment extends BusSegmentBase {
	// [GEN::API_CODE]
	/**
	 * 距离。
	 */
	public float distance;

	// [GEN::API_CODE]
	/**
	 * 描述。
	 */
	public String desc;

	// [GEN::API_CODE]
	/**
	 * 方向。
	 */
	public String direction;

	// [GEN::API_CODE]
	/**
	 * 点坐标数组（水晶石坐标点） 。
	 */
	public Point[] points;

	private BusWalkSegment(int type, float distance, String desc,
			String direction, int[] points) {
		super();
		this.type = type;
		this.distance = distance;
		this.desc = desc;
		this.direction = direction;
		this.points = new Point[points.length >> 1];
		for (int i = 0; i < points.length; i += 2) {
			this.points[i >> 1] = new Point(points[i], points[i + 1]);
		}
	}

	/**
	 * The path points are not printed.
	 */
	@Override
	public String toString() {
		return "BusWalkSegment [type" + type + ", distance=" + distance
				+ ", desc=" + desc + ", direction=" + direction + "]";
	}
}
