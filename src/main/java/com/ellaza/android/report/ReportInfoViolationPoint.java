/*
 * Holds a violation-point report. Its only added field is a reason code from 0 to 3, and
 * getViolationReasonString turns it into a label.
 */
package com.ellaza.android.report;

/**
 * 
 * @description:违章点上报：包括点类型和点描述
 */
public class ReportInfoViolationPoint extends ReportInfoBase {
	// 违章类型
	/**
	 * 违章停车
	 */
	public static final int TYPE_PARK = 0;
	/**
	 * 超速
	 */
	public static final int TYPE_SPEED = 1;
	/**
	 * 超载
	 */
	public static final int TYPE_HEAVY = 2;
	/**
	 * 其他
	 */
	public static final int TYPE_OTHER = 3;

	/**
	 * A new report starts with the illegal-parking reason.
	 */
	public ReportInfoViolationPoint() {
		super();
		this.ViolationReason = TYPE_PARK;
	}

	public ReportInfoViolationPoint(int state, int status, int time, int type,
			int ld, int lf, String content, String contact, String audioPath,
			int reason) {
		super(state, status, time, type, ld, lf, content, contact, audioPath);
		// Stored without a range check. A value outside 0 to 3 only shows up later as an empty
		// label.
		this.ViolationReason = reason;
	}

	// 违章原因
	private int ViolationReason;

	public int getViolationReason() {
		return ViolationReason;
	}

	public void setViolationReason(int violationReason) {
		ViolationReason = violationReason;
	}

	public String getViolationReasonString() {
		switch (ViolationReason) {
		case TYPE_PARK:
			return "违章停车";
		case TYPE_SPEED:
			return "超速";
		case TYPE_HEAVY:
			return "超载";
		case TYPE_OTHER:
			return "其他";
		default:
			return "";
		}
	}
}
