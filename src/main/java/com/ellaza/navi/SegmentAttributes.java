package com.ellaza.navi;

/**
 * Attributes of one road segment, set in one call through the constructor. Every field is public
 * and is stored without range checks.
 */
public class SegmentAttributes {

	/**
	 * Holds a SegmentPriority value.
	 */
	public int priority;
	public int usage;
	
	/** true: the segment is toll free; false: the segment is not toll free  */
	public boolean tollFree;
	
	/**
	 * Can support the reversible segment when routing. E.g. Cars can pass by
	 * different directions according to the traffic condition at a given
	 * time.
	 */
	public boolean reversible;
	
	/** Has traffic light at the end of the segment. */
	public boolean endTrafficLight;
	
	/**
	 * On a intersection, the end of the segment has mutiple branches in
	 * different directions. E.g. five branches on a road: A, B, C, D, E,
	 * the segment goes from A to B. A car can go from A to C (same as arterial
	 * segment), A to D, and A to E. B, C, and D can on the same direction or
	 * different directions.
	 */
	public boolean endComplex;
	
	/** Pedestrian roads */
	public boolean pedestrianEnable;
	
	/**
	 * The segment goes along the side of main road in the same direction,
	 * but goes at a low speed according to its road's class.
	 */
	public boolean sideRoad;
	
	/** Segment length(Meters) */
	public int length;
	
	/** The segment's width in meters, used for XNavi only. */
	public int widthLevel;
	
	/** traffic direction, take values in TrafficDirection class */
	public int trafficDirection;

	/** The start heading angle */
	public int startHeadingAngle;

	/** The end heading angle */
	public int endHeadingAngle;
	
	/** Segment is elevated or not */
	public boolean elevated;
	
	/** Segment is in a tunnel or not */
	public boolean tunnel;
	
	/**
	 * Foreward lane number the vehicles taking by going the segment. It's valid
	 * in the segment which belongs to the arterial road or above. The value
	 * should be greater than 0.
	 */
	public int forwardLaneNum;

	/** Number of shape points of the segment */
	public int shapePointNum;
	
	/** Number of lane information of the segment */
	public int laneInfoNum;
	
	/** Number of sign information of the segment */
	public int signInfoNum;
	
	/** Speed Limit, unit: km/h */
	public int speedLimit;
	
	/** Segment name */
	public String name;
	
	/**
	 * All 21 arguments are positional and many neighbours share a type. A swapped pair of ints or
	 * booleans still compiles, so keep the order in step with the assignments below.
	 */
	public SegmentAttributes(int priority, int usage, boolean tollFree,
			boolean reversible, boolean endTrafficLight, boolean endComplex,
			boolean pedestrianEnable, boolean sideRoad, int length,
			int widthLevel, int trafficDirection, int startHeadingAngle,
			int endHeadingAngle, boolean elevated, boolean tunnel,
			int forwardLaneNum, int shapePointNum, int laneInfoNum,
			int signInfoNum, int speedLimit, String name) {
		super();
		this.priority = priority;
		this.usage = usage;
		this.tollFree = tollFree;
		this.reversible = reversible;
		this.endTrafficLight = endTrafficLight;
		this.endComplex = endComplex;
		this.pedestrianEnable = pedestrianEnable;
		this.sideRoad = sideRoad;
		this.length = length;
		this.widthLevel = widthLevel;
		this.trafficDirection = trafficDirection;
		this.startHeadingAngle = startHeadingAngle;
		this.endHeadingAngle = endHeadingAngle;
		this.elevated = elevated;
		this.tunnel = tunnel;
		this.forwardLaneNum = forwardLaneNum;
		this.shapePointNum = shapePointNum;
		this.laneInfoNum = laneInfoNum;
		this.signInfoNum = signInfoNum;
		this.speedLimit = speedLimit;
		this.name = name;
	}

	/**
	 * These nested classes hold only compile-time constants, so they can be read as
	 * SegmentAttributes.SegmentPriority.highway without any instance. The listed classes run from
	 * 0 to 11, while MAXNUM is 16, so MAXNUM is a bound and not a count of the listed values.
	 */
	public class SegmentPriority {
		public static final int highway = 0;
		public static final int expWay = 1;
		public static final int arterial = 2;
		public static final int localMajor = 3;
		public static final int local = 4;
		public static final int localPath = 5;
		public static final int localMinor = 6;
		public static final int poiConnector = 7;
		public static final int other = 8;
		public static final int bicycleLane = 9;
		public static final int sailingRoute = 10;
		public static final int pedestrian = 11;
		public static final int MAXNUM = 16;
	}

	/**
	 * Values 9 and 10 are not listed, so these codes do not form a contiguous range.
	 */
	public class SegmentUsage {
		public static final int rotary = 0;
		public static final int unknown = 1;
		public static final int divided = 2;
		public static final int highBridge = 3;
		public static final int junction = 4;
		public static final int exitrance = 5;
		public static final int parkingLot = 6;
		public static final int serviceArea = 7;
		public static final int bridge = 8;
		public static final int immediateRightTurn = 11;
		public static final int uTurn = 12;
		public static final int leftTurn = 13;
		public static final int rightTurn = 14;
	}
	
	/**
	 * Values for the trafficDirection field.
	 */
	public class TrafficDirection {
		public static final int rightHand = 0;// right hand traffic
		public static final int leftHand = 1;// left hand traffic
	}
	
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("SegmentAttributes{");
		sb.append("priority=").append(priority);
		sb.append(", usage=").append(usage);
		sb.append(", tollFree=").append(tollFree);
		sb.append(", reversible=").append(reversible);
		sb.append(", endTrafficLight=").append(endTrafficLight);
		sb.append(", endComplex=").append(endComplex);
		sb.append(", pedestrianEnable=").append(pedestrianEnable);
		sb.append(", sideRoad=").append(sideRoad);
		sb.append(", length=").append(length);
		sb.append(", widthLevel=").append(widthLevel);
		sb.append(", trafficDirection=").append(trafficDirection);
		sb.append(", startHeadingAngle=").append(startHeadingAngle);
		sb.append(", endHeadingAngle=").append(endHeadingAngle);
		sb.append(", elevated=").append(elevated);
		sb.append(", tunnel=").append(tunnel);
		sb.append(", forwardLaneNum=").append(forwardLaneNum);
		sb.append(", shapePointNum=").append(shapePointNum);
		sb.append(", laneInfoNum=").append(laneInfoNum);
		sb.append(", signInfoNum=").append(signInfoNum);
		sb.append(", speedLimit=").append(speedLimit);
		// The name is wrapped in single quotes, so a null name prints as 'null'.
		sb.append(", name='").append(name).append('\'');
		sb.append('}');
		return sb.toString();
	}

}
