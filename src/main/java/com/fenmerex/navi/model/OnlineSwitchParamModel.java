/*
 * Response model for the online-guidance switch request: code and errmsg at the top, then data,
 * onlineSwitch and params nested in that order, with params holding the switch values. Each nested
 * object is created at field initialization, so getData().getOnlineSwitch().getParams() starts
 * non-null. There are no setters, so these fields are filled only by reflection, or for code by
 * direct assignment.
 */
package com.fenmerex.navi.model;

/**
 * 在线引导开关接口数据模型
 */
public class OnlineSwitchParamModel {

    /**
     * Public unlike the other fields, so it can be written directly as well as read through
     * getCode.
     */
    public int code;
    private String errmsg;
    private OnlineSwitchData data = new OnlineSwitchData();


    public int getCode() {
        return code;
    }

    public OnlineSwitchData getData() {
        return data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public static class OnlineSwitchBean {

        private String projectName;

        private String updatedTime;
        /**
         * Stays 0 when never filled.
         */
        private int versionType;
        private OnlineSwitchParams params = new OnlineSwitchParams();

        public OnlineSwitchParams getParams() {
            return params;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getUpdatedTime() {
            return updatedTime;
        }

        public int getVersionType() {
            return versionType;
        }

    }

    /**
     * 在线引导开关数据详情
     */
    public static class OnlineSwitchData {
        private OnlineSwitchBean onlineSwitch = new OnlineSwitchBean();

        public OnlineSwitchBean getOnlineSwitch() {
            return onlineSwitch;
        }
    }

    public static class OnlineSwitchParams {
        /**
         * 是否开启在线优先
         */
        private boolean onlineServicePriority;
        /**
         * 是否开启躲避拥堵
         */
        private boolean route_avoidTaffic;
        /**
         * 路线引导引擎开关
         */
        private int route_guideMode;

        public int getRoute_guideMode() {
            return route_guideMode;
        }

        public boolean isOnlineServicePriority() {
            return onlineServicePriority;
        }

        public boolean isRoute_avoidTaffic() {
            return route_avoidTaffic;
        }

    }
}
