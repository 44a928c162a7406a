/*
 * Holds one user's profile and login data as a serializable bean with plain getters and setters
 * and no logic linking the fields. The profile strings (birthday, email, iconUrl, nickName, sex,
 * authMode) start as empty strings. wechatId, credential, mapBarToken, mapbarPhone and wechatName
 * start null, and userId starts at 0, until their setters run.
 */
package com.fenmerex.navi.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding or removing fields changes it.
 */
public class MyUserInfo implements Serializable {
    private String wechatId;// 微信登录后返回的openid
    private String credential;
    private String birthday = "";
    private String email = "";
    private String iconUrl = "";
    private String nickName = "";
    private String sex = "";
    private String authMode = "";
    private String mapBarToken;// 图吧登录凭证
    private String mapbarPhone;
    private String wechatName;
    /**
     * Stays 0 until setUserId is called, so this class alone cannot tell an unset id from a real
     * 0.
     */
    private int userId;

    public String getAuthMode() {
        return authMode;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCredential() {
        return credential;
    }

    public String getEmail() {
        return email;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMapBarToken() {
        return mapBarToken;
    }

    public String getMapbarPhone() {
        return mapbarPhone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public int getUserId() {
        return userId;
    }

    public String getWechatId() {
        return wechatId;
    }

    public String getWechatName() {
        return wechatName;
    }

    public void setAuthMode(String authMode) {
        this.authMode = authMode;
    }

    /**
     * Like the other setters, this stores whatever it is given, so passing null replaces the
     * empty-string default.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMapBarToken(String mapBarToken) {
        this.mapBarToken = mapBarToken;
    }

    public void setMapbarPhone(String mapbarPhone) {
        this.mapbarPhone = mapbarPhone;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public void setWechatName(String wechatName) {
        this.wechatName = wechatName;
    }
}
