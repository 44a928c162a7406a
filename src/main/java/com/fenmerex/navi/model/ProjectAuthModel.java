/*
 * Response model for a project authorization check: code and errmsg plus a DataBean carrying emi,
 * projectName, state and version. It has plain getters and setters and no logic. Unlike several
 * sibling models, data starts null.
 */
package com.fenmerex.navi.model;

public class ProjectAuthModel {

    private int code;
    /**
     * Null until setData runs, so callers must check getData before reading from it.
     */
    private DataBean data;
    private String errmsg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public static class DataBean {

        private String emi;
        private String projectName;
        /**
         * An int that stays 0 when absent; its meaning is not defined here.
         */
        private int state;
        private String version;

        public String getEmi() {
            return emi;
        }

        public String getProjectName() {
            return projectName;
        }

        public int getState() {
            return state;
        }

        public String getVersion() {
            return version;
        }

        public void setEmi(String emi) {
            this.emi = emi;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
