/*
 * Gathers the fields of a work-order request: the order number, whether and why the car goes out,
 * and the car source. It also holds the repair user and an added construction user with their
 * names, a phone and an auth code. Each SerializedName key equals its Java name, so the
 * annotations keep the JSON stable if a field is renamed. The class implements Serializable, and
 * all its field types do too.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddFollowOrderRequestBean implements Serializable {

    /**
     * 工单号
     */
    @SerializedName("roId")
    private String roId;
    /**
     * Boxed, so an unset value stays null and Gson leaves the key out instead of sending 0;
     * carType works the same way.
     */
    @SerializedName("isOut")
    private Integer isOut;
    /**
     * 车来源
     */
    @SerializedName("carType")
    private Integer carType;
    /**
     * 外出原因
     */
    @SerializedName("outCar")
    private String outCar;
    /**
     * 维修用户id
     */
    @SerializedName("repairUser")
    private String repairUser;
    /**
     * 维修用户名字
     */
    @SerializedName("repairUserName")
    private String repairUserName;
    /**
     * 联系电话
     */
    @SerializedName("repairPhone")
    private String repairPhone;
    /**
     * 追加施工用户id
     */
    @SerializedName("additionalUser")
    private String additionalUser;
    /**
     * 追加施工用户名字
     */
    @SerializedName("additionalUserName")
    private String additionalUserName;
    /**
     * Sent under the key authCode; it is null until set, so by default it is absent from the JSON.
     */
    @SerializedName("authCode")
    private String authCode;

    public String getRoId() {
        return roId;
    }

    public void setRoId(String roId) {
        this.roId = roId;
    }

    /**
     * Unboxing this to int while it is unset throws NullPointerException.
     */
    public Integer getIsOut() {
        return isOut;
    }

    public void setIsOut(Integer isOut) {
        this.isOut = isOut;
    }

    public Integer getCarType() {
        return carType;
    }

    public void setCarType(Integer carType) {
        this.carType = carType;
    }

    public String getOutCar() {
        return outCar;
    }

    public void setOutCar(String outCar) {
        this.outCar = outCar;
    }

    public String getRepairUser() {
        return repairUser;
    }

    public void setRepairUser(String repairUser) {
        this.repairUser = repairUser;
    }

    public String getRepairUserName() {
        return repairUserName;
    }

    public void setRepairUserName(String repairUserName) {
        this.repairUserName = repairUserName;
    }

    public String getRepairPhone() {
        return repairPhone;
    }

    public void setRepairPhone(String repairPhone) {
        this.repairPhone = repairPhone;
    }

    public String getAdditionalUser() {
        return additionalUser;
    }

    public void setAdditionalUser(String additionalUser) {
        this.additionalUser = additionalUser;
    }

    public String getAdditionalUserName() {
        return additionalUserName;
    }

    public void setAdditionalUserName(String additionalUserName) {
        this.additionalUserName = additionalUserName;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
