package com.welvivik.oknet2;

import java.io.File;

/**
 * 网络请求库的全局配置：调试开关、磁盘缓存目录、默认异常处理器、日志拦截器
 */
public class OknetConfig {

    /** 请求失败时的默认处理 */
    public interface ExceptionHandler {
        void handleException(Throwable throwable);
    }

    public static boolean DEBUG;

    private static File externalCacheDir;
    private static ExceptionHandler defaultExceptionHandler;
    private static LogInterceptor logInterceptor;

    public static void setExternalCacheDir(File dir) {
        externalCacheDir = dir;
    }

    public static void setDefaultExceptionHandler(ExceptionHandler handler) {
        defaultExceptionHandler = handler;
    }

    public static void setLogInterceptor(LogInterceptor interceptor) {
        logInterceptor = interceptor;
    }
}
