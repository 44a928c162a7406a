/*
 * Carries one advice record: the user's unit, id, name and phone, plus the advice type, theme,
 * content and remarks. It also holds the VIN, a record id, a survey type id and an uploaded file
 * id. Most fields carry SerializedName, so Gson reads and writes them under upper-case keys, and
 * the Java names can change without changing the JSON.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A plain holder with no checks; the setters accept null or empty text unchanged.
 */
public class AddAdviceBean {

    //用户单位
    @SerializedName("USER_UNIT")
    private String userUnit;
    //建议类型
    @SerializedName("ADVICE_TYPE")
    private String adviceType;
    /**
     * Read and written under the key FDJH; like the other strings it is null, and left out of Gson
     * output, until set.
     */
    @SerializedName("FDJH")
    private String fdjh;
    //记录ID
    @SerializedName("RECORD_ID")
    private String recordId;
    //调查表类型ID
    @SerializedName("RELATION_TYPE_ID")
    private String relationTypeId;
    //建议主题
    @SerializedName("ADVICE_THEME")
    private String adviceTheme;
    //vin
    @SerializedName("VIN")
    private String vin;
    //文件上传的ID
    private String dmsFile;
    //建议ID
    @SerializedName("ADVICE_ID")
    private String adviceId;
    //用户
    @SerializedName("USER_ID")
    private String userId;
    //建议内容
    @SerializedName("ADVICE_CONTENT")
    private String adviceContent;
    //建议备注
    @SerializedName("ADVICE_REMARKS")
    private String adviceRemarks;
    //用户名
    @SerializedName("USER_NAME")
    private String userName;
    //用户电话
    @SerializedName("USER_PHONE")
    private String userPhone;
    /**
     * flag is a primitive int, so it reads 0 when never set and is always written, unlike the
     * String fields, which Gson omits while null by default.
     */
    private int flag;

    public String getUserUnit() {
        return userUnit;
    }

    public void setUserUnit(String userUnit) {
        this.userUnit = userUnit;
    }

    public String getAdviceContent() {
        return adviceContent;
    }

    public void setAdviceContent(String adviceContent) {
        this.adviceContent = adviceContent;
    }

    public String getAdviceId() {
        return adviceId;
    }

    public void setAdviceId(String adviceId) {
        this.adviceId = adviceId;
    }

    public String getAdviceRemarks() {
        return adviceRemarks;
    }

    public void setAdviceRemarks(String adviceRemarks) {
        this.adviceRemarks = adviceRemarks;
    }

    public String getAdviceTheme() {
        return adviceTheme;
    }

    public void setAdviceTheme(String adviceTheme) {
        this.adviceTheme = adviceTheme;
    }

    public String getAdviceType() {
        return adviceType;
    }

    public void setAdviceType(String adviceType) {
        this.adviceType = adviceType;
    }

    public String getRelationTypeId() {
        return relationTypeId;
    }

    public void setRelationTypeId(String relationTypeId) {
        this.relationTypeId = relationTypeId;
    }

    public String getFdjh() {
        return fdjh;
    }

    public void setFdjh(String fdjh) {
        this.fdjh = fdjh;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * dmsFile has no SerializedName, so it travels under the camel-case key dmsFile rather than an
     * upper-case key like its neighbours.
     */
    public String getDmsFile() {
        return dmsFile;
    }

    public void setDmsFile(String dmsFile) {
        this.dmsFile = dmsFile;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * flag has no SerializedName either, so its JSON key is flag.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }
}
