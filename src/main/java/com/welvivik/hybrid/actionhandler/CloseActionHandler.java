package com.welvivik.hybrid.actionhandler;

/**
 * js 请求关闭当前窗口
 */
public interface CloseActionHandler {
    void onActionClose();
}
