package com.welvivik.serverstation.framework.permission.callback;

/**
 * 带一个结果的回调
 */
public interface CallBack1<T> {

    void onCallBack(T value);
}
