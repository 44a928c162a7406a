/*
 * Deserialization target for one record: Gson maps each uppercase JSON key onto a camelCase field
 * through @SerializedName. There are no accessors, so only reflection can fill or read these
 * private fields.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：工单 TSBuRoPO
 */

public class OrderBean {

    /**
     * Numbers use boxed Integer, Long and Double, so a missing key leaves null rather than 0.
     * Unboxing one without a check throws NullPointerException.
     */
    @SerializedName("BUSSINESS_TYPE")
    private Integer bussinessType;
    @SerializedName("COMPLAINT_NO")
    private String complaintNo;
    @SerializedName("DEALER_CODE")
    private String dealerCode;
    @SerializedName("ENGINE_NO")
    private String engineNo;
    @SerializedName("FAULT_ADDRESS")
    private String faultAddress;
    @SerializedName("FROM_TYPE")
    private Integer fromType;
    /**
     * Object-typed, so Gson fills it with a String, Double, map, list or null depending on the
     * data; the same holds for the other Object fields.
     */
    @SerializedName("GUARANTEE_REMARK")
    private Object guaranteeRemark;
    @SerializedName("MILEAGE")
    private Double mileage;
    @SerializedName("REPAIR_DOCUMENT")
    private String repairDocument;
    @SerializedName("REPAIR_MOBILE")
    private String repairMobile;
    @SerializedName("REPAIR_USER")
    private String repairUser;
    @SerializedName("REPORT_REPAIR_DATE")
    private Long reportRepairDate;
    @SerializedName("RESERVE_TIME")
    private Object reserveTime;
    @SerializedName("RO_CREATE_DATE")
    private Long roCreateDate;
    @SerializedName("RO_ID")
    private String roId;
    @SerializedName("RO_NO")
    private String roNo;
    @SerializedName("RO_TYPE")
    private Integer roType;
    @SerializedName("SIDE_OUT_IN")
    private Object sideOutIn;
    @SerializedName("STATUS")
    private Integer status;
    /**
     * The only key written in camelCase; it must keep exactly this spelling to bind.
     */
    @SerializedName("tsBuRoAssignPO")
    private Object tsBuRoAssignPO;
    @SerializedName("VIN")
    private String vin;
    @SerializedName("WARRANT_START_DATE")
    private Object warrantStartDate;
}
