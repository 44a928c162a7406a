/*
 * Turns a burst of highFrequency calls into a steady lowFrequency callback every interval ms, for
 * as long as calls keep arriving. The first call records the time, sets timing and asks
 * timeupCheck to schedule TimeupRunnable on the instance's own one-thread scheduler. Each run
 * invokes lowFrequency and then timeupCheck again, which either reschedules or clears the flag.
 * lastTime and timing are shared between caller threads and the scheduler thread under the
 * instance lock.
 */
package com.ellaza.android.mapbarmap.util.reducer;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 持续频率缩减器<br>
 * 调用{@link #highFrequency()}会开始计时。<br>
 * 在持续调用highFrequency期间，每隔interval时间会调用一次{@link #lowFrequency()}，直到超过interval时间没有新的调用。
 *
 */
public abstract class ContinuousFrequencyReducer {
	/** 两次回调之间的间隔。 */
	private int interval;
	/** 最后被调用的时间。 */
	private long lastTime;
	/** 是否正在倒计时等待。 */
	private boolean timing;

	private TimeupRunnable timeRunnable = new TimeupRunnable();
	private ScheduledExecutorService executorService;

	/**
	 * @param interval
	 *            两次回调之间的间隔。
	 */
	public ContinuousFrequencyReducer(int interval) {
		executorService = TimingFrequencyReducer.newIdleScheduler();
		setInterval(interval);
	}

	/**
	 * 检查是否已经到时间了。
	 */
	private synchronized void timeupCheck() {
		long nowTime = System.currentTimeMillis();

		// Compares against the latest call, not the last callback. With interval 500 and calls
		// every 100 ms from 0 to 900, callbacks run at 500, 1000 and 1500; at 1500 the gap since
		// 900 is 600, so timing ends. An interval of zero or less never schedules anything.
		if (nowTime - getLastTime() < getInterval()) {
			executorService.schedule(timeRunnable, getInterval(), TimeUnit.MILLISECONDS);
		} else {
			// Clearing the flag lets the next highFrequency start a fresh cycle.
			setTiming(false);
		}
	}

	/**
	 * 高频调用，可以在毫无压力的高频率下调用本方法。
	 */
	public synchronized void highFrequency() {
		setLastTime(System.currentTimeMillis());
		// While timing is set, calls only refresh lastTime, so a flood of calls adds no extra
		// scheduled tasks.
		if (!isTiming()) {
			// 现在可以开始新一计时了。
			setTiming(true);
			timeupCheck();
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
		this.interval = interval;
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

	private final class TimeupRunnable implements Runnable {
		@Override
		public void run() {
			try {
				// Runs on the scheduler thread without the instance lock.
				lowFrequency();
			} catch (Exception e) {
				if (Log.isLoggable(LogTag.GLOBAL, 5)) {
					Log.e(LogTag.GLOBAL, " -->> ", e);
				}
			} finally {
				// Runs in finally, so an exception from lowFrequency, which is only logged,
				// neither stops the cycle nor leaves timing stuck at true.
				timeupCheck();
			}
		}
	}
}
