/*
 * Holds one vehicle record that Gson fills from JSON, with each upper-case key bound to one string
 * field. The class is Serializable, so Java serialization can write and read the whole record.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description:车辆信息
 */
public class SvrCarBean implements Serializable {

    @SerializedName("DEALER_CODE")
    public String dealerCode;
    @SerializedName("CAR_ID")
    public String carId;
    /**
     * Gson reads the value from the exact key LINCE_NO, so renaming the field does not change
     * which JSON key it binds to.
     */
    @SerializedName("LINCE_NO")
    public String linceNo;

    public String getDealerCode() {
        return dealerCode;
    }

    public String getCarId() {
        return carId;
    }

    public String getLinceNo() {
        return linceNo;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setLinceNo(String linceNo) {
        this.linceNo = linceNo;
    }
}
