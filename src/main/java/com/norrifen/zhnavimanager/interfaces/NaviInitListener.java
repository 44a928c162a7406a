/*
 * Reports that initialization started, succeeded, or failed with an error code and message.
 */
package com.norrifen.zhnavimanager.interfaces;

public interface NaviInitListener {

    // 开始初始化
    void initStart();

    // 初始化成功
    void initSuccess();

    // 初始化失败
    void initFailed(int errorCode, String errorMsg);

}
