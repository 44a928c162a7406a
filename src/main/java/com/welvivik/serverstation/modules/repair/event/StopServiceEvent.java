package com.welvivik.serverstation.modules.repair.event;

import com.welvivik.foundation.eventbus.EventBusEvent;

/**
 * 停止照片上传服务
 */
public class StopServiceEvent extends EventBusEvent {
}
