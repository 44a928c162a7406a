/*
 * Mutable snapshot of navigation progress with public fields. It is either built empty and
 * refilled in place through set, or built already filled through the full constructor.
 */
package com.ellaza.navi;

import android.graphics.Rect;

/**
 * 导航进度
 */
public class NaviProgressData {
	/** 当前定位点，segment上索引 */
	public int currentSegmentIndex;

	/**
	 * No unit is fixed in this class; NaviDataHolder fills this field from its linkCount argument.
	 */
	public int routeLength;

	public int curDistance;

	/** 行程开始时间 */
	public long tripStartTime;

	/** 已行驶时间 */
	public int tripTime;

	/** 剩余时间 */
	public int remainingTime;

	/** 剩余路段包围盒 */
	public Rect remainingBoundingBox;
	
	/**
	 * Leaves every int and long at zero and remainingBoundingBox null until set is called.
	 */
	public NaviProgressData() {
	}
	
	public NaviProgressData(int currentSegmentIndex, int routeLength, int curDistance,
			long tripStartTime, int tripTime, int remainingTime, Rect remainingBoundingBox) {
		super();
		this.currentSegmentIndex = currentSegmentIndex;
		this.routeLength = routeLength;
		this.curDistance = curDistance;
		this.tripStartTime = tripStartTime;
		this.tripTime = tripTime;
		this.remainingTime = remainingTime;
		this.remainingBoundingBox = remainingBoundingBox;
	}

	/**
	 * Overwrites all seven fields at once without checks, and the Rect is stored by reference, so
	 * later changes to the caller's Rect show up here.
	 */
	public void set(int currentSegmentIndex, int routeLength, int curDistance,
			long tripStartTime, int tripTime, int remainingTime, Rect remainingBoundingBox) {
		this.currentSegmentIndex = currentSegmentIndex;
		this.routeLength = routeLength;
		this.curDistance = curDistance;
		this.tripStartTime = tripStartTime;
		this.tripTime = tripTime;
		this.remainingTime = remainingTime;
		this.remainingBoundingBox = remainingBoundingBox;
	}

	@Override
	public String toString() {
		// A null remainingBoundingBox is appended as the text null rather than throwing.
		return ((new StringBuilder("NaviProgressData")).append("{").
				append("currentSegmentIndex=").append(currentSegmentIndex).append(", ").
				append("routeLength=").append(routeLength).append(", ").
				append("curDistance=").append(curDistance).append(", ").
				append("tripStartTime=").append(tripStartTime).append(", ").
				append("tripTime=").append(tripTime).append(", ").
				append("remainingTime=").append(remainingTime).append(", ").
				append("remainingBoundingBox=").append(remainingBoundingBox).append('}').
				toString());
	}
}
