/*
 * Snapshots progress along a route as public mutable fields: the route, a drifting flag, displayed
 * speed, segment index, travelled distance and a timestamp.
 */
package com.ellaza.navi;

public class RouteWandererProgress {

	public RouteBase route;

	public boolean isDrifting;

	public int displaySpeed;

	public int currentSegmentIndex;

	public int travelledDistance;

	public long timestamp;

	public RouteWandererProgress(RouteBase route, boolean isDrifting,
			int displaySpeed, int currentSegmentIndex, int travelledDistance,
			long timestamp) {
		this.route = route;
		this.isDrifting = isDrifting;
		this.displaySpeed = displaySpeed;
		this.currentSegmentIndex = currentSegmentIndex;
		this.travelledDistance = travelledDistance;
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("RouteWandererProgress{");
		// Route must be non-null before toString is called, because route.toString() on null
		// throws NullPointerException; every other field is a primitive and always prints.
		sb.append("route=").append(route.toString());
		sb.append(", isDrifting=").append(isDrifting);
		sb.append(", displaySpeed=").append(displaySpeed);
		sb.append(", currentSegmentIndex=").append(currentSegmentIndex);
		sb.append(", travelledDistance=").append(travelledDistance);
		sb.append(", timestamp=").append(timestamp);
		sb.append('}');
		return sb.toString();
	}
}
