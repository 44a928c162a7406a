package com.fenmerex.navi.model;

/**
 * Request body of the passport calls (login, register, SMS, captcha, password); fields left null
 * are not sent.
 */
public class CommonUserInputModel {
    private String product;
    private String loginName;
    private String mobile;
    private String password;
    private String oldPassword;
    private String newPassword;
    private String smsCode;
    private String verifyCode;
    private String captcha;
    private String identifier;
    private String token;
    private String type;
    private Integer useDetail;

    public void setProduct(String product) {
        this.product = product;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUseDetail(int useDetail) {
        this.useDetail = useDetail;
    }
}
