/*
 * Serializable holder for a user's nickname, id, token and role code, printable as JSON. The
 * getters for nickname, token and userId turn null into an empty string, while getRoleCode returns
 * null as stored. toString serializes the fields with a new Gson on each call, which leaves null
 * fields out by default.
 */
package com.welvivik.foundation.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String nickname;
    public String userId;
    public String token;
    public String roleCode;

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
