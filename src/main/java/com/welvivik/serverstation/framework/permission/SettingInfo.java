package com.welvivik.serverstation.framework.permission;

/**
 * 权限被拒后引导去设置页的提示文字
 */
public class SettingInfo {

    String message = "应用需要相关权限后才能正常运行，请到设置中授权后体验对应功能";
    String positiveText = "授权";
    String negativeText = "取消";

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }
}
