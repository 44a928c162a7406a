/*
 * Raises a flag and calls an optional callback 2800 ms after schedule(), through a Handler tied to
 * the creating thread; the callback is read when the delay ends.
 */
package com.fenmerex.navi.util.customtimer;

import android.os.Handler;

public class SplashHidderTimer {

	public TimeUpInterface m_timeUpCallback;
	public static final int SCHEDULE_TIME = 2800;
	public Handler mHandler = new Handler();
	public Boolean mbTimeUp = false;

	public static interface TimeUpInterface {
		void timeUp();
	}

	public boolean getTimeUpStatus() {
		return mbTimeUp;
	}

	public void schedule() {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				mbTimeUp = true;
				if (m_timeUpCallback != null) {
					m_timeUpCallback.timeUp();
				}
			}
		};
		// Cleared before posting; an earlier post is not cancelled and will still set it.
		mbTimeUp = false;
		mHandler.postDelayed(task, SCHEDULE_TIME);
	}

	public void setM_timeUpCallback(TimeUpInterface m_timeUpCallback) {
		this.m_timeUpCallback = m_timeUpCallback;
	}
}
