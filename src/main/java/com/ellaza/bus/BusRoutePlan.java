/*
 * Bundles the inputs of a transit route request: start and end points, a LineShift value and an
 * Option value. BusQuery.queryBusRoutes and queryBusRoutesWalkOnly unpack the plan into plain
 * ints.
 */
package com.ellaza.bus;

import android.graphics.Point;

/**
 * 公交路线规划。<br>
 * 起点/终点公交站名、公交名等。
 */
//[GEN::API_CODE]
public final class BusRoutePlan {
	//[GEN::API_CODE]
	/**
	 * 路线选项。
	 */
	public class Option {
		/**
		 * 最少步行。
		 */
		public static final int lessWalking = 0;
		
		/**
		 * 少换乘。
		 */
		public static final int lessTransfer = 1;
		
		/**
		 * 最快。
		 */
		public static final int fastest = 2;
		
		/**
		 * 不乘地铁。
		 */
		public static final int avoidSubway = 3;
	}
	
	//[GEN::API_CODE]
	/**
	 * 路线模式
	 *
	 */
	public class LineShift {
		/**
		 * 白天
		 */
		public static final int day = 0;
		
		/**
		 * 夜班。
		 */
		public static final int night = 1;
		
		/**
		 * 混合。
		 */
		public static final int mix = 2;
	}
	
	//[GEN::API_CODE]
	/**
	 * 起点坐标（水晶石坐标点)。
	 */
	public Point startPoint;
	
	//[GEN::API_CODE]
	/**
	 * 终点坐标（水晶石坐标点)  。
	 */
	public Point endPoint;
	
	//[GEN::API_CODE]
	/**
	 * 路线模式。
	 */
	public int shift;
	
	//[GEN::API_CODE]
	/**
	 * 路线选项。
	 */
	public int userOption;
	
	public BusRoutePlan(Point startPoint, Point endPoint, int shift, int option) {
		this.startPoint = startPoint;
		this.endPoint = endPoint;
		this.shift = shift;
		this.userOption = option;
	}
	
	/**
	 * Leaves both points null. Set them before passing the plan to BusQuery, which reads their x
	 * and y.
	 */
	public BusRoutePlan() {
	}
	
	/**
	 * Builds new Points from raw coordinates. It is private, so it can be called only from inside
	 * the class or from native code.
	 */
	private BusRoutePlan(int sx, int sy, int ex, int ey, int shift, int option) {
		this.startPoint = new Point(sx, sy);
		this.endPoint = new Point(ex, ey);
		this.shift = shift;
		this.userOption = option;
	}
	
	@Override
	public String toString() {
		return "BusRoutePlan [startPoint=" + startPoint + ", endPoint="
				+ endPoint + ", shift=" + shift + ", userOption=" + userOption + "]";
	}
}
