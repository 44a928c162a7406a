/*
 * Throttles highFrequency calls to at most one lowFrequency callback per interval. The first call
 * opens a window and the callback fires when that window ends; calls inside the window are
 * ignored. highFrequency opens the window by recording the time, setting timing and calling
 * timeupCheck, which schedules TimeupRunnable on the instance's one-thread scheduler. When no time
 * is left, timeupCheck clears timing, runs safeBeforeLowFrequency under synchronizedObject and
 * then calls lowFrequency outside it.
 */
package com.ellaza.android.mapbarmap.util.reducer;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 计时频率缩减器<br>
 * 频繁调用{@link #highFrequency()}时，会等待间隔ms时间后才调用{@link #lowFrequency()}方法。<br>
 * 默认在没有调用highFrequency时，认为不需要计时。默认的线程安全对象即本对象{@link this}。
 */
public abstract class TimingFrequencyReducer {
	/** 两次回调最小的间隔。 */
	private int interval;
	/** 最后被调用的时间。 */
	private long lastTime;
	/** 是否正在倒计时等待。 */
	private boolean timing;

	private TimeupRunnable timeRunnable = new TimeupRunnable();
	private ScheduledExecutorService executorService;

	/** 线程安全锁 */
	private Object synchronizedObject;
	
	/**
	 * Hook that runs under the lock just after timing is cleared and before lowFrequency.
	 */
	protected void safeBeforeLowFrequency() {}

	/**
	 * @param interval
	 *            两次回调之间的间隔。
	 */
	public TimingFrequencyReducer(int interval) {
		this(interval, null);
	}

	/**
	 * 单线程的调度器，空闲时让线程退出，下次schedule时会重新创建。三种降频器共用。
	 */
	static ScheduledExecutorService newIdleScheduler() {
		ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
		executor.setKeepAliveTime(1, TimeUnit.SECONDS);
		executor.allowCoreThreadTimeOut(true);
		return executor;
	}

	/**
	 * @param interval
	 *            两次回调之间的间隔。
	 */
	public TimingFrequencyReducer(int interval, Object syncObj) {
		executorService = newIdleScheduler();
		setInterval(interval);
		if (syncObj != null) {
			synchronizedObject = syncObj;
		} else {
			synchronizedObject = this;
		}
	}

	/**
	 * 检查是否已经到时间了。
	 */
	private void timeupCheck() {
		boolean offsetLessThanZero = false;
		synchronized (synchronizedObject) {
			long nowTime = System.currentTimeMillis();
			// lastTime marks the window start, not the latest call. With interval 1000 and calls
			// at 0, 300 and 800, one callback runs at 1000; a call at 1200 opens a new window that
			// fires at 2200. If the task runs slightly early, offset is still positive and the
			// remaining time is rescheduled.
			long offset = getInterval() - (nowTime - getLastTime());

			if (offset > 0) {
				executorService.schedule(timeRunnable, offset, TimeUnit.MILLISECONDS);
			} else {
				setTiming(false);
				offsetLessThanZero = true;
				safeBeforeLowFrequency();
			}
		}
		if (offsetLessThanZero) {
			lowFrequency();
		}
	}

	/**
	 * 高频调用，可以在毫无压力的高频率下调用本方法。
	 */
	public void highFrequency() {
		synchronized (synchronizedObject) {
			// lastTime is set only when a window opens, so calls inside a window neither extend
			// nor restart it.
			if (!isTiming()) {
				// 现在可以开始新一计时了。
				setLastTime(System.currentTimeMillis());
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
		// Zero or less is ignored and interval stays 0; timeupCheck then fires lowFrequency at
		// once on the calling thread, still inside highFrequency's lock.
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

	private final class TimeupRunnable implements Runnable {
		@Override
		public void run() {
			try {
				// Exceptions, including those from lowFrequency, are only logged; timing has
				// already been cleared, so later calls open new windows.
				timeupCheck();
			} catch (Exception e) {
				if (Log.isLoggable(LogTag.GLOBAL, 5)) {
					Log.e(LogTag.GLOBAL, " -->> ", e);
				}
			}
		}
	}
}
