/*
 * Integer status codes for a trip plan: overdue, not yet due, completed with a trail, recording.
 */
package com.ellaza.android.tripplan;

/**
 * @ClassName: TripPlanType.java
 * @Description: 行程任务状态类型
 */
public class TripPlanType {
	public static int emOverdue = 0;	// 逾期状态
	public static int emValid = 1;		// 未到行程计划时间
	public static int emTrajectory = 2;	// 已完成（有轨迹）
	public static int emRecording = 3;	// 录制中
}
