/*
 * Event-bus message that reports the outcome of a work-order application.
 * OrderApplyViewModel.saveOrder posts it with success set to true after the save request succeeds.
 */
package com.welvivik.serverstation.modules.orderapply.event;

import com.welvivik.foundation.eventbus.EventBusEvent;

/**
 * @Package: com.welvivik.serverstation.modules.orderapply.event
 * @Description: 工单申请回调
 */
public class OrderApplyCallback extends EventBusEvent {

    /**
     * 是否成功
     */
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
