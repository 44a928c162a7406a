/*
 * Holds one road segment's data, set once when the object is built, and asks native code for the
 * segment's shape points only when they are requested, using the stored segment id and point
 * count.
 */
package com.ellaza.navi;

import android.graphics.Point;

public class SegmentGrabInfo {
	
	public long dSegmentId;
	public Point intersectionPos;
	public short intersectionDir;
	public int deviation;
	public int priority;
	public int length;
	public int widthLevel;
	public String name;
	
	private int mPointsNum;
	
	/**
	 * When this flag is false the constructor sets nothing else, so numbers stay 0 and
	 * intersectionPos and name stay null.
	 */
	protected boolean valid;
	
	/**
	 * 构造函数
	 */
	private SegmentGrabInfo(boolean valid, long dSegId, 
			int intersectionX, int intersectionY, 
			short intersectionDir, int deviation, 
			int priority, int length, int widthLevel, 
			String name, int pointsNumber) {
		this.valid = valid;
		if (valid) {
			dSegmentId = dSegId;
			intersectionPos = new Point(intersectionX, intersectionY);
			this.intersectionDir = intersectionDir;
			this.deviation = deviation;
			this.priority = priority;
			this.length = length;
			this.widthLevel = widthLevel;
			this.name = name;
			mPointsNum = pointsNumber;
		}
	}
	
	public int getShapePointsNum() {
		return mPointsNum;
	}
	
	/**
	 * Nothing is cached: every call goes back to native code with dSegmentId and mPointsNum, and
	 * an invalid instance passes 0 and 0.
	 */
	public Point[] getShapePoints() {
		return nativeGetShapePoints(dSegmentId, mPointsNum);
	}
	
	@Override
	public String toString() {
		return "SegmentGrabInfo [dSegmentId=" + dSegmentId + ", intersectionPos="
				+ intersectionPos + ", intersectionDir=" + intersectionDir + ", deviation="
				+ deviation + ", priority=" + priority + ", length=" + length + ", widthLevel="
				+ widthLevel + ", name=" + name + ", pointsNum=" + mPointsNum + ", valid=" + valid
				+ "]";
	}

	private static native Point[] nativeGetShapePoints(long dSegId,
			int numberOfPoints);
}
