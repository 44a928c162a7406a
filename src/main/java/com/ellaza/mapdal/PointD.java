package com.ellaza.mapdal;

/**
 * 双精度坐标点（经度 x，纬度 y）。
 */
public class PointD {
	public double x;
	public double y;

	public PointD() {
	}

	public PointD(double x, double y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		return "PointD(" + x + ", " + y + ")";
	}
}
