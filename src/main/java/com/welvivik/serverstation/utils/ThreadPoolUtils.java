package com.welvivik.serverstation.utils;

import app.common.ExecutorHolder;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 共用的后台线程池，第一次使用时创建
 */
public class ThreadPoolUtils {

    public static void execute(Runnable runnable) {
        ThreadPoolExecutor executor;
        synchronized (ExecutorHolder.class) {
            if (ExecutorHolder.executor == null) {
                int max = Runtime.getRuntime().availableProcessors() * 2 + 1;
                ExecutorHolder.executor = new ThreadPoolExecutor(max - 1, max, 5L, TimeUnit.SECONDS,
                        new ArrayBlockingQueue<Runnable>(50), Executors.defaultThreadFactory(),
                        new ThreadPoolExecutor.AbortPolicy());
            }
            executor = ExecutorHolder.executor;
        }
        executor.execute(runnable);
    }
}
