package com.welvivik.foundation.eventbus;

/**
 * 事件总线上传递的事件的基类，可带一条说明
 */
public class EventBusEvent {

    protected String msg;
}
