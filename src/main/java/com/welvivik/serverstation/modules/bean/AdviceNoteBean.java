package com.welvivik.serverstation.modules.bean;

/**
 * 反馈单的一条处理记录
 */
public class AdviceNoteBean {

    private String dealName;
    private Long createdAt;
    private String handleNote;

    public String getDealName() {
        return dealName;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public String getHandleNote() {
        return handleNote;
    }
}
