/*
 * Holds one traffic restriction: descriptive text fields, an id, agree and disagree counts, and
 * the user's selection flags. Unlike PoiJudgeViewModel, counts and flags are fully independent.
 * Setting one flag never touches the other flag or either count, so callers keep them consistent
 * themselves.
 */
package com.fenmerex.navi.model;

public class RestrictionModel {
	/** 限行时间 */
	private String time = "";
	/** 限行对象 */
	private String object = "";
	/** 限行区域 */
	private String area = "";
	/** 限行规则 */
	private String regulation = "";

	/**
	 * Both counts start at 0 and change only through the add, minus and set methods.
	 */
	private int agree = 0;
	private int disAgree = 0;

	private boolean isAgreeSelect = false;
	private boolean isDisAgreeSelect = false;

	/**
	 * 限行政策的id
	 */
	private long regulationId;

	public void addAgreeNum() {
		agree++;
	}

	public void addDisAgreeNum() {
		disAgree++;
	}

	public int getAgree() {
		return agree;
	}

	public String getArea() {
		return area;
	}

	public int getDisAgree() {
		return disAgree;
	}

	public String getObject() {
		return object;
	}

	public String getRegulation() {
		return regulation;
	}

	public long getRegulationId() {
		return regulationId;
	}

	public String getTime() {
		return time;
	}

	public boolean isAgreeSelect() {
		return isAgreeSelect;
	}

	public boolean isDisAgreeSelect() {
		return isDisAgreeSelect;
	}

	/**
	 * Not clamped, so calling this at 0 leaves agree at -1; minusDisAgreeNum behaves the same way.
	 */
	public void minusAgreeNum() {
		agree--;
	}

	public void minusDisAgreeNum() {
		disAgree--;
	}

	public void setAgree(int agree) {
		this.agree = agree;
	}

	public void setAgreeSelect(boolean isAgreeSelect) {
		this.isAgreeSelect = isAgreeSelect;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setDisAgree(int disAgree) {
		this.disAgree = disAgree;
	}

	public void setDisAgreeSelect(boolean isDisAgreeSelect) {
		this.isDisAgreeSelect = isDisAgreeSelect;
	}

	public void setObject(String object) {
		this.object = object;
	}

	public void setRegulation(String regulation) {
		this.regulation = regulation;
	}

	public void setRegulationId(long regulationId) {
		this.regulationId = regulationId;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
