/*
 * Plain holder of eight values whose uppercase JSON keys Gson maps, through @SerializedName, onto
 * differently spelled fields. The accessors keep the key spelling, so renaming a field is harmless
 * but changing an annotation value breaks binding.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

public class MineUserBean {

    /**
     * Typed Object, so Gson fills it with whatever shape the JSON holds: a String, a Double for
     * numbers, a map for an object, a list for an array, or null. Callers must check the type
     * before casting.
     */
    @SerializedName("ADDRESS")
    private Object address;
    @SerializedName("BIRTHDAY")
    private Object birthday;
    @SerializedName("CERTIFICATE_ID")
    private String cERTIFICATE_ID;
    @SerializedName("EMPLOYEE_ID")
    private String eMPLOYEE_ID;
    @SerializedName("EMPLOYEE_NAME")
    private String eMPLOYEE_NAME;
    @SerializedName("EMPLOYEE_NO")
    private String eMPLOYEE_NO;
    @SerializedName("MOBILE")
    private String mOBILE;
    @SerializedName("PHONE")
    private String pHONE;

    /**
     * Returns the raw Object as stored; no conversion to text happens here.
     */
    public Object getADDRESS() {
        return address;
    }

    public void setADDRESS(Object address) {
        this.address = address;
    }

    public Object getBIRTHDAY() {
        return birthday;
    }

    public void setBIRTHDAY(Object birthday) {
        this.birthday = birthday;
    }

    public String getCERTIFICATE_ID() {
        return cERTIFICATE_ID;
    }

    public void setCERTIFICATE_ID(String cERTIFICATE_ID) {
        this.cERTIFICATE_ID = cERTIFICATE_ID;
    }

    public String getEMPLOYEE_ID() {
        return eMPLOYEE_ID;
    }

    public void setEMPLOYEE_ID(String eMPLOYEE_ID) {
        this.eMPLOYEE_ID = eMPLOYEE_ID;
    }

    public String getEMPLOYEE_NAME() {
        return eMPLOYEE_NAME;
    }

    public void setEMPLOYEE_NAME(String eMPLOYEE_NAME) {
        this.eMPLOYEE_NAME = eMPLOYEE_NAME;
    }

    public String getEMPLOYEE_NO() {
        return eMPLOYEE_NO;
    }

    public void setEMPLOYEE_NO(String eMPLOYEE_NO) {
        this.eMPLOYEE_NO = eMPLOYEE_NO;
    }

    public String getMOBILE() {
        return mOBILE;
    }

    public void setMOBILE(String mOBILE) {
        this.mOBILE = mOBILE;
    }

    public String getPHONE() {
        return pHONE;
    }

    public void setPHONE(String pHONE) {
        this.pHONE = pHONE;
    }
}
