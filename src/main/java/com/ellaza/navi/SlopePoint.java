/*
 * Holds one sample of a slope profile: a distance from the turn position paired with the average
 * slope up to that point. The constructor fixes both values, and toString formats them for
 * logging.
 */
package com.ellaza.navi;

public class SlopePoint {

	/** @hide */
	public SlopePoint(int distance, float slope) {
		this.distance = distance;
		this.slope = slope;
	}
	/** 前方第i点离转向位置点的距离：单位m，取值范围：0 <= distance <= 2800 */
	public int distance;
	/**
	 * 前i段的平均坡度，取值范围：-15 <= slope <= 15
	 * 向上爬升：slope为正，向下降低：slope为负
	 * */
	public float slope;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("SlopePoint [distance=");
		builder.append(distance);
		builder.append(", slope=");
		builder.append(slope);
		builder.append("]");
		return builder.toString();
	}

}
