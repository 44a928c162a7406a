/*
 * Carries vehicle limits for height, width, weight, payload, axle weight and axle count, plus a
 * flag saying whether any limit data exists. The constructor overwrites every zero or false
 * default.
 */
package com.ellaza.navi;

public class RestrictionInfo {
	public float height = 0;
	public int weight = 0;
	public float width = 0;
	public int payload = 0;
	public int axelWeight = 0;
	public int axelCount = 0;
	public boolean hasRestrictionInfo = false;
	
	public RestrictionInfo(float height, int weight, float width, int payload,
			int axelWeight, int axelCount, boolean hasRestrictionInfo) {
		super();
		this.height = height;
		this.weight = weight;
		this.width = width;
		this.payload = payload;
		this.axelWeight = axelWeight;
		this.axelCount = axelCount;
		this.hasRestrictionInfo = hasRestrictionInfo;
	}

	@Override
	public String toString() {
		// The text is prefixed "VehicleInfo", not the class name, so log searches must use that
		// label.
		return "VehicleInfo [height=" + height
				+ ", weight=" + weight + ", width="
				+ width + ", payload=" + payload
				+ ", axelWeight=" + axelWeight
				+ ", axelCount=" + axelCount
				+ ", hasRestriction =" + hasRestrictionInfo
				+ "]";
	}

}
