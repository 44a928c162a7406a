package com.welvivik.foundation.mvp;

/**
 * MVP 中的视图：能向用户提示一条消息
 */
public interface IMvpView {

    void alert(String msg);

    void alert(int sourceID);
}
