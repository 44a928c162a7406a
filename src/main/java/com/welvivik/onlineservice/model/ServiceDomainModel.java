/*
 * Gson target for the service list response: a result code and message, the project name and
 * version echoed back, and a list of service entries, each with a name, address, enable flag,
 * priority and key. Gson builds it through the implicit no-argument constructor, so a key absent
 * from the JSON leaves the string fields at "" and the ints and boolean at zero or false.
 */
package com.welvivik.onlineservice.model;

import java.util.List;

public class ServiceDomainModel {

    public String errmsg = "";
    public String projectName = "";
    public String version = "";
    public int code;
    /**
     * Unlike the string fields this has no initializer, so a response without "detailed" leaves it
     * null; check before iterating.
     */
    public List<DetailedBean> detailed;

    public int getCode() {
        return code;
    }

    public List<DetailedBean> getDetailed() {
        return detailed;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getVersion() {
        return version;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDetailed(List<DetailedBean> detailed) {
        this.detailed = detailed;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class DetailedBean {
        public String name = "";
        public String url = "";
        public boolean enable;
        /**
         * Kept as read; nothing here sorts entries by this value.
         */
        public int priority;
        public String apiKey = "";

        public String getApiKey() {
            return apiKey;
        }

        public String getName() {
            return name;
        }

        public int getPriority() {
            return priority;
        }

        public String getUrl() {
            return url;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
