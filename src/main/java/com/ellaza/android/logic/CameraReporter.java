/*
 * Static relay for speed-camera reports: each static update method passes one report on to every
 * registered CameraReportListener, in the order they were added. There are two report kinds:
 * interval readings, which carry an average speed and the zone distances, and point-camera
 * readings, which carry an alarm flag and the camera distance. Native setup, teardown and listener
 * hookup are exposed as static native methods. The listener list is one static ArrayList shared by
 * every caller, so listeners should not be added or removed from inside a callback while a report
 * is being passed on.
 */
package com.ellaza.android.logic;

import java.util.ArrayList;
import java.util.List;

public class CameraReporter {

	/**
	 * Duplicates are allowed: adding the same listener twice delivers every report twice, and one
	 * removeListener call drops only one copy.
	 */
	private static List<CameraReportListener> listeners_ = new ArrayList<CameraReportListener>();
	public interface CameraReportListener {
		/**
		 * 更新区间测速信息
		 * @param currentVelocity 当前速度
		 * @param averageVelocity 平均速度
		 * @param limitedVelocity 限制速度
		 * @param alarmRemaindDistance 报警剩余距离
		 * @param monitoringDistance 监控区间距离
		 * @param monitoringRemaindDistance 监控剩余距离
		 */ 
		void updateIntervalVelocity(int currentVelocity,int averageVelocity,int limitedVelocity,
				int alarmRemaindDistance,int monitoringDistance,int monitoringRemaindDistance);
		
		/**
		 * 更新点式测速信息
		 * @param currentVelocity 当前速度
		 * @param limitedVelocity 限制速度
		 * @param alarmRemaindDistance 报警剩余距离
		 * @param isNeedAlarm 是否需要闪灯报警
		 * @param speedCameraDistance 测速摄像头距离
		 */
		void updateSpeedCamera(int currentVelocity, int limitedVelocity, 
				int alarmRemaindDistance, int isNeedAlarm, int speedCameraDistance);
	}
	
	public static native void nativeDestroy();
	public static native void nativeInit();
	public static native void nativeAddListener();
	public static native void nativeRemoveListener();
	
	public static void addListener(CameraReportListener listener) {
		listeners_.add(listener);
	}
	public static void removeListener(CameraReportListener listener) {
		listeners_.remove(listener);
	}
	/**
	 * 更新区间测速信息
	 * @param currentVelocity 当前速度
	 * @param averageVelocity 平均速度
	 * @param limitedVelocity 限制速度
	 * @param alarmRemaindDistance 报警剩余距离
	 * @param monitoringDistance 监控区间距离
	 * @param monitoringRemaindDistance 监控剩余距离
	 */  
	public static void updateIntervalVelocity(int currentVelocity, int averageVelocity,
			int limitedVelocity, int alarmRemaindDistance, int monitoringDistance,
			int monitoringRemaindDistance) {
		// addListener accepts null, so null entries can exist. They are skipped here instead of
		// causing an exception.
		for (CameraReportListener listener : listeners_) {
			if (listener == null) {
				continue;
			}
			listener.updateIntervalVelocity(currentVelocity, averageVelocity, limitedVelocity, 
					alarmRemaindDistance, monitoringDistance, monitoringRemaindDistance);
		}
	}
	
	/**
	 * 更新点式测速信息
	 * @param currentVelocity 当前速度
	 * @param limitedVelocity 限制速度
	 * @param alarmRemaindDistance 报警剩余距离
	 * @param isNeedAlarm 是否需要闪灯报警
	 * @param speedCameraDistance 测速摄像头距离
	 */
	public static void updateSpeedCamera(int currentVelocity, int limitedVelocity, 
			int alarmRemaindDistance, int isNeedAlarm, int speedCameraDistance) {
		// Same pass as the interval report. Listeners that were added as null are skipped.
		for (CameraReportListener listener : listeners_) {
			if (listener == null) {
				continue;
			}
			// isNeedAlarm is handed on as a raw int, with no conversion to a boolean.
			listener.updateSpeedCamera(currentVelocity, limitedVelocity, alarmRemaindDistance, 
					isNeedAlarm, speedCameraDistance);
		}
	}
	
}
