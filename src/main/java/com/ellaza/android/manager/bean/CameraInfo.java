/*
 * Plain holder pairing a CameraData with an android.graphics.Point, a distance and an integer
 * type. The fields are public, so the getters and setters are optional ways in, and no value is
 * checked or copied.
 */
package com.ellaza.android.manager.bean;

import android.graphics.Point;

import com.ellaza.navi.CameraData;

public class CameraInfo {
	public CameraData cameraData;
	public Point point;
	public int distance;
	public int type;

	public CameraInfo() {
		super();
	}

	/**
	 * Stores the four arguments as given. The no-argument constructor leaves both references null
	 * and both ints at zero.
	 */
	public CameraInfo(CameraData cameraData, Point point, int distance,int type) {
		super();
		this.cameraData = cameraData;
		this.point = point;
		this.distance = distance;
		this.type = type;
	}

	public CameraData getCameraData() {
		return cameraData;
	}

	public int getDistance() {
		return distance;
	}

	public Point getPoint() {
		return point;
	}

	public int getType() {
		return type;
	}

	public void setCamerDate(CameraData camerDate) {
		this.cameraData = camerDate;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setPoint(Point point) {
		this.point = point;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "CameraInfo{" +
				"cameraData=" + cameraData +
				", point=" + point +
				", type=" + type +
				", distance=" + distance +
				'}';
	}
}
