/*
 * Bundles the data for one speed-camera zone: the start and end camera positions as NdsPoint
 * values, the zone speed limit, the remaining distance to the zone exit and an average speed. The
 * constructor sets every field once, and toString prints them for logging.
 */
package com.ellaza.navi;

import com.ellaza.mapdal.NdsPoint;

public class SpeedCameraZoneData {
	public NdsPoint startCameraLocation;
	public NdsPoint endCameraLocation;
	public int speedLimit;
	public int distanceToExit;
	public int averageSpeed;
	
	public SpeedCameraZoneData(NdsPoint startCameraLocation,
			NdsPoint endCameraLocation, int speedLimit, int distanceToExit,
			int averageSpeed) {
		super();
		// The NdsPoint references are stored as given, so later changes to those objects show
		// through here.
		this.startCameraLocation = startCameraLocation;
		this.endCameraLocation = endCameraLocation;
		this.speedLimit = speedLimit;
		this.distanceToExit = distanceToExit;
		this.averageSpeed = averageSpeed;
	}
	
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("SpeedCameraZoneData{");
		sb.append("startCameraLocation=").append(startCameraLocation);
		sb.append(", endCameraLocation=").append(endCameraLocation);
		sb.append(", speedLimit=").append(speedLimit);
		sb.append(", distanceToExit=").append(distanceToExit);
		sb.append(", averageSpeed=").append(averageSpeed);
		sb.append('}');
		return sb.toString();
	}
}
