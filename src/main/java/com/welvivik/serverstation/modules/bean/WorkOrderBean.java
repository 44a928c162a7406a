/*
 * Describes one service work order as Gson reads it from JSON: ids, numbers, status codes, dates,
 * repair staff, vehicle data and travel details. Most fields are bound to upper-case keys by
 * @SerializedName, and the few without it are matched by their Java names. Nothing here computes
 * anything; Gson fills the private fields by reflection and readers use the getters. Implementing
 * Serializable lets the object go through Java serialization.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @description: 服务工单
 */
public class WorkOrderBean implements Serializable {

    @SerializedName("RO_ID")
    private String roId;
    @SerializedName("RO_NO")
    private String roNo;
    @SerializedName("ASSIGN_NO")
    private String assignNo;
    @SerializedName("COMPLAINT_NO")
    private String complaintNo;
    /**
     * The numeric fields use boxed types (Integer, Long, Double), so a missing or null key leaves
     * them null rather than 0. Unboxing one into a primitive, as in int s = getStatus(), then
     * throws NullPointerException.
     */
    @SerializedName("RO_TYPE")
    private Integer roType;
    /**
     * Long dates hold whatever number the server sends; no unit or time zone is applied in this
     * class.
     */
    @SerializedName("RO_CREATE_DATE")
    private Long roCreateDate;
    /**
     * Fields typed Object take whatever JSON shape arrives. Gson stores a string as String, any
     * number as Double (12 becomes 12.0), an object as a map, an array as a list and null as null.
     * Readers must check the runtime type before casting.
     */
    @SerializedName("RO_COMPLET_DATE")
    private Object roCompletDate;
    @SerializedName("ASSIGN_DATE")
    private Long assignDate;

    /**
     * These two have no annotation, so they are filled from the keys bigCustType and bigCustName.
     * bigCustType is a primitive int and stays 0 when absent.
     */
    private int bigCustType;
    private String bigCustName;



    @SerializedName("ARRIVE_DATE")
    private Object arriveDate;
    @SerializedName("GO_DATE")
    private Object goDate;
    @SerializedName("STARTED_DATE")
    private Object startedDate;
    @SerializedName("FINISHED_DATE")
    private Object finishedDate;
    @SerializedName("STATUS")
    private Integer status;
    @SerializedName("FAULT_ADDRESS")
    private String faultAddress;
    @SerializedName("REMARK")
    private Object remark;
    @SerializedName("PROCESSING_METHOD")
    private Object processingMethod;

    @SerializedName("REPAIR_USER")
    private String repairUser;
    @SerializedName("ADDITIONAL_USER")
    private Object additionalUser;

    //主修人
    @SerializedName("MAIN_REPAIR_USER")
    private String mainRepairUser;
    //主修人电话
    @SerializedName("MAIN_REPAIR_MOBILE")
    private String mainRepairMobile;
    /**
     * REPAIR_MOBILE is a separate key from MAIN_REPAIR_MOBILE, so the two values can differ, and
     * each getter returns only its own.
     */
    @SerializedName("REPAIR_MOBILE")
    private String repairMobile;
    @SerializedName("IS_OUT")
    private Integer isOut;
    @SerializedName("OUT_MILEAGE")
    private Object outMileage;
    @SerializedName("OUT_CAR")
    private Object outCar;
    @SerializedName("OUT_CAR_NAME")
    private Object outCarName;
    @SerializedName("VIN")
    private String vin;
    @SerializedName("ENGINE_NO")
    private String engineNo;
    @SerializedName("DEALER_CODE")
    private String dealerCode;
    @SerializedName("FROM_TYPE")
    private Integer fromType;
    /**
     * Mileage arrives as a Double, while APP_MILEAGE and OUT_MILEAGE are Objects, so the same
     * number can reach callers as different Java types.
     */
    @SerializedName("MILEAGE")
    private Double mileage;
    @SerializedName("REPAIR_DOCUMENT")
    private String repairDocument;
    @SerializedName("UNIQUE_ID")
    private Object uniqueId;
    @SerializedName("CAR_TYPE")
    private Object carType;
    @SerializedName("REPORT_REPAIR_DATE")
    private Long reportRepairDate;
    /**
     * Unlike its neighbours this key is camel case, reserveTime, and the annotation must match
     * that spelling for the field to be filled.
     */
    @SerializedName("reserveTime")
    private Long reserveTime;
    @SerializedName("REPAIR_DATE")
    private Long repairDate;
    @SerializedName("APP_MILEAGE")
    private Object appMileage;
    @SerializedName("KEY_FAULT_CODE_MARK")
    private Integer keyFaultCodeMark;

    /**
     * No annotation, so the JSON key must be exactly IS_STOP. The value is kept as a string, and a
     * JSON number or boolean under this key is turned into its text form.
     */
    private String IS_STOP;

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getFaultAddress() {
        return faultAddress;
    }

    public void setFaultAddress(String faultAddress) {
        this.faultAddress = faultAddress;
    }

    public Integer getFromType() {
        return fromType;
    }

    public void setFromType(Integer fromType) {
        this.fromType = fromType;
    }

    public Double getMileage() {
        return mileage;
    }

    public void setMileage(Double mileage) {
        this.mileage = mileage;
    }

    public String getRepairDocument() {
        return repairDocument;
    }

    public void setRepairDocument(String repairDocument) {
        this.repairDocument = repairDocument;
    }

    public String getRepairMobile() {
        return repairMobile;
    }

    public void setRepairMobile(String repairMobile) {
        this.repairMobile = repairMobile;
    }

    public String getRepairUser() {
        return repairUser;
    }

    public void setRepairUser(String repairUser) {
        this.repairUser = repairUser;
    }

    public Long getReportRepairDate() {
        return reportRepairDate;
    }

    public void setReportRepairDate(Long reportRepairDate) {
        this.reportRepairDate = reportRepairDate;
    }

    public Long getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(Long reserveTime) {
        this.reserveTime = reserveTime;
    }

    public Long getRoCreateDate() {
        return roCreateDate;
    }

    public void setRoCreateDate(Long roCreateDate) {
        this.roCreateDate = roCreateDate;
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

    public Integer getRoType() {
        return roType;
    }

    public void setRoType(Integer roType) {
        this.roType = roType;
    }

    /**
     * Returns the raw STATUS code; no mapping to names or checks on the range happen here.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public Object getAdditionalUser() {
        return additionalUser;
    }

    public void setAdditionalUser(Object additionalUser) {
        this.additionalUser = additionalUser;
    }

    public Object getAppMileage() {
        return appMileage;
    }

    public void setAppMileage(Object appMileage) {
        this.appMileage = appMileage;
    }

    public Object getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(Object arriveDate) {
        this.arriveDate = arriveDate;
    }

    public Long getAssignDate() {
        return assignDate;
    }

    public void setAssignDate(Long assignDate) {
        this.assignDate = assignDate;
    }

    /**
     * Returns the field declared near the end of the class. It is null until Gson or setAssignId
     * fills it.
     */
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


    public Object getCarType() {
        return carType;
    }

    public void setCarType(Object carType) {
        this.carType = carType;
    }

    public String getComplaintNo() {
        return complaintNo;
    }

    public void setComplaintNo(String complaintNo) {
        this.complaintNo = complaintNo;
    }


    public Object getFinishedDate() {
        return finishedDate;
    }

    public void setFinishedDate(Object finishedDate) {
        this.finishedDate = finishedDate;
    }

    public Object getGoDate() {
        return goDate;
    }

    public void setGoDate(Object goDate) {
        this.goDate = goDate;
    }

    public Integer getIsOut() {
        return isOut;
    }

    public void setIsOut(Integer isOut) {
        this.isOut = isOut;
    }

    public String getMainRepairMobile() {
        return mainRepairMobile;
    }

    public void setMainRepairMobile(String mainRepairMobile) {
        this.mainRepairMobile = mainRepairMobile;
    }

    public String getMainRepairUser() {
        return mainRepairUser;
    }

    public void setMainRepairUser(String mainRepairUser) {
        this.mainRepairUser = mainRepairUser;
    }


    public Object getOutCar() {
        return outCar;
    }

    public void setOutCar(Object outCar) {
        this.outCar = outCar;
    }

    public Object getOutCarName() {
        return outCarName;
    }

    public void setOutCarName(Object outCarName) {
        this.outCarName = outCarName;
    }

    public Object getOutMileage() {
        return outMileage;
    }

    public void setOutMileage(Object outMileage) {
        this.outMileage = outMileage;
    }

    public Object getProcessingMethod() {
        return processingMethod;
    }

    public void setProcessingMethod(Object processingMethod) {
        this.processingMethod = processingMethod;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Long getRepairDate() {
        return repairDate;
    }

    public void setRepairDate(Long repairDate) {
        this.repairDate = repairDate;
    }

    /**
     * Unlike the Long creation date, this is an Object, so a completion date may come back as a
     * Double, a String or null depending on the JSON.
     */
    public Object getRoCompletDate() {
        return roCompletDate;
    }

    public void setRoCompletDate(Object roCompletDate) {
        this.roCompletDate = roCompletDate;
    }


    public Object getStartedDate() {
        return startedDate;
    }

    public void setStartedDate(Object startedDate) {
        this.startedDate = startedDate;
    }


    public Object getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(Object uniqueId) {
        this.uniqueId = uniqueId;
    }

    public Integer getKeyFaultCodeMark() {
        return keyFaultCodeMark;
    }

    public void setKeyFaultCodeMark(Integer keyFaultCodeMark) {
        this.keyFaultCodeMark = keyFaultCodeMark;
    }

    public String getIS_STOP() {
        return IS_STOP;
    }

    public void setIS_STOP(String IS_STOP) {
        this.IS_STOP = IS_STOP;
    }

    public String getBigCustName() {
        return bigCustName;
    }

    public void setBigCustName(String bigCustName) {
        this.bigCustName = bigCustName;
    }

    /**
     * Binds the key ASSIGN_ID. Declaring it last has no effect, since Gson matches fields by
     * annotation or name, not by order.
     */
    @SerializedName("ASSIGN_ID")
    private String assignId;

    /**
     * Returns 0 when the response had no bigCustType key, which cannot be told apart from an
     * explicit 0.
     */
    public int getBigCustType() {
        return bigCustType;
    }

    public void setBigCustType(int bigCustType) {
        this.bigCustType = bigCustType;
    }


}
