package com.ellaza.android.query.task;

/**
 * 由 TaskManager 在后台线程依次执行的任务。
 */
public interface ISynTask {
	void execute();
}
