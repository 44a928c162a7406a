/*
 * Holds one curvature and heading sample for driver assistance, fixed by the constructor and
 * formatted by toString.
 */
package com.ellaza.navi;

public class TransitionAdas {
	/** 方向改变率：单位度/km，正向为右转 */
	public int curvature;
	/** 这个参数不用关注，是车辆前进方向的朝向角，从y轴正向旋转角 */
	public float heading;

	/** @hide */
	public TransitionAdas(int curvature, float heading) {
		// Both values are stored as passed, in the units the field comments give.
		this.curvature = curvature;
		this.heading = heading;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("TransitionAdas [curvature=");
		builder.append(curvature);
		builder.append(", heading=");
		builder.append(heading);
		builder.append("]");
		return builder.toString();
	}

}
