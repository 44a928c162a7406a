package com.welvivik.oknet2;

/**
 * 接收网络请求库的日志
 */
public interface LogInterceptor {

    void d(String tag, String msg);

    void i(String tag, String msg);

    void e(String tag, String msg);
}
