/*
 * Reports login success, or failure with a message but no error code.
 */
package com.norrifen.zhnavimanager.interfaces;

public interface NaviLoginListener {

    // 登录成功
    void loginSuccess();

    // 登录失败
    void loginFailed(String errorMsg);

}
