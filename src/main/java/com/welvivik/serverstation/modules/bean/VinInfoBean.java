/*
 * Holds the details of one vehicle, identified by its VIN field: series, brand, model, engine and
 * transmission codes, mileage, warranty and buy dates, dealer name, business type,
 * extended-package switches and customer fields. It has no @SerializedName annotations, so under
 * Gson each field name, upper-case or camelCase, is itself the JSON key. Every accessor just reads
 * or writes its field, and the class is Serializable so a filled instance can be handed on whole.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;

public class VinInfoBean implements Serializable {
    /**
     * Fields named in upper case keep those names because they double as JSON keys; renaming
     * SERIES_ID to seriesId, for example, would stop it from being filled.
     */
    private String SERIES_ID;

    /**
     * DRIVE_SERVICE, MOBILE_PHONE, WARRANT_START_DATE, GUARANTEE_REMARK and BUY_DATE are typed
     * Object, so they hold whatever JSON value arrives (a String, a Double, a map, a list or null)
     * and need a type check before use.
     */
    private Object DRIVE_SERVICE;
    private String SERIES_CODE;
    /**
     * Primitive fields such as MILEAGE, IS_ONSITE, BUSSINESS_TYPE and custType read as 0 when the
     * key is absent, so a missing value looks the same as a real zero.
     */
    private double MILEAGE;//里程数
    private int IS_ONSITE;
    private String BRAND_ID;
    private Object MOBILE_PHONE;
    private String SERIES_NAME;//车系名称
    private Object WARRANT_START_DATE;
    private String BRAND_CODE;//品牌代码
    private String DEALER_NAME_VEHICLE;
    private String BRAND_NAME;//车辆品牌
    private String DRIVE_CODE;//驱动方式代码
    private String TRANSMISSION_NO;//变速箱编号
    private String VIN;
    private String ENGINE_NO;//发动机编号
    private String ENGINE_MODEL_CODE;//发动机型号代码
    private Object GUARANTEE_REMARK;
    private Object BUY_DATE;
    private String MODEL_CODE;
    private String TRANSMISSION_CODE;
    private int BUSSINESS_TYPE; //业务类型
    /**
     * isExtendedPackage and isNotShowExtendedPackage are separate fields that nothing here keeps
     * in step; either may be null, so callers must test them before unboxing.
     */
    private Integer isExtendedPackage; //是否展示 延保包 选项
    private Boolean isNotShowExtendedPackage;//是否不展示 延保包 选项

    private String custName;
    private int custType;
    private String serviceRequirement;
    /**
     * mdService is a boxed Long and stays null when absent, unlike the primitive custType above
     * it.
     */
    private Long mdService;

    public String getSERIES_ID() {
        return SERIES_ID;
    }

    public void setSERIES_ID(String SERIES_ID) {
        this.SERIES_ID = SERIES_ID;
    }

    public Object getDRIVE_SERVICE() {
        return DRIVE_SERVICE;
    }

    public void setDRIVE_SERVICE(Object DRIVE_SERVICE) {
        this.DRIVE_SERVICE = DRIVE_SERVICE;
    }

    public String getSERIES_CODE() {
        return SERIES_CODE;
    }

    public void setSERIES_CODE(String SERIES_CODE) {
        this.SERIES_CODE = SERIES_CODE;
    }

    /**
     * Returns the double exactly as stored; no unit conversion is applied.
     */
    public double getMILEAGE() {
        return MILEAGE;
    }

    public void setMILEAGE(double MILEAGE) {
        this.MILEAGE = MILEAGE;
    }

    /**
     * IS_ONSITE is an int rather than a boolean, so any value passes through unchanged; the class
     * does not limit it to 0 or 1.
     */
    public int getIS_ONSITE() {
        return IS_ONSITE;
    }

    public void setIS_ONSITE(int IS_ONSITE) {
        this.IS_ONSITE = IS_ONSITE;
    }

    public String getBRAND_ID() {
        return BRAND_ID;
    }

    public void setBRAND_ID(String BRAND_ID) {
        this.BRAND_ID = BRAND_ID;
    }

    public Object getMOBILE_PHONE() {
        return MOBILE_PHONE;
    }

    public void setMOBILE_PHONE(Object MOBILE_PHONE) {
        this.MOBILE_PHONE = MOBILE_PHONE;
    }

    public String getSERIES_NAME() {
        return SERIES_NAME;
    }

    public void setSERIES_NAME(String SERIES_NAME) {
        this.SERIES_NAME = SERIES_NAME;
    }

    public Object getWARRANT_START_DATE() {
        return WARRANT_START_DATE;
    }

    public void setWARRANT_START_DATE(Object WARRANT_START_DATE) {
        this.WARRANT_START_DATE = WARRANT_START_DATE;
    }

    public String getBRAND_CODE() {
        return BRAND_CODE;
    }

    public void setBRAND_CODE(String BRAND_CODE) {
        this.BRAND_CODE = BRAND_CODE;
    }

    public String getDEALER_NAME_VEHICLE() {
        return DEALER_NAME_VEHICLE;
    }

    public void setDEALER_NAME_VEHICLE(String DEALER_NAME_VEHICLE) {
        this.DEALER_NAME_VEHICLE = DEALER_NAME_VEHICLE;
    }

    public String getBRAND_NAME() {
        return BRAND_NAME;
    }

    public void setBRAND_NAME(String BRAND_NAME) {
        this.BRAND_NAME = BRAND_NAME;
    }

    public String getDRIVE_CODE() {
        return DRIVE_CODE;
    }

    public void setDRIVE_CODE(String DRIVE_CODE) {
        this.DRIVE_CODE = DRIVE_CODE;
    }

    public String getTRANSMISSION_NO() {
        return TRANSMISSION_NO;
    }

    public void setTRANSMISSION_NO(String TRANSMISSION_NO) {
        this.TRANSMISSION_NO = TRANSMISSION_NO;
    }

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getENGINE_NO() {
        return ENGINE_NO;
    }

    public void setENGINE_NO(String ENGINE_NO) {
        this.ENGINE_NO = ENGINE_NO;
    }

    public String getENGINE_MODEL_CODE() {
        return ENGINE_MODEL_CODE;
    }

    public void setENGINE_MODEL_CODE(String ENGINE_MODEL_CODE) {
        this.ENGINE_MODEL_CODE = ENGINE_MODEL_CODE;
    }

    public Object getGUARANTEE_REMARK() {
        return GUARANTEE_REMARK;
    }

    public void setGUARANTEE_REMARK(Object GUARANTEE_REMARK) {
        this.GUARANTEE_REMARK = GUARANTEE_REMARK;
    }

    public Object getBUY_DATE() {
        return BUY_DATE;
    }

    public void setBUY_DATE(Object BUY_DATE) {
        this.BUY_DATE = BUY_DATE;
    }

    public String getMODEL_CODE() {
        return MODEL_CODE;
    }

    public void setMODEL_CODE(String MODEL_CODE) {
        this.MODEL_CODE = MODEL_CODE;
    }

    public String getTRANSMISSION_CODE() {
        return TRANSMISSION_CODE;
    }

    public void setTRANSMISSION_CODE(String TRANSMISSION_CODE) {
        this.TRANSMISSION_CODE = TRANSMISSION_CODE;
    }

    public int getBUSSINESS_TYPE() {
        return BUSSINESS_TYPE;
    }

    public void setBUSSINESS_TYPE(int BUSSINESS_TYPE) {
        this.BUSSINESS_TYPE = BUSSINESS_TYPE;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public int getCustType() {
        return custType;
    }

    public void setCustType(int custType) {
        this.custType = custType;
    }

    public String getServiceRequirement() {
        return serviceRequirement;
    }

    public void setServiceRequirement(String serviceRequirement) {
        this.serviceRequirement = serviceRequirement;
    }

    public Long getMdService() {
        return mdService;
    }

    public void setMdService(Long mdService) {
        this.mdService = mdService;
    }

    public Integer getIsExtendedPackage() {
        return isExtendedPackage;
    }

    public void setIsExtendedPackage(Integer isExtendedPackage) {
        this.isExtendedPackage = isExtendedPackage;
    }

    /**
     * The accessors drop the "is" prefix and are named getNotShowExtendedPackage and
     * setNotShowExtendedPackage, but the field, and with it the JSON key, is still
     * isNotShowExtendedPackage.
     */
    public Boolean getNotShowExtendedPackage() {
        return isNotShowExtendedPackage;
    }

    public void setNotShowExtendedPackage(Boolean notShowExtendedPackage) {
        isNotShowExtendedPackage = notShowExtendedPackage;
    }
}
