/*
 * Serializable record of thirteen fields, each with a matching getter and setter. All fields are
 * also public, so callers can bypass the accessors. Values are stored exactly as given, with no
 * validation or conversion.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;

public class NoticeInfoBean implements Serializable {

    public String content;
    public String title;
    public String dealerType;
    /**
     * Kept as a long and defaults to 0 until assigned.
     */
    public long releaseDate;
    /**
     * Upper-case unlike its neighbours; its accessors are named getPUBLISHER and setPUBLISHER, so
     * a rename must change all three together.
     */
    public String PUBLISHER;
    public String orgId;
    /**
     * Kept as an int rather than a boolean, and defaults to 0.
     */
    public int isOem;
    /**
     * Typed Object, so it accepts any value and readers must cast it. For the bean to serialize,
     * whatever is stored here must itself be serializable.
     */
    public Object isSecret;
    public String typeName;
    public String orgName;
    /**
     * Int defaulting to 0; only setReadTimes or direct assignment changes it.
     */
    public int readTimes;
    public String noticeTypeId;
    public String id;

    public String getContent() {
        return content;
    }

    public String getDealerType() {
        return dealerType;
    }

    public String getId() {
        return id;
    }

    public int getIsOem() {
        return isOem;
    }

    public Object getIsSecret() {
        return isSecret;
    }

    public String getNoticeTypeId() {
        return noticeTypeId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPUBLISHER() {
        return PUBLISHER;
    }

    public int getReadTimes() {
        return readTimes;
    }

    public long getReleaseDate() {
        return releaseDate;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDealerType(String dealerType) {
        this.dealerType = dealerType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsOem(int isOem) {
        this.isOem = isOem;
    }

    public void setIsSecret(Object isSecret) {
        this.isSecret = isSecret;
    }

    public void setNoticeTypeId(String noticeTypeId) {
        this.noticeTypeId = noticeTypeId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPUBLISHER(String PUBLISHER) {
        this.PUBLISHER = PUBLISHER;
    }

    public void setReadTimes(int readTimes) {
        this.readTimes = readTimes;
    }

    public void setReleaseDate(long releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
