/*
 * Stand-in for HMS Scan Kit's OnLightVisibleCallBack (com.huawei.hms.hmsscankit, not served by any
 * registry here): whether the torch button should show (in the dark).
 */
package com.huawei.hms.hmsscankit;

public interface OnLightVisibleCallBack {
    void onVisibleChanged(boolean visible);
}
