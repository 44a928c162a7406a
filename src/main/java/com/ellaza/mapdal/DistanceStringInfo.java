/*
 * Holds one formatted distance result as a public int unit code plus its display string, and
 * toString renders both fields in a bracketed form for logging.
 */
package com.ellaza.mapdal;

/**
 * 格式化距离的结果：单位和距离字符串。
 *
 */
public final class DistanceStringInfo {
	public int unit;
	public String distanceString;
	public DistanceStringInfo(int unit, String distanceString) {
		super();
		this.unit = unit;
		this.distanceString = distanceString;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DistanceStringInfo [unit=");
		builder.append(unit);
		builder.append(", distanceString=");
		builder.append(distanceString);
		builder.append("]");
		return builder.toString();
	}
	
}
