package com.welvivik.serverstation.framework.permission;

import app.permission2.PermissionStrings;

/**
 * 权限被拒后引导去设置页的提示文字
 */
public class SettingInfo extends PermissionStrings {

    public void setTitle(String title) {
        permissionTitle = title;
    }

    public void setMessage(String message) {
        permissionMessage = message;
    }

    public void setPositiveText(String positiveText) {
        confirmText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        cancelText = negativeText;
    }
}
