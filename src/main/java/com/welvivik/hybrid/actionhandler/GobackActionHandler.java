package com.welvivik.hybrid.actionhandler;

/**
 * js 请求返回上一页
 */
public interface GobackActionHandler {
    void onActionGoBack();
}
