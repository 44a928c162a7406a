/*
 * Describes one traffic report ahead on the route. It holds an event type, the road it concerns,
 * the distance from the car to the blocked spot and the length of the congestion. The constructor
 * sets all four values, and toString prints them.
 */
package com.ellaza.navi;

public class TmcReportItem {
	// TmcReportEvent Type
	public class CongestionState {
		public final static int unknown = 0;
		public final static int slowlyMoving = 0;
		public final static int heavy = 0;
		public final static int blocked = 0;
		public final static int partialHeavy = 0;
	}
	// Event type
	public int type;
	// Passing roadname
	public String roadName;
	
	/** Distance(m) from current car position to the current blocked location*/
	public int aheadDistance;
	/** Congestion Distance(m) */
	public int congestionDistance;
	
	/**
	 * @hide
	 */
	public TmcReportItem(int type, String roadName, int aheadDis, int congestionDistance){
		// The aheadDis argument is stored in aheadDistance, and neither distance is range-checked.
		this.type = type;
		this.roadName = roadName;
		this.aheadDistance = aheadDis;
		this.congestionDistance = congestionDistance;
	}
	
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("TmcReportItem [type=");
		builder.append(type);
		builder.append(", roadName=");
		builder.append(roadName);
		builder.append(", aheadDistance=");
		builder.append(aheadDistance);
		builder.append(", congestionDistance=");
		builder.append(congestionDistance);
		builder.append("]");
		return builder.toString();
	}
}
