/*
 * Holds a dealer code and name, an employee name and a password, read by Gson from upper-case JSON
 * keys, each behind a plain accessor pair.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

public class UntieBean {

    @SerializedName("PASSWORD")
    private String pASSWORD;
    @SerializedName("DEALER_NAME")
    private String dEALER_NAME;
    @SerializedName("DEALER_CODE")
    private String dEALER_CODE;
    @SerializedName("EMPLOYEE_NAME")
    private String eMPLOYEE_NAME;

    public String getDEALER_CODE() {
        return dEALER_CODE;
    }

    public void setDEALER_CODE(String dEALER_CODE) {
        this.dEALER_CODE = dEALER_CODE;
    }

    public String getDEALER_NAME() {
        return dEALER_NAME;
    }

    public void setDEALER_NAME(String dEALER_NAME) {
        this.dEALER_NAME = dEALER_NAME;
    }

    public String getEMPLOYEE_NAME() {
        return eMPLOYEE_NAME;
    }

    public void setEMPLOYEE_NAME(String eMPLOYEE_NAME) {
        this.eMPLOYEE_NAME = eMPLOYEE_NAME;
    }

    public String getPASSWORD() {
        return pASSWORD;
    }

    public void setPASSWORD(String pASSWORD) {
        this.pASSWORD = pASSWORD;
    }
}
