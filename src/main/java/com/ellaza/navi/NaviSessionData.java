/*
 * Holds one snapshot of guidance state for a navigation session: car position and heading, speeds,
 * road, tunnel and bridge names, route progress, the next turn and the list of maneuvers. All
 * fields are public and are filled in one pass by set, which the all-arguments private constructor
 * also calls. The no-argument constructor leaves every field at its Java default (null, 0 or
 * false). SignInfo holds the values used in signInfo, and toString dumps every field for logging.
 */
package com.ellaza.navi;

import android.graphics.Point;

import java.util.Arrays;

public final class NaviSessionData {
	public Point carPos;
	public short carOri;
	public float speed;	// kilometers per hour
	/**
	 * Whole-number speed, kept apart from the float speed field so the two can differ.
	 */
	public int displaySpeed; // kilometers per hour with correcting
	public int speedLimit;	// kilometer per hour
	public String roadName;
	public String tunnelName;
	public String bridgeName;
	public boolean drifting;
	public boolean gpsPredicting;
	public int routeLength;	//meter
	public int travelledDistance; //meter
	public int turnIcon;
	public int turnIconProgress; // 0~100
	public int turnIconDistance; // meter
	public int suggestedMapScale;
	public boolean  hasTurn ;
	public int curManeuverLength ; //meter 
	public int distanceToTurn; // meter 
	public String nextRoadName;
	public String turnDistanceStr;
	
	/**
	 * Holds one of the SignInfo constants (None, IC or Direction).
	 */
	public int signInfo;
	public int currentSegmentIndex;
	
	public Maneuver[] maneuvers;
	
	/**
	 * Not callable from other Java classes; it forwards every argument to set in the same order.
	 */
	private NaviSessionData(
			int x, int y, short ori,float speed, int displaySpeed, int speedLimit,
			String roadName, String tunnelName, String bridgeName, boolean drifting, boolean gpsPredicting,
			int routeLength, int travelledDistance,
			int turnIconProgress, int turnIconDistance,
			int suggestedMapScale,
			boolean  hasTurn ,
			int curManeuverLength , 
			int distanceToTurn,
			String nextRoadName, String turnDistanceStr, 
			int signInfo , int currentSegmentIndex,
			Maneuver[] maneuvers, int turnIcon) {
		
		set(x, y, ori, speed, displaySpeed, speedLimit,
				roadName, tunnelName, bridgeName,drifting, gpsPredicting,			
				routeLength, travelledDistance,
				turnIconProgress, turnIconDistance,
				suggestedMapScale, hasTurn , curManeuverLength , distanceToTurn , nextRoadName , turnDistanceStr ,signInfo , currentSegmentIndex ,maneuvers, turnIcon);
	}

	public NaviSessionData() {
	}

	/**
	 * The argument order is not the field order: turnIcon comes last, after maneuvers, not before
	 * turnIconProgress. Check the order when adding or moving an argument, because neighbouring
	 * ints of the same type will not fail to compile if swapped.
	 */
	protected void set(
			int x, int y, short ori, float speed, int displaySpeed, int speedLimit,
			String roadName, String tunnelName, String bridgeName, boolean drifting, boolean gpsPredicting,
			int routeLength, int travelledDistance,
			int turnIconProgress, int turnIconDistance,
			int suggestedMapScale,
			boolean  hasTurn ,
			int curManeuverLength , 
			int distanceToTurn,
			String nextRoadName, String turnDistanceStr, 
			int signInfo , int currentSegmentIndex , 
			Maneuver[] maneuvers , int turnIcon) {
		// A new Point is made on every call, so a Point read from an earlier snapshot is not
		// changed by a later set.
		this.carPos = new Point(x, y);
		this.carOri = ori;
		this.speed = speed;
		this.displaySpeed = displaySpeed;
		this.speedLimit = speedLimit;
		
		this.roadName = roadName;
		this.tunnelName = tunnelName;
		this.bridgeName = bridgeName;
		this.drifting = drifting;
		this.gpsPredicting = gpsPredicting;
		
		this.routeLength = routeLength;
		this.travelledDistance = travelledDistance;
		
		this.turnIconProgress = turnIconProgress;
		this.turnIconDistance = turnIconDistance;
		this.suggestedMapScale = suggestedMapScale;
		
		this.hasTurn = hasTurn ;
		this.curManeuverLength = curManeuverLength ; 
		this.distanceToTurn = distanceToTurn;
		this.nextRoadName = nextRoadName;
		this.turnDistanceStr = turnDistanceStr;
		this.signInfo = signInfo;
		this.currentSegmentIndex = currentSegmentIndex;
		// The array is stored as given, not copied, so the caller and this object share it.
		this.maneuvers = maneuvers;		
		this.turnIcon = turnIcon;
	}

	
	/**
	 * Inner, non-static class used only as a holder of int constants, read as
	 * NaviSessionData.SignInfo.IC and so on.
	 */
	public class SignInfo {
		/**
		 * 无提示
		 */
		public static final int None = 0;
		/**
		 * 高速出入口
		 */
		public static final int IC = 1;
		/**
		 * 高速引导
		 */
		public static final int Direction = 2;
	}
	
	@Override
	public String toString() {
		// Arrays.toString prints "null" for a null maneuvers array, so this never throws on a
		// default-constructed object.
		return "NaviSessionData{" +
				"carPos=" + carPos +
				", carOri=" + carOri +
				", speed=" + speed +
				", displaySpeed=" + displaySpeed +
				", speedLimit=" + speedLimit +
				", roadName='" + roadName + '\'' +
				", tunnelName='" + tunnelName + '\'' +
				", bridgeName='" + bridgeName + '\'' +
				", drifting=" + drifting +
				", gpsPredicting=" + gpsPredicting +
				", routeLength=" + routeLength +
				", travelledDistance=" + travelledDistance +
				", turnIcon=" + turnIcon +
				", turnIconProgress=" + turnIconProgress +
				", turnIconDistance=" + turnIconDistance +
				", suggestedMapScale=" + suggestedMapScale +
				", hasTurn=" + hasTurn +
				", curManeuverLength=" + curManeuverLength +
				", distanceToTurn=" + distanceToTurn +
				", nextRoadName='" + nextRoadName + '\'' +
				", turnDistanceStr='" + turnDistanceStr + '\'' +
				", signInfo=" + signInfo +
				", currentSegmentIndex=" + currentSegmentIndex +
				", maneuvers=" + Arrays.toString(maneuvers) +
				'}';
	}
}
