package com.welvivik.serverstation.modules.bean;

import java.util.List;

/**
 * 维修时上报的工单号与手机上安装的违规应用
 */
public class IllegalAppBean {

    private String roNo;
    private List<AppInfoBean> illegalAppList;

    public void setRoNo(String roNo) {
        this.roNo = roNo;
    }

    public void setIllegalAppList(List<AppInfoBean> illegalAppList) {
        this.illegalAppList = illegalAppList;
    }

    public static class AppInfoBean {
        private String appName;

        public void setAppName(String appName) {
            this.appName = appName;
        }
    }
}
