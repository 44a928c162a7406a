package com.ellaza.android.task;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.LinkedList;

/**
 * 依次执行启动任务：一个任务完成后在主线程开始下一个。
 */
public class TaskManager {

	private final LinkedList<BaseTask> tasks = new LinkedList<BaseTask>();

	/** 正在执行的任务 */
	private BaseTask current;

	private TaskManager() {
	}

	public static TaskManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public TaskManager addTask(BaseTask task) {
		tasks.add(task);
		return this;
	}

	/**
	 * 没有正在执行的任务时，开始执行队列中的下一个任务。
	 */
	public void next() {
		if (current == null && !tasks.isEmpty()) {
			current = tasks.removeFirst();
			current.excute();
		}
	}

	/**
	 * @return 正在执行或等待执行的该类任务，没有时为 null
	 */
	public BaseTask getTask(Class<? extends BaseTask> taskClass) {
		if (current != null && current.getClass() == taskClass) {
			return current;
		}
		for (BaseTask task : tasks) {
			if (task.getClass() == taskClass) {
				return task;
			}
		}
		return null;
	}

	void complete(BaseTask task) {
		if (task != current) {
			return;
		}
		current = null;
		GlobalUtil.runInForeground(new Runnable() {
			@Override
			public void run() {
				next();
			}
		});
	}

	private static final class InstanceHolder {
		private static final TaskManager INSTANCE = new TaskManager();
	}
}
