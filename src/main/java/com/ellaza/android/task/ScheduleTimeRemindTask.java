/*
 * Registers the schedule reminder receiver, loads schedule data through the time-remind
 * controller, and completes as soon as both calls return.
 */
package com.ellaza.android.task;

import com.ellaza.android.controller.TimeRemindController;

/**
 * 日程提醒
 *
 */
public class ScheduleTimeRemindTask extends BaseTask {

	@Override
	public void excute() {
		TimeRemindController.InstanceHolder.timeRemindController.initRegisterReceiver();
		TimeRemindController.InstanceHolder.timeRemindController.getScheduleData();
		complate();
	}

}
