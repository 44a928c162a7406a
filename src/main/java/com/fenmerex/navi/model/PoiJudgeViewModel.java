/*
 * Holds UI state for one agree/disagree control: two counts and two selection flags. Choosing one
 * side through its setter clears the other flag and takes one off the other count, clamped at 0.
 * The four constants are declared here but not used by this class.
 */
package com.fenmerex.navi.model;

public class PoiJudgeViewModel {

	/**
	 * 同意成功
	 */
	public static final int POI_AGREE_SUCCESS = 10000;
	/**
	 * 取消同意
	 */
	public static final int POI_AGREE_CANCEL = 10001;

	/**
	 * 反对成功
	 */
	public static final int POI_DISAGREE_SUCCESS = 20000;
	/**
	 * 取消反对
	 */
	public static final int POI_DISAGREE_CANCEL = 20001;

	private int agreeCount = 0;
	private int disAgreeCount = 0;

	/**
	 * 是否已经同意
	 */
	private boolean isAgreeSelect = false;
	/**
	 * 是否已经反对
	 */
	private boolean isDisAgreeSelect = false;

	public void addAgree() {
		agreeCount++;
	}

	public void addDisAgree() {
		disAgreeCount++;
	}

	public int getAgreeCount() {
		return agreeCount;
	}

	public int getDisAgreeCount() {
		return disAgreeCount;
	}

	public boolean isAgreeSelect() {
		return isAgreeSelect;
	}

	public boolean isDisAgreeSelect() {
		return isDisAgreeSelect;
	}

	public void reduceAgree() {
		agreeCount = Math.max(agreeCount - 1, 0);
	}

	public void reduceDisAgree() {
		disAgreeCount = Math.max(disAgreeCount - 1, 0);
	}

	/**
	 * Returns every field to its initial value.
	 */
	public void reset() {
		agreeCount = 0;
		disAgreeCount = 0;
		isAgreeSelect = false;
		isDisAgreeSelect = false;
	}

	public void setAgreeCount(int agreeCount) {
		this.agreeCount = agreeCount;
	}

	/**
	 * Selecting agree always lowers disAgreeCount, even when disagree was not selected. For
	 * example, with agree 3, disagree 2 and neither selected, setAgreeSelect(true) leaves disagree
	 * 1 and agree 3, so the caller adds the new agree itself with addAgree. Passing false only
	 * clears the flag and leaves both counts unchanged.
	 */
	public void setAgreeSelect(boolean isAgreeSelect) {
		this.isAgreeSelect = isAgreeSelect;
		if (isAgreeSelect) {
			this.isDisAgreeSelect = false;
			reduceDisAgree();
		}

	}

	public void setDisAgreeCount(int disAgreeCount) {
		this.disAgreeCount = disAgreeCount;
	}

	/**
	 * Mirrors setAgreeSelect: true clears the agree flag and lowers agreeCount, clamped at 0,
	 * whether or not agree was selected; false only clears this flag.
	 */
	public void setDisAgreeSelect(boolean isDisAgreeSelect) {
		this.isDisAgreeSelect = isDisAgreeSelect;
		if (isDisAgreeSelect) {
			this.isAgreeSelect = false;
			reduceAgree();
		}
	}
}
