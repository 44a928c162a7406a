/*
 * A Serializable holder for a code, a conversation id and a message as strings. The fields are
 * public and also have plain getters and setters, so both ways read and write the same values.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;

public class ConverStationBean  implements Serializable {
    public String code;
    public String conversationId;
    public String msg;

    public String getCode() {
        return code;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
