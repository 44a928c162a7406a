/*
 * Describes one route maneuver as mutable public fields: a position, a distance and several int
 * codes. Nested classes hold the int constants for the maneuver type, turn type and slope hint.
 * The constructor copies its arguments straight into the fields with no range check, and toString
 * prints them all in declaration order.
 */
package com.ellaza.navi;

import android.graphics.Point;

/**
 * 
 * 路口模型
 *
 */
public class Maneuver {

	/**
	 * Owned by this object, because the constructor builds a new Point from the given x and y
	 * rather than keeping a caller's Point.
	 */
	public Point pos;
	public int distance;
	/**
	 * Stored as a plain int: nothing here ties type, turnType or slopeHint to the nested constant
	 * classes, so any value passed in is kept as is.
	 */
	public int type;
	public int turnType;
	public int slopeHint;
	public int turnAngle;
	public int totalOrdinalCount;
	public int ordianlExitIndex;

	public Maneuver(int x, int y, int distance, int type, int turnType,
			int slopeHint, int turnAngle, int totalOrdinalCount,
			int ordianlExitIndex) {
		super();
		this.pos = new Point(x, y);
		this.distance = distance;
		this.type = type;
		this.turnType = turnType;
		this.slopeHint = slopeHint;
		this.turnAngle = turnAngle;
		this.totalOrdinalCount = totalOrdinalCount;
		this.ordianlExitIndex = ordianlExitIndex;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Point's own toString supplies the pos text, and each other field follows in the order
		// the fields are declared.
		return ((new StringBuilder("Maneuver [pos=").append(pos)
				.append(", distance=").append(distance).append(", type=")
				.append(type).append(", turnType=").append(turnType)
				.append(", slopeHint=").append(slopeHint).append(", turnAngle=")
				.append(turnAngle).append(", totalOrdinalCount=")
				.append(totalOrdinalCount).append(", ordianlExitIndex=")
				.append(ordianlExitIndex).append("]")).toString());
	}
	

	/**
	 * Codes are neither in declaration order nor contiguous: enterMainRoad is 3 while
	 * enterSideRoad is 5, and the values jump from 15 to 25. Compare against these constants by
	 * name rather than by numeric range.
	 */
	public static class Type {
		public static final int none = 0;
		/** 路口处转向，如左转、右转、掉头 */
		public static final int turn = 1;
		public static final int fork = 2;
		/** 路口处进辅路 */
		public static final int enterSideRoad = 5;
		/** 路口处进主路 */
		public static final int enterMainRoad = 3;
		public static final int exitMainRoad = 4;

		/** 路口处进环岛 */
		public static final int enterRotary = 6;
		/** 路口处出环岛 */
		public static final int exitRotary = 7;
		/** 路口处进隧道 */
		public static final int enterTunnel = 8;

		public static final int takeJunction = 9;

		public static final int takeFerry = 10;
		public static final int arriveDest = 11;

		public static final int nameChange = 12;
		public static final int enterRightTurnLane = 13;
		public static final int passLeftTurnLane = 14;

		public static final int passWaypoint = 15;
		
		/** 穿过公园 */
		public static final int acrossPark = 25;
		/** 穿过广场 */
		public static final int acrossSquare = 26;
		public static final int exitExpressway = 27;
		/** 人行横道 */
		public static final int crossWalk = 28;
		/** 地道 */
		public static final int underPass = 29;
		/** 人行天桥 */
		public static final int footbridge = 30;
		/** 绕岛行驶 */
		public static final int walkAlongRotary = 31;
		/** 过桥 */
		public static final int bridge = 32;
		/** 穿过路口 */
		public static final int crossStreet = 33;
		/** 通过阶梯路段 */
		public static final int stair = 34;
		/** 进入环岛 */
		public static final int enterMiniRotary = 35;
		/** 驶出高速 */
		public static final int exitHighway = 36;
		/** 驶入高速 */
		public static final int enterHighway = 37;
		/** 通过收费站 */
		public static final int passTollbooth = 38;
		
		public static final int keepSideRoad = 39;
	}

	/**
	 * Codes run contiguously from 0 to 16, and each value is used once.
	 */
	public static class TurnType {
		public static final int none = 0;
		public static final int straight = 1;
		public static final int left = 2;
		public static final int right = 3;
		public static final int slightlyLeft = 4;
		public static final int slightlyRight = 5;
		public static final int hardLeft = 6;
		public static final int hardRight = 7;
		public static final int keepLeft = 8;
		public static final int keepRight = 9;
		public static final int straightKeepLeft = 10;
		public static final int straightKeepRight = 11;
		public static final int leftKeepLeft = 12;
		public static final int leftKeepRight = 13;
		public static final int rightKeepLeft = 14;
		public static final int rightKeepRight = 15;
		/** 调头 */
		public static final int u = 16;
	}

	/**
	 * Codes 1 to 6 are the up and down hints, and 7 to 12 are the matching negated hints in the
	 * same order. A negated code therefore equals its positive code plus 6; for example, upBridge
	 * is 2 and notUpBridge is 8.
	 */
	public static class SlopeHintType {
		/**
		 * 提示类型：无
		 */
		public static final int none = 0;

		/**
		 * 提示类型：上高架
		 */
		public static final int upElevated = 1;

		/**
		 * 提示类型：上桥
		 */
		public static final int upBridge = 2;

		/**
		 * 提示类型：上坡
		 */
		public static final int upHill = 3;

		/**
		 * 提示类型：下高架
		 */
		public static final int downElevated = 4;

		/**
		 * 提示类型：下桥
		 */
		public static final int downBridge = 5;

		/**
		 * 提示类型：下坡
		 */
		public static final int downHill = 6;

		/**
		 * 提示类型：不要上高架
		 */
		public static final int notUpElecated = 7;

		/**
		 * 提示类型：不要上桥
		 */
		public static final int notUpBridge = 8;

		/**
		 * 提示类型：不要上坡
		 */
		public static final int notUpHill = 9;

		/**
		 * 提示类型：不要下高架
		 */
		public static final int notDownElecated = 10;

		/**
		 * 提示类型：不要下桥
		 */
		public static final int notDownBridge = 11;

		/**
		 * 提示类型：不要下坡
		 */
		public static final int notDownHill = 12;
	}
}
