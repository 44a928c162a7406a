package com.ellaza.android.mapbarmap.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局的后台线程池。
 */
public class GlobalThreadManager {

	private final ExecutorService executor = Executors.newCachedThreadPool();

	private GlobalThreadManager() {
	}

	public static GlobalThreadManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}

	private static final class InstanceHolder {
		private static final GlobalThreadManager INSTANCE = new GlobalThreadManager();
	}
}
