package com.welvivik.foundation.eventbus;

/**
 * 事件总线上传递的事件的基类
 */
public class EventBusEvent {
}
