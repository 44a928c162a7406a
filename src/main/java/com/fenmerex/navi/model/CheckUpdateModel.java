/*
 * Carries the result of an update check: a code and error message, a path and a name, and nested
 * data telling whether an update exists, plus version details. Every String and nested object
 * starts non-null, using empty strings and a fresh DataBean holding a fresh VersionInfoBean, so a
 * default instance can be read without null checks. isForceUpdate walks from data through
 * versionInfo to the update flag and reduces it to a boolean.
 */
package com.fenmerex.navi.model;

/**
 * dec : 检查应用更新
 */

public class CheckUpdateModel {

    /**
     * These non-null defaults, together with those in the nested beans, keep
     * getData().getVersionInfo() from returning null on a default instance; only setData(null) or
     * setVersionInfo(null) break that chain.
     */
    public DataBean data = new DataBean();
    public String errmsg = "";
    public int code;
    public String path = "";
    public String name = "";

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    // 是否强制更新
    public boolean isForceUpdate() {
        // Only a flag of exactly 1 counts, so 0 or 2 give false. If data or versionInfo was set to
        // null, the call throws a NullPointerException, and the catch turns that into false as
        // well.
        try {
            return getData().getVersionInfo().getUpdateFlag() == 1;
        } catch (Exception e) {

        }
        return false;
    }

    public static class DataBean {

        /**
         * Kept apart from versionInfo.updateFlag: isForceUpdate reads only the flag, so update can
         * be true while isForceUpdate returns false.
         */
        public boolean update;
        public VersionInfoBean versionInfo = new VersionInfoBean();

        public boolean isUpdate() {
            return update;
        }

        public void setUpdate(boolean update) {
            this.update = update;
        }

        public VersionInfoBean getVersionInfo() {
            return versionInfo;
        }

        public void setVersionInfo(VersionInfoBean versionInfo) {
            this.versionInfo = versionInfo;
        }

        public static class VersionInfoBean {

            public String projectName = "";
            public String firstVersion = "";
            public String lastVersion = "";
            public int versionType;
            public int updateFlag;
            public String versionDescrtiption = "";

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public String getFirstVersion() {
                return firstVersion;
            }

            public void setFirstVersion(String firstVersion) {
                this.firstVersion = firstVersion;
            }

            public String getLastVersion() {
                return lastVersion;
            }

            public void setLastVersion(String lastVersion) {
                this.lastVersion = lastVersion;
            }

            public int getVersionType() {
                return versionType;
            }

            public void setVersionType(int versionType) {
                this.versionType = versionType;
            }

            public int getUpdateFlag() {
                return updateFlag;
            }

            public void setUpdateFlag(int updateFlag) {
                this.updateFlag = updateFlag;
            }

            public String getVersionDescrtiption() {
                return versionDescrtiption;
            }

            public void setVersionDescrtiption(String versionDescrtiption) {
                this.versionDescrtiption = versionDescrtiption;
            }
        }
    }
}
