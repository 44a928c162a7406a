/*
 * Carries the fields of one request body for Gson. Its keys come from @SerializedName rather than
 * the Java names, so ROId goes out as RO_ID and is read with getRoId. Under Gson's default
 * settings, boxed fields left null are dropped from the output. goLongitude and goLatitude are
 * primitives, so they are always written, as 0.0 when unset.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DepartRequestBean implements Serializable {

    /**
     * The key comes from the annotation, not the field name, and getFromType and setFromType reach
     * this value. Renaming the field keeps the JSON key unchanged.
     */
    @SerializedName("FROM_TYPE")
    private  Integer FROM_TYPE;
    @SerializedName("STATUS")
    private Integer STATUS;
    @SerializedName("REMARK")
    private String REMARK;
    @SerializedName("RO_ID")
    private String ROId;
    @SerializedName("RO_NO")
    private String RONo;
    /**
     * These three keys are camelCase, unlike the upper-case keys around them; the JSON must match
     * the annotation string exactly.
     */
    @SerializedName("picGroupId")
    private  Integer picGroupId;
    @SerializedName("picNum")
    private Integer picNum;
    @SerializedName("rpMaxIndex")
    private Integer rpMaxIndex;
    @SerializedName("ASSIGN_ID")
    private String assignId;
    @SerializedName("ASSIGN_NO")
    private String assignNo;
    /**
     * 唯一标示
     */
    @SerializedName("UNIQUE_ID")
    private String uniqueId;
    /**
     * 开始维修提交时间
     */
    @SerializedName("GO_DATE")
    private Long goDate;
    /**
     * 开始维修提交时经度
     */
    @SerializedName("GO_LONGITUDE")
    private double goLongitude;
    /**
     * 开始维修提交时纬度
     */
    @SerializedName("GO_LATITUDE")
    private double goLatitude;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Boxed Long, so it returns null until set, and in that case the key is left out of Gson
     * output.
     */
    public Long getGoDate() {
        return goDate;
    }

    public void setGoDate(Long goDate) {
        this.goDate = goDate;
    }

    /**
     * Primitive double, so an unset latitude reads 0.0 and is still sent in the request.
     */
    public double getGoLatitude() {
        return goLatitude;
    }

    public void setGoLatitude(double goLatitude) {
        this.goLatitude = goLatitude;
    }

    public double getGoLongitude() {
        return goLongitude;
    }

    public void setGoLongitude(double goLongitude) {
        this.goLongitude = goLongitude;
    }

    public String getRoId() {
        return ROId;
    }

    public void setRoId(String ROId) {
        this.ROId = ROId;
    }

    public String getRoNo() {
        return RONo;
    }

    public void setRoNo(String RONo) {
        this.RONo = RONo;
    }

    public Integer getPicGroupId() {
        return picGroupId;
    }

    public void setPicGroupId(Integer picGroupId) {
        this.picGroupId = picGroupId;
    }

    public Integer getPicNum() {
        return picNum;
    }

    public void setPicNum(Integer picNum) {
        this.picNum = picNum;
    }

    public Integer getRpMaxIndex() {
        return rpMaxIndex;
    }

    public void setRpMaxIndex(Integer rpMaxIndex) {
        this.rpMaxIndex = rpMaxIndex;
    }

    public String getAssignId() {
        return assignId;
    }

    public void setAssignId(String assignId) {
        this.assignId = assignId;
    }

    public String getAssignNo() {
        return assignNo;
    }

    public void setAssignNo(String assignNo) {
        this.assignNo = assignNo;
    }

    /**
     * Reads the field serialized under the key STATUS; returns null when it was never set.
     */
    public Integer getStatus() {
        return STATUS;
    }

    public void setStatus(Integer STATUS) {
        this.STATUS = STATUS;
    }

    public String getRemark() {
        return REMARK;
    }

    public void setRemark(String REMARK) {
        this.REMARK = REMARK;
    }

    public Integer getFromType() {
        return FROM_TYPE;
    }

    public void setFromType(Integer FROM_TYPE) {
        this.FROM_TYPE = FROM_TYPE;
    }
}
