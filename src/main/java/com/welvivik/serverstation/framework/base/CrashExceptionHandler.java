package com.welvivik.serverstation.framework.base;

import android.content.Context;

import app.logging.Logger2;

/**
 * 未捕获异常的处理：记下崩溃日志后交给原来的处理器（系统结束进程）
 */
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashExceptionHandler";

    private final Thread.UncaughtExceptionHandler previous;

    private CrashExceptionHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public static void setDefaultUncaughtExceptionHandler(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger2.exception(TAG, "崩溃线程: " + thread.getName(), throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
