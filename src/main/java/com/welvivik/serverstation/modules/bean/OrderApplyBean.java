/*
 * Holds about thirty values for an application form, mostly Strings, each with a plain getter and
 * setter and no validation or conversion, so every unset String stays null and roType stays 0. It
 * implements Serializable without a serialVersionUID. The JVM therefore derives one from the class
 * shape, and adding or removing a field makes older serialized copies unreadable.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;

/**
 * 描述：预约单申请Bean
 */

public class OrderApplyBean implements Serializable {
    private String activityId;//厂家规定的活动号
    private String customMaintenanceFundApplyNo;//免费保养申请单号
    /**
     * Stored as a String, so any date format passes through unchecked.
     */
    private String WARRANT_START_DATE;//质保起始时间
    private String vin;
    /**
     * A primitive int, so an unset type appears as 0 rather than being absent.
     */
    private int roType;
    private String repairUser;
    private String repairMobile;//联系人电话
    /**
     * A String here, whereas OrderBean reads MILEAGE as a Double, so text that is not a number is
     * kept as is.
     */
    private String mileage;
    private String engineModel;
    private String engineNo;
    /**
     * Codes and display names for brand and series are separate fields; setting a code never
     * updates its name.
     */
    private String brandCode;  //品牌CODE
    private String seriesCode; //车系CODE
    private String brandName;
    private String seriesName;
    private String businessType;
    private String faultCode;
    private String faultAddress;
    private String repairDocument;
    private String faultData;
    /**
     * Uppercase like WARRANT_START_DATE, so its key keeps that spelling while the neighbouring
     * fields use camelCase.
     */
    private String GUARANTEE_REMARK;
    /**
     * Two version strings stored side by side, with no comparison or ordering between them.
     */
    private String appVersion;
    private String baseVersion;
    /**
     * Latitude and longitude are Strings, so no range check applies; a caller converting them must
     * handle text that does not parse.
     */
    private String faultLatitude;//纬度
    private String faultLongitude;//经度
    /**
     * A String rather than a boolean, so any text value is accepted.
     */
    private String isStop;//是否已停车

    /**
     * Declaration and accessor order do not affect behaviour; these four simply have their
     * accessors at the end of the class, in reverse order.
     */
    private String createType;//服务类型
    private String serviceRequirement;//服务需求
    private String custType; //客户类型
    private String custName;//	客户名称

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getCustomMaintenanceFundApplyNo() {
        return customMaintenanceFundApplyNo;
    }

    public void setCustomMaintenanceFundApplyNo(String customMaintenanceFundApplyNo) {
        this.customMaintenanceFundApplyNo = customMaintenanceFundApplyNo;
    }

    public String getWARRANT_START_DATE() {
        return WARRANT_START_DATE;
    }

    public void setWARRANT_START_DATE(String WARRANT_START_DATE) {
        this.WARRANT_START_DATE = WARRANT_START_DATE;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Returns 0 when never set, since the field is a primitive.
     */
    public int getRoType() {
        return roType;
    }

    public void setRoType(int roType) {
        this.roType = roType;
    }

    public String getRepairUser() {
        return repairUser;
    }

    public void setRepairUser(String repairUser) {
        this.repairUser = repairUser;
    }

    /**
     * Returned exactly as set, with no format check on the number.
     */
    public String getRepairMobile() {
        return repairMobile;
    }

    public void setRepairMobile(String repairMobile) {
        this.repairMobile = repairMobile;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getEngineModel() {
        return engineModel;
    }

    public void setEngineModel(String engineModel) {
        this.engineModel = engineModel;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(String seriesCode) {
        this.seriesCode = seriesCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public String getFaultAddress() {
        return faultAddress;
    }

    public void setFaultAddress(String faultAddress) {
        this.faultAddress = faultAddress;
    }

    public String getRepairDocument() {
        return repairDocument;
    }

    public void setRepairDocument(String repairDocument) {
        this.repairDocument = repairDocument;
    }

    public String getFaultData() {
        return faultData;
    }

    public void setFaultData(String faultData) {
        this.faultData = faultData;
    }

    public String getGUARANTEE_REMARK() {
        return GUARANTEE_REMARK;
    }

    public void setGUARANTEE_REMARK(String GUARANTEE_REMARK) {
        this.GUARANTEE_REMARK = GUARANTEE_REMARK;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getBaseVersion() {
        return baseVersion;
    }

    public void setBaseVersion(String baseVersion) {
        this.baseVersion = baseVersion;
    }

    public String getFaultLatitude() {
        return faultLatitude;
    }

    public void setFaultLatitude(String faultLatitude) {
        this.faultLatitude = faultLatitude;
    }

    public String getFaultLongitude() {
        return faultLongitude;
    }

    public void setFaultLongitude(String faultLongitude) {
        this.faultLongitude = faultLongitude;
    }

    public String getIsStop() {
        return isStop;
    }

    public void setIsStop(String isStop) {
        this.isStop = isStop;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustType() {
        return custType;
    }

    public void setCustType(String custType) {
        this.custType = custType;
    }

    public String getServiceRequirement() {
        return serviceRequirement;
    }

    public void setServiceRequirement(String serviceRequirement) {
        this.serviceRequirement = serviceRequirement;
    }

    public String getCreateType() {
        return createType;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }
}
