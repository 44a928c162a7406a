package com.welvivik.serverstation.modules.bean;

/**
 * 推送透传的专家会话状态
 */
public class MessageStationStatusBean {

    private String conversationId;
    private String status;
    private String statusMsg;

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
