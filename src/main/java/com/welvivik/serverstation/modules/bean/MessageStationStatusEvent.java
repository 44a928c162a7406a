package com.welvivik.serverstation.modules.bean;

import com.welvivik.foundation.eventbus.EventBusEvent;

/**
 * 推送收到的专家会话状态
 */
public class MessageStationStatusEvent extends EventBusEvent {

    private final String conversationId;
    private final String status;
    private final String statusMsg;

    public MessageStationStatusEvent(String conversationId, String status, String statusMsg) {
        this.conversationId = conversationId;
        this.status = status;
        this.statusMsg = statusMsg;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }
}
