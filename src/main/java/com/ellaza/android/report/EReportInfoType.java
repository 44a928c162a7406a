/*
 * Integer codes for report categories. The 100s hold places and messages such as checkpoints, toll
 * gates, parking and feedback, and the 200s hold road events such as accidents, jams and closures.
 */
package com.ellaza.android.report;

public class EReportInfoType {
	public static final int emCarCheckPoint = 100; // 查车点
	public static final int emErrorMessage  = 101; // 错误上报
	public static final int emLimitInfo = 102; // 限制信息
	public static final int emLimitRegion = 103; // 限行区域
	public static final int emRepairPoint = 104; // 维修点
	public static final int emTollGate = 105; // 收费站
	public static final int emViolationPoint = 106; // 违章点
	public static final int emFeedback = 107;	//反馈
	public static final int emParking = 108;  // 停车场
	public static final int emGasStation = 109;  // 加油站
	public static final int emOilStealing = 110;  // 偷油点

	
	public static final int emAccident = 200; // 事故
	public static final int emConstruction = 201; // 施工信息
	public static final int emjam = 202; // 拥堵
	public static final int emdanger = 203; // 危险
	public static final int emroadclosure = 204; // 封路
	
	/**
	 * One past the last road-event code, 204.
	 */
	public static final int  emEnd = 205;
	/**
	 * The next value after emEnd.
	 */
	public static final int emAll =  206;
}
