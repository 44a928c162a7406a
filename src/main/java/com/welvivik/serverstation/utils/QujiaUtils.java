package com.welvivik.serverstation.utils;

import android.Manifest;
import android.app.Activity;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;

import app.common.NaviInitTrigger;

/**
 * 导航（趣驾导航）的后台初始化：取得定位、电话与存储权限后，导航未初始化时初始化它
 */
public class QujiaUtils {

    public void initDH(Activity activity) {
        SettingInfo settingInfo = new SettingInfo();
        settingInfo.setMessage(activity.getString(R.string.msg_chec_permission_location, "后台定位权限"));
        settingInfo.setPositiveText("我知道了");
        settingInfo.setNegativeText("离开");
        ZhPermission.getInstance().prepare()
                .setSettingInfo(settingInfo)
                .setPermissions(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .setGranted(granted -> new NaviInitTrigger(null, activity).onResult(granted))
                .request(activity);
    }
}
