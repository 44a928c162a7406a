package com.welvivik.serverstation.modules.orderapply.event;

import com.welvivik.foundation.eventbus.EventBusEvent;

/**
 * 用户手机号已修改，需重新加载用户信息
 */
public class UpDataUserPhone extends EventBusEvent {
}
