/*
 * Plain holder for an integer id, a type string and a count.
 */
package com.welvivik.serverstation.modules.bean;

public class MessageBean {


    public int id;
    public String messageType;
    public int messageCount;

    /**
     * Leaves id and count at 0 and the type null.
     */
    public MessageBean() {
    }

    public MessageBean(int id, String messageType, int messageCount) {
        this.id = id;
        this.messageType = messageType;
        this.messageCount = messageCount;
    }

    /**
     * Only type and count have getters; id is read directly.
     */
    public String getMessageType() {
        return messageType;
    }

    public int getMessageCount() {
        return messageCount;
    }
}
