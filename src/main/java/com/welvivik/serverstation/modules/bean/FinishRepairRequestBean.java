/*
 * Builds the request body sent when a repair work order is finished: the order ids, the picture
 * group counts, the dispatch instruction, the confirmation status and the fault liability code.
 * Gson writes each field under its @SerializedName key. Every value is a boxed type or a String,
 * so a field left unset stays null and is left out of the JSON under Gson's default settings.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FinishRepairRequestBean implements Serializable {
    /**
     * These accessors sit above the field they read; member order does not matter in Java.
     */
    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * picNum : 1
     * RO_NO : GORO18113507
     * picGroupId : 34454942
     * ASSIGN_NO : null
     * STATUS : 2
     * REMARK :
     * RO_ID : 37049020
     * rpMaxIndex : 2
     * ASSIGN_ID : null
     * forceEnd : 0
     * FINISHED_DATE : 1542255777402
     * FROM_TYPE : 1
     * FAULT_LIABILITY : 5
     * REPAIR_MAN_ROLE : 0
     */
    @SerializedName("UNIQUE_ID")
    private String uniqueId;
    /**
     * Unlike the camelCase keys picGroupId, picNum, rpMaxIndex and forceEnd below, most keys here
     * are upper-case, so the annotation, not the Java name, decides the key on the wire.
     */
    @SerializedName("FINISHED_DATE")
    private Long finishedTime;//工单完成时间点
    /**
     * roId and roNo are both sent, and the sample gives them different values, so one cannot stand
     * in for the other.
     */
    @SerializedName("RO_ID")
    private String roId;//工单号
    @SerializedName("RO_NO")
    private String roNo;//工单号
    @SerializedName("picGroupId")
    private Integer picGroupId;//图片组id
    @SerializedName("picNum")
    private Integer picNum;//每个组最多上传10张图片
    @SerializedName("rpMaxIndex")
    private Integer rpMaxIndex;//维修过程最大维修分组
    @SerializedName("forceEnd")
    private Integer forceEnd;//强制关闭
    @SerializedName("ASSIGN_ID")
    private String assignId;//调度指令id，必填
    @SerializedName("ASSIGN_NO")
    private String assignNo;//调度指令号
    /**
     * Boxed, so it stays null until set and is then left out of the JSON rather than sent as 0.
     */
    @SerializedName("STATUS")
    private Integer status;//确认标志：0 提单员回退，1 车主回退，2 车主确认（默认是0）
    @SerializedName("REMARK")
    private String remark;//拒绝原因
    @SerializedName("FROM_TYPE")
    private Integer fromType;
    /**
     * repairManRole and faultLiability are plain Integers; nothing here limits them to the codes
     * listed beside them.
     */
    @SerializedName("REPAIR_MAN_ROLE")
    private Integer repairManRole;//登陆人类型: 1技师，0服务顾问
    @SerializedName("FAULT_LIABILITY")
    private Integer faultLiability;//工单错误类型 ：1扭矩选择错误 2伪故障 3未按PDI作业 4技术支持错误 5零件错误 6故障代码维修站忽略 7故障代码位置定位错误

    public Long getFinishedTime() {
        return finishedTime;
    }

    public void setFinishedTime(Long finishedTime) {
        this.finishedTime = finishedTime;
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

    public Integer getForceEnd() {
        return forceEnd;
    }

    public void setForceEnd(Integer forceEnd) {
        this.forceEnd = forceEnd;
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

    public Integer getRepairManRole() {
        return repairManRole;
    }

    public void setRepairManRole(Integer repairManRole) {
        this.repairManRole = repairManRole;
    }

    public Integer getFaultLiability() {
        return faultLiability;
    }

    public void setFaultLiability(Integer faultLiability) {
        this.faultLiability = faultLiability;
    }
}
