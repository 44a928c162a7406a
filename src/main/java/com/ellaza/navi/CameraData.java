/*
 * Holds one camera record along the route: its position, type, two distances, angle, speed limit,
 * report distance and whether it is user-defined.
 */
package com.ellaza.navi;

import android.graphics.Point;

public class CameraData {
	public Point position;
	public int type;
	public int absDistance;
	public short angle;
	public short speedLimit;
	public int distance;
	public int reportDistance;
	public boolean isUserCamera;
	protected CameraData(int positionX, int positionY, int type, int distance1, short angle1, short speedLimit1,
			int distance2, int reportDistance, boolean isUserCamera) {
		// Builds a new Point from the separate coordinates passed in.
		this.position = new Point(positionX, positionY);
		this.type = type;
		// The first distance argument is stored as absDistance and the second as distance, so
		// argument order matters.
		this.absDistance = distance1;
		this.angle = angle1;
		this.speedLimit = speedLimit1;
		this.distance = distance2;
		this.reportDistance = reportDistance;
		this.isUserCamera = isUserCamera;
	}
	@Override
	public String toString() {
		return "CameraData [position=" + position + ", type=" + type
				+ ", absDistance=" + absDistance + ", angle=" + angle
				+ ", speedLimit=" + speedLimit + ", distance=" + distance
				+ ", reportDistance=" + reportDistance + ", isUserCamera="
				+ isUserCamera + "]";
	}
}
