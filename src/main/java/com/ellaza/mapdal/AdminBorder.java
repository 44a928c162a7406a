/*
 * Holds one administrative boundary and turns a flat coordinate array into Points.
 */
package com.ellaza.mapdal;

import android.graphics.Point;

import java.util.Arrays;

public final class AdminBorder {
	public int id;
	public int edgeNum;
	public int[] edgePointNum;
	public Point[] points;

	private AdminBorder(int id, int edgeNum, int[] edgePointNum, int[] points) {
		this.id = id;
		this.edgeNum = edgeNum;
		this.edgePointNum = edgePointNum;
		// The array holds x,y pairs, so [10, 20, 30, 40] yields two Points, (10, 20) and (30, 40).
		this.points = new Point[points.length / 2];
		for (int i = 0; i < points.length; i+=2) {
			this.points[i/2] = new Point(points[i], points[i + 1]);
		}
	}

	@Override
	public String toString() {
		return "AdminBorder [id=" + id + ", edgeNum=" + edgeNum
				+ ", edgePointNum=" + Arrays.toString(edgePointNum) + "]";
	}
}
