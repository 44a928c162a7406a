/*
 * Fires lowFrequency once, interval ms after the last call in a run of highFrequency calls, and
 * restarts the wait whenever a new call arrives. highFrequency records the time and, if no wait is
 * under way, sets timing and calls timeupCheck. timeupCheck schedules TimeupRunnable for the time
 * still left; once that time has run out, it clears timing, calls the safeBeforeLowFrequency hook
 * under the lock and then calls lowFrequency outside it. All state changes hold
 * synchronizedObject, which a caller may share with its own code.
 */
package com.ellaza.android.mapbarmap.util.reducer;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 最后一次频率缩减，在缩减期间，重复调用最后一次触发回调。<br>
 * 如：在1000ms中收见300次手势，那么只需要在1000ms结束时触发最后一次。<br> 
 * 在调用{@link #highFrequency()}后，会先倒计时设置好的间隔时间，如果次间隔事件内没有新的调用。<br>
 * 则间隔时间结束后会触发回调；若次次间隔事件内又发生调用，则重新倒计时设置的间隔时间。默认的线程安全对象即本对象{@link this}。
 *
 */
public abstract class LastFrequencyReducer {
	/** 两次回调之间的间隔。 */
	private int interval;
	/** 最后被调用的时间。 */
	private long lastTime;
	/** 是否正在倒计时等待。 */
	private boolean timing;

	/**
	 * Hook that runs while synchronizedObject is held, just after timing is cleared and before
	 * lowFrequency; subclasses can capture state there that a concurrent highFrequency must not
	 * change.
	 */
	protected void safeBeforeLowFrequency() {}
	
	/**
	 * When false, expiry still clears timing and runs the hook, but lowFrequency is skipped.
	 */
	private boolean mbWork = true;
	private TimeupRunnable timeRunnable = new TimeupRunnable();
	private ScheduledExecutorService executorService;

	/**
	 * 线程安全锁
	 */
	private Object synchronizedObject;

	/**
	 * @param interval
	 *            两次回调之间的间隔。
	 */
	public LastFrequencyReducer(int interval) {
		this(interval, null);
	}

	public LastFrequencyReducer(int interval, Object syncObj) {
		executorService = TimingFrequencyReducer.newIdleScheduler();
		setInterval(interval);
		if (syncObj != null) {
			synchronizedObject = syncObj;
		} else {
			// With no lock object given, the reducer locks on itself.
			synchronizedObject = this;
		}
	}

	/**
	 * 检查是否已经到时间了。
	 */
	private void timeupCheck() {
		boolean bDelayTime;
		synchronized (synchronizedObject) {
			long nowTime = System.currentTimeMillis();
			// The remaining wait is measured from the latest call. With interval 1000 and calls at
			// 0, 300 and 800, the check at 0 waits 1000 and the one at 1000 finds offset 800 and
			// waits again. At 1800 offset is 0, so the callback runs once.
			long offset = getInterval() - (nowTime - getLastTime());
			bDelayTime = (offset > 0);
			if (bDelayTime) {
				executorService.schedule(timeRunnable, offset, TimeUnit.MILLISECONDS);
			} else {
				setTiming(false);
				safeBeforeLowFrequency();
			}
		}
		
		if (!bDelayTime && mbWork) {
			// Called after leaving the synchronized block, so the callback does not hold the lock
			// unless the caller already does.
			lowFrequency();
		}
	}

	/**
	 * 高频调用，可以在毫无压力的高频率下调用本方法。
	 */
	public void highFrequency() {
		synchronized (synchronizedObject) {
			setLastTime(System.currentTimeMillis());
			if (!isTiming()) {
				// 现在可以开始新一计时了。
				setTiming(true);
				timeupCheck();
			}
		}
	}

	/**
	 * 低频回调方法。
	 */
	protected abstract void lowFrequency();

	// getter setter
	// ----------------------------------------------------------------------------------
	// ----------------------------当然分隔线，getter setter------------------------------------
	// ----------------------------------------------------------------------------------

	/**
	 * 获取两次回调之间的间隔。
	 *
	 * @return 两次回调之间的间隔。
	 */
	private int getInterval() {
		return interval;
	}

	/**
	 * 设置两次回调之间的间隔。
	 *
	 * @param interval
	 *            两次回调之间的间隔。
	 */
	private void setInterval(int interval) {
		// A value of zero or less is ignored and interval stays 0; the first timeupCheck then
		// finds no time left and runs lowFrequency at once on the calling thread, inside
		// highFrequency's lock.
		if (interval > 0) {
			this.interval = interval;
		}
	}

	/**
	 * 获取最后被调用的时间。
	 *
	 * @return 最后被调用的时间。
	 */
	private long getLastTime() {
		return lastTime;
	}

	/**
	 * 设置最后被调用的时间。
	 *
	 * @param lastTime
	 *            最后被调用的时间。
	 */
	private void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	/**
	 * 是否正在倒计时等待。
	 *
	 * @return 是否正在倒计时等待。
	 */
	private boolean isTiming() {
		return timing;
	}

	/**
	 * 设置是否正在倒计时等待。
	 *
	 * @param timing
	 *            是否正在倒计时等待。
	 */
	private void setTiming(boolean timing) {
		this.timing = timing;
	}
	
	
	public void setTimeWork(boolean bWork){
		mbWork = bWork;
	}

	private final class TimeupRunnable implements Runnable {
		@Override
		public void run() {
			try {
				// An exception from lowFrequency is only logged; timing was already cleared, so
				// the next highFrequency starts a new wait.
				timeupCheck();
			} catch (Exception e) {
				if (Log.isLoggable(LogTag.GLOBAL, 5)) {
					Log.e(LogTag.GLOBAL, " -->> ", e);
				}
			}
		}
	}
}
