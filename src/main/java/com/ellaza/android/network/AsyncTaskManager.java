package com.ellaza.android.network;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * AsyncTaskEx 的执行线程池，每个标签一个。
 */
public class AsyncTaskManager {

	private static final Map<String, Executor> EXECUTORS = new HashMap<String, Executor>();

	private AsyncTaskManager() {
	}

	public static synchronized Executor getExecutor(String tag) {
		Executor executor = EXECUTORS.get(tag);
		if (executor == null) {
			executor = Executors.newCachedThreadPool();
			EXECUTORS.put(tag, executor);
		}
		return executor;
	}
}
