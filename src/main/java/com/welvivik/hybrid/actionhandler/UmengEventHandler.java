package com.welvivik.hybrid.actionhandler;

/**
 * js 请求记录一个统计事件
 */
public interface UmengEventHandler {
    void onUmengEvent(String eventId, String eventName);
}
