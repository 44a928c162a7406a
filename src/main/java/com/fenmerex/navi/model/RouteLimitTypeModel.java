/*
 * Holds per-kind counts of route limits (height, width, weight, alexWeight, policy) and interprets
 * a show-type bit mask built from the Configs flags. calculationRouteLimitDrawTypeValue turns the
 * mask into a fixed local code, and showTipsEnable checks whether any selected kind has limits.
 * Both methods test the same five flags in the same order, and alexWeightCount pairs with the
 * AXLE_WEIGHT flag.
 */
package com.fenmerex.navi.model;

import com.ellaza.android.Configs;

/**
 * 路线限制信息model
 * 
 */
public class RouteLimitTypeModel {

	/**
	 * All counts start at 0, so showTipsEnable returns false until a setter stores a positive
	 * count.
	 */
	private int heightCount = 0;
	private int widthCount = 0;
	private int weightCount = 0;
	private int alexWeightCount = 0;
	private int policyCount = 0;

	/**
	 * 计算路线限制额显示类型值
	 * 
	 */
	public int calculationRouteLimitDrawTypeValue(int showType) {
		// A flag counts only when all of its bits are present in showType. Each present flag adds
		// a fixed local value, whatever the Configs constant is: height 1, width 2, weight 4, axle
		// weight 8, policy 16. For example, with the height and weight flags set the result is 1 +
		// 4 = 5, and with no flags it is 0.
		int typeValue = 0;
		if ((showType & Configs.ROUTE_LIMIT_SHOW_TYPE_HEIGHT) == Configs.ROUTE_LIMIT_SHOW_TYPE_HEIGHT) {
			typeValue += 1;
		}
		if ((showType & Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH) == Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH) {
			typeValue += 2;
		}
		if ((showType & Configs.ROUTE_LIMIT_SHOW_TYPE_WEIGHT) == Configs.ROUTE_LIMIT_SHOW_TYPE_WEIGHT) {
			typeValue += 4;
		}
		if ((showType & Configs.ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT) == Configs.ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT) {
			typeValue += 8;
		}

		if ((showType & Configs.ROUTE_LIMIT_SHOW_TYPE_POLICY) == Configs.ROUTE_LIMIT_SHOW_TYPE_POLICY) {
			typeValue += 16;
		}
		return typeValue;
	}

	public int getAlexWeightCount() {
		return alexWeightCount;
	}

	public int getHeightCount() {
		return heightCount;
	}

	public int getPolicyCount() {
		return policyCount;
	}

	public int getWeightCount() {
		return weightCount;
	}

	public int getWidthCount() {
		return widthCount;
	}

	public void setAlexWeightCount(int alexWeightCount) {
		this.alexWeightCount = alexWeightCount;
	}

	public void setHeightCount(int heightCount) {
		this.heightCount = heightCount;
	}

	public void setPolicyCount(int policyCount) {
		this.policyCount = policyCount;
	}

	public void setWeightCount(int weightCount) {
		this.weightCount = weightCount;
	}

	public void setWidthCount(int widthCount) {
		this.widthCount = widthCount;
	}

	/**
	 * 当前显示的类型是否可以显示路线限制的tips，例如：现在显示的路线限制是高度，如果高度路线限制限制个数大于0，就可以显示tips
	 * 
	 * @param showType
	 *            当前显示的类型
	 * 
	 */
	public boolean showTipsEnable(int showType) {
		// Returns true at the first selected kind whose count is above 0; zero or negative counts
		// never enable tips. For example, with width and policy selected, widthCount 0 and
		// policyCount 2, the width test fails and the policy test returns true.
		if ((showType & Configs.ROUTE_LIMIT_SHOW_TYPE_HEIGHT) == Configs.ROUTE_LIMIT_SHOW_TYPE_HEIGHT
				&& heightCount > 0) {
			return true;
		}
		if ((showType & Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH) == Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH
				&& widthCount > 0) {
			return true;
		}
		if ((showType & Configs.ROUTE_LIMIT_SHOW_TYPE_WEIGHT) == Configs.ROUTE_LIMIT_SHOW_TYPE_WEIGHT
				&& weightCount > 0) {
			return true;
		}
		if ((showType & Configs.ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT) == Configs.ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT
				&& alexWeightCount > 0) {
			return true;
		}
		if ((showType & Configs.ROUTE_LIMIT_SHOW_TYPE_POLICY) == Configs.ROUTE_LIMIT_SHOW_TYPE_POLICY
				&& policyCount > 0) {
			return true;
		}
		return false;
	}
}
