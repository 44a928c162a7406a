/*
 * Holds one update-check result (download address, checksum, name, size, description, version and
 * two 0/1 flags) as a serializable object that can also be posted as an event bus event. Each
 * value sits in a public field, and its getter and setter read and write that same field, so both
 * routes see the same state. The class does no validation or conversion. toString renders all ten
 * fields for inspection.
 */
package com.example.updatelibrary;

import com.welvivik.foundation.eventbus.EventBusEvent;

import java.io.Serializable;

/**
 * Serializable, so an instance can be passed whole between components, for example inside an
 * Intent extra or a Bundle.
 */
public class AppInfo extends EventBusEvent implements  Serializable{
    /**
     * apk下载地址
     */
    public String apkUrl;
    /**
     * Identifier of the app; it has no format rule and is only stored and returned.
     */
    public String appId;
    /**
     * md5
     */
    public String md5;
    /**
     * 包名
     */
    public String appName;
    /**
     * 包大小
     */
    public double size;
    /**
     * 更新描述
     */
    public String updateDesc;
    /**
     * 版本名称
     */
    public String appVersionName;
    /**
     * 版本号
     */
    public String appVersionCode;
    /**
     * 是否需要强制更新 0no 1yes
     */
    public int isNeedToForceUpdate;
    /**
     * 是否有新版本 0no 1yes
     */
    public int isThereNewVersion;

    public String getApkUrl() {
        return apkUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * The version code is kept as a String, so any numeric comparison has to parse it first.
     */
    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    /**
     * Returns the raw flag; 1 means a forced update and 0 means optional, and other values are not
     * rejected.
     */
    public int getIsNeedToForceUpdate() {
        return isNeedToForceUpdate;
    }

    /**
     * Same 0/1 convention as the force flag: 1 means a newer version exists.
     */
    public int getIsThereNewVersion() {
        return isThereNewVersion;
    }

    public String getMd5() {
        return md5;
    }

    public double getSize() {
        return size;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    /**
     * Stores any int unchecked; only 0 and 1 carry a defined meaning.
     */
    public void setIsNeedToForceUpdate(int isNeedToForceUpdate) {
        this.isNeedToForceUpdate = isNeedToForceUpdate;
    }

    public void setIsThereNewVersion(int isThereNewVersion) {
        this.isThereNewVersion = isThereNewVersion;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    @Override
    public String toString() {
        // Builds a text form of every field; a null string shows as null inside the quotes, e.g.
        // apkUrl='null'.
        return "AppInfo{" +
                "apkUrl='" + apkUrl + '\'' +
                ", appId='" + appId + '\'' +
                ", md5='" + md5 + '\'' +
                ", appName='" + appName + '\'' +
                ", size=" + size +
                ", updateDesc='" + updateDesc + '\'' +
                ", appVersionName='" + appVersionName + '\'' +
                ", appVersionCode='" + appVersionCode + '\'' +
                ", isNeedToForceUpdate=" + isNeedToForceUpdate +
                ", isThereNewVersion=" + isThereNewVersion +
                '}';
    }
}
