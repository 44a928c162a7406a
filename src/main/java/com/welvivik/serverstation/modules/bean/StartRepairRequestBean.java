/*
 * Holds the values sent to start a repair: the order and assignment keys, a status code, a remark,
 * a source type, a unique id and the repair position. Gson writes it as JSON using the upper-case
 * keys from @SerializedName. With Gson's default settings a field left null is left out of the
 * output rather than written as null. Setters store values unchecked and need no call order.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StartRepairRequestBean implements Serializable {

    /**
     * Coordinates here are Double, so 30.5 is written as the JSON number 30.5. The detail bean
     * instead holds coordinates as Object or String.
     */
    @SerializedName("REPAIR_LATITUDE")
    private Double repairLatitude;
    @SerializedName("REPAIR_LONGITUDE")
    private Double repairLongitude;
    @SerializedName("RO_ID")
    private String roId;
    @SerializedName("RO_NO")
    private String roNo;
    @SerializedName("ASSIGN_ID")
    private String assignId;
    @SerializedName("ASSIGN_NO")
    private String assignNo;
    /**
     * Written as a JSON number; leaving it null leaves the STATUS key out under default Gson
     * settings.
     */
    @SerializedName("STATUS")
    private Integer status;
    @SerializedName("REMARK")
    private String remark;
    @SerializedName("FROM_TYPE")
    private Integer fromType;

    /**
     * String here, so a UNIQUE_ID taken from RepairOrderDetailBean, where it is an Object, must be
     * converted before it is set.
     */
    @SerializedName("UNIQUE_ID")
    private String uniqueId;
    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
    public Double getRepairLatitude() {
        return repairLatitude;
    }

    public void setRepairLatitude(Double repairLatitude) {
        this.repairLatitude = repairLatitude;
    }

    public Double getRepairLongitude() {
        return repairLongitude;
    }

    public void setRepairLongitude(Double repairLongitude) {
        this.repairLongitude = repairLongitude;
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
