/*
 * Holds the rows, REJECT_REASON, VIN and RO_ID values of a reject request, each bound by
 * @SerializedName to that key and stored by its setter as given.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable lets the whole object be written with Java serialization; all of its fields are
 * Strings.
 */
public class RejectRecordRequestBean implements Serializable {


    /**
     * rows is a single String under a lowercase key, unlike the uppercase keys of the other
     * fields.
     */
    @SerializedName("rows")
    private String rows;
    @SerializedName("REJECT_REASON")
    private String rejectReason;
    @SerializedName("VIN")
    private String vin;
    @SerializedName("RO_ID")
    private String roId;

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getRoId() {
        return roId;
    }

    public void setRoId(String roId) {
        this.roId = roId;
    }
}
