/*
 * A CircleOverlay that records which level it belongs to (city, road or detail), one or two
 * indices back into the source lists it was built from, and how many destinations it stands for.
 */
package com.fenmerex.navi.util.tripoverlay.bean;

import android.graphics.Point;

import com.ellaza.map.CircleOverlay;
import com.ellaza.mapdal.NdsPoint;

public class TripCircleOverlay extends CircleOverlay{
	public static final int TRIP_LEVEL_CITY = 0;
	public static final int TRIP_LEVEL_ROAD = 1;
	public static final int TRIP_LEVEL_DETAIL = 2;
	
	//交通圈等级
	public int tripLevl;	
	/**
	 * Position in the city list, road list or destination list, depending on the level.
	 */
	public int index1;
	/**
	 * Only set for road-level circles, where it is the position inside that city's road list.
	 */
	public int index2;
	
	//交通圈点数
	public int tripCount;

	public TripCircleOverlay(Point center, float radius) {
		super(center, radius);
		// Only this constructor sets z-level 4; the NdsPoint constructor keeps the parent's
		// default.
		setZLevel(4);
	}
	
	public TripCircleOverlay(NdsPoint center, float radius) {
		super(center, radius);
	}

	public int getIndex1() {
		return index1;
	}

	public int getIndex2() {
		return index2;
	}
	
	public int getTripCount() {
		return tripCount;
	}
	
	public int getTripLevl() {
		return tripLevl;
	}

	public void setIndex1(int index1) {
		this.index1 = index1;
	}

	public void setIndex2(int index2) {
		this.index2 = index2;
	}
	
	public void setTripCount(int tripCount) {
		this.tripCount = tripCount;
	}
	
	public void setTripLevl(int tripLevl) {
		this.tripLevl = tripLevl;
	}	
}
