package com.welvivik.serverstation.framework.permission.callback;

import app.callback2.ResultCallback;

/**
 * 带一个结果的回调
 */
public interface CallBack1<T> extends ResultCallback<T> {

    void onCallBack(T value);

    @Override
    default void onResult(T result) {
        onCallBack(result);
    }
}
