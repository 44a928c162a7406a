/*
 * Groups five strings for a password change: user code, new password, verification code, mobile
 * and uuid. Each field has a SerializedName, so Gson reads and writes the listed key even if the
 * Java field is renamed. The plain getters and setters touch the same public fields without any
 * checks.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpUserPassWord implements Serializable {

    @SerializedName("userCode")
    public String userCode;
    @SerializedName("newPassword")
    public String newPassword;
    @SerializedName("verificationCode")
    public String verificationCode;
    @SerializedName("mobile")
    public String mobile;
    /**
     * It has the same name as the uuid field of UpPassWordImageBean.
     */
    @SerializedName("uuid")
    public String uuid;

    public String getMobile() {
        return mobile;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
