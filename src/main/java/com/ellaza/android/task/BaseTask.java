package com.ellaza.android.task;

/**
 * 启动任务链中的一个任务：{@link #excute()} 开始执行，工作结束时调用 {@link #complate()}，
 * {@link TaskManager} 随即执行下一个任务。
 */
public abstract class BaseTask {

	public abstract void excute();

	/**
	 * 任务完成；不是正在执行的任务，或已经完成过时不起作用。
	 */
	public void complate() {
		TaskManager.getInstance().complete(this);
	}
}
