/*
 * Holds the arrival record sent for a work order: the arrival time and coordinates, the order id
 * and number, and the highest pickup-sheet index. It also carries the picture group and count, the
 * assignment id and number, a status, a remark, a source type and a queue unique id. Gson maps
 * each field to its SerializedName key, mixing upper-case keys with camel-case ones such as
 * rpMaxIndex, picGroupId and picNum. All fields are boxed, so unset ones stay null and are left
 * out of the JSON by default.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArriveRequestBean implements Serializable {

    /**
     * 到店时间
     */
    @SerializedName("ARRIVE_TIME")
    private Long arriveTime;
    /**
     * 到店纬度
     */
    @SerializedName("ARRIVE_LATITUDE")
    private Double arriveLatitude;
    /**
     * 到店经度
     */
    @SerializedName("ARRIVE_LONGITUDE")
    private Double arriveLongitude;
    /**
     * 工单ID
     */
    @SerializedName("RO_ID")
    private String roId;
    /**
     * 工单号
     */
    @SerializedName("RO_NO")
    private String roNo;
    /**
     * 接车表最大的index
     */
    @SerializedName("rpMaxIndex")
    private Integer rpMaxIndex;
    /**
     * 到店照片组id
     */
    @SerializedName("picGroupId")
    private Integer picGroupId;
    /**
     * 到店照片张数
     */
    @SerializedName("picNum")
    private Integer picNum;
    /**
     * id
     */
    @SerializedName("ASSIGN_ID")
    private String assignId;
    /**
     * 派单编号
     */
    @SerializedName("ASSIGN_NO")
    private String assignNo;
    /**
     * 状态
     */
    @SerializedName("STATUS")
    private Integer status;
    /**
     * 备注
     */
    @SerializedName("REMARK")
    private String remark;
    /**
     * A boxed Integer under the key FROM_TYPE; while it is null the key is left out, so a receiver
     * sees no key rather than 0.
     */
    @SerializedName("FROM_TYPE")
    private Integer fromType;

    /**
     * 排队UUid
     */
    @SerializedName("UNIQUE_ID")
    private String uniqueId;

    /**
     * Null until set, and while null UNIQUE_ID is absent from the JSON rather than empty.
     */
    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Stored as a plain Long; the class does no unit or time-zone conversion.
     */
    public Long getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(Long arriveTime) {
        this.arriveTime = arriveTime;
    }

    /**
     * Latitude and longitude are separate Doubles, so either can be set alone, and nothing here
     * checks their range.
     */
    public Double getArriveLatitude() {
        return arriveLatitude;
    }

    public void setArriveLatitude(Double arriveLatitude) {
        this.arriveLatitude = arriveLatitude;
    }

    public Double getArriveLongitude() {
        return arriveLongitude;
    }

    public void setArriveLongitude(Double arriveLongitude) {
        this.arriveLongitude = arriveLongitude;
    }

    public String getRoId() {
        return roId;
    }

    public void setRoId(String roId) {
        this.roId = roId;
    }

    public String getRoNo() {
        return roNo;
    }

    public void setRoNo(String roNo) {
        this.roNo = roNo;
    }

    public Integer getPicGroupId() {
        return picGroupId;
    }

    public void setPicGroupId(Integer picGroupId) {
        this.picGroupId = picGroupId;
    }

    /**
     * picNum is not checked against any picture list here; it holds whatever count the caller
     * sets.
     */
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getFromType() {
        return fromType;
    }

    public void setFromType(Integer fromType) {
        this.fromType = fromType;
    }
}
