/*
 * Limits how often an action can pass. isOk compares the current time with the time of the
 * previous call against the interval in timer. The first call after construction or reset always
 * passes.
 */
package com.ellaza.android.util;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

/**
 * 计时器，可应用于防止按钮重复点击，也可应用于降低 {@link android.view.View#onTouchEvent(android.view.MotionEvent)}
 * ACTION_MOVE被调用的频率
 * 
 * 
 */
public class ViewTimerUtil {
	/** 当前时间，用于下一时间临近比较 */
	public long currentTime = -1;
	/** 默认计时器时间间隔，{@link #isOk()}返回值为true达到频率最高值 */
	public long timer = 1 * 1000;

	/**
	 * 使用默认时间1秒，就是如果据上次时间差小于1秒，则返回结果为false，相反为true
	 * 
	 * @return ok
	 */
	public boolean isOk() {
		boolean ok = true;
		long nextTime = System.currentTimeMillis();
		// -1 marks that no call has been recorded yet.
		if (currentTime == -1) {
			currentTime = nextTime;
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> 第一次点击按钮");
			}
			return true;
		}
		ok = nextTime - currentTime >= timer;
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> 第二次点击按钮，isOk = " + ok + ",nextTime = "
					+ nextTime + ",currentTime = " + currentTime);
		}
		// Every call moves the reference time, passed or not. With timer 1000, calls at 0, 600 and
		// 1200 ms return true, false, false.
		currentTime = nextTime;
		return ok;
	}

	/**
	 * 重置计时器
	 */
	public void reset() {
		currentTime = -1;
	}

	/**
	 * 重新设置频率最高值，默认为1秒
	 * 
	 * @param timer
	 */
	public void setTimer(long timer) {
		this.timer = timer;
	}
}
