/*
 * Carries the signed-in account together with its service station's name, code, phone,
 * coordinates, radius and feature flags as plain fields. There are no @SerializedName annotations,
 * so when Gson fills or writes this object the JSON keys equal the field names exactly. toString
 * reuses Gson to print the object. Implementing Serializable lets the whole object pass through
 * Java serialization, which works because every field is a String or an int.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Fields sit beside their accessors rather than at the top. Declaration order does not matter to
 * Java serialization, which matches fields by name.
 */
public class LocationUserInfoBean implements Serializable {

    /**
     * offlineWoEnable is text, not a boolean, so callers compare its string value. A missing key
     * leaves it null.
     */
    private String offlineWoEnable;

    /**
     * secondaryCreateWoRange and stationWoCreatable are ints, so they read 0 when the key is
     * absent or null, and that cannot be told apart from a sent zero.
     */
    private int secondaryCreateWoRange;

    public String getOfflineWoEnable() {
        return offlineWoEnable;
    }

    public int getSecondaryCreateWoRange() {
        return secondaryCreateWoRange;
    }

    public void setSecondaryCreateWoRange(int secondaryCreateWoRange) {
        this.secondaryCreateWoRange = secondaryCreateWoRange;
    }

    public void setOfflineWoEnable(String offlineWoEnable) {
        this.offlineWoEnable = offlineWoEnable;
    }

    private String serviceStationName;

    public String getServiceStationName() {
        return serviceStationName;
    }

    public void setServiceStationName(String serviceStationName) {
        this.serviceStationName = serviceStationName;
    }

    private String serviceCode;

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }


    private String accountId;
    private String accountName;
    private String phone;
    private String address;

    private String roleCode;
    private String token;
    /**
     * Coordinates and stationRadius are kept as text. Turning them into numbers needs a parse that
     * throws on null or non-numeric input.
     */
    private String serviceStationLon;
    private String serviceStationLat;

    private int stationWoCreatable;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getServiceStationLon() {
        return serviceStationLon;
    }

    public void setServiceStationLon(String serviceStationLon) {
        this.serviceStationLon = serviceStationLon;
    }

    public String getServiceStationLat() {
        return serviceStationLat;
    }

    public void setServiceStationLat(String serviceStationLat) {
        this.serviceStationLat = serviceStationLat;
    }

    public int getStationWoCreatable() {
        return stationWoCreatable;
    }

    public void setStationWoCreatable(int stationWoCreatable) {
        this.stationWoCreatable = stationWoCreatable;
    }

    private String picture;
    private String serviceStationPhone;
    private String serviceStationId;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getServiceStationPhone() {
        return serviceStationPhone;
    }

    public void setServiceStationPhone(String serviceStationPhone) {
        this.serviceStationPhone = serviceStationPhone;
    }

    public String getServiceStationId() {
        return serviceStationId;
    }

    public void setServiceStationId(String serviceStationId) {
        this.serviceStationId = serviceStationId;
    }

    private String areaCode;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    private String stationRadius;

    public String getStationRadius() {
        return stationRadius;
    }

    public void setStationRadius(String stationRadius) {
        this.stationRadius = stationRadius;
    }

    private String lockAccount;

    public String getLockAccount() {
        return lockAccount;
    }

    public void setLockAccount(String lockAccount) {
        this.lockAccount = lockAccount;
    }

    @Override
    public String toString() {
        // A new Gson is built on every call. By default Gson omits null fields but always writes
        // the two ints, even as 0. The output contains every non-null field, token included, so
        // anything that prints this object records all of them.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
