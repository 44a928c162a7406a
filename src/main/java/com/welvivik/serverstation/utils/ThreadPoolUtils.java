package com.welvivik.serverstation.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 共用的后台线程池，第一次使用时创建
 */
public class ThreadPoolUtils {

    private static ThreadPoolExecutor executor;

    public static synchronized void execute(Runnable runnable) {
        if (executor == null) {
            int max = Runtime.getRuntime().availableProcessors() * 2 + 1;
            executor = new ThreadPoolExecutor(max - 1, max, 5L, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(50), Executors.defaultThreadFactory(),
                    new ThreadPoolExecutor.AbortPolicy());
        }
        executor.execute(runnable);
    }
}
