package com.welvivik.serverstation.utils;

import android.Manifest;
import android.app.Activity;

import com.norrifen.zhnavimanager.bean.ZHNaviCompositeOption;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;

import app.common.NaviInitTrigger;
import app.common.NaviLauncher;
import app.ui.dialog.LoadingDialog;

/**
 * 打开趣驾导航：未初始化时先初始化（initDaoHang），已初始化未登录时先登录（loginDaoHang），
 * 成功后按 naviType 进入 1 导航主页、2 路线规划页（option 为目的地）、3 导航页。
 * 导航中点“返回首页”回到 MainActivity。The work is NaviLauncher's and NaviInitTrigger's.
 */
public class QujiaUtils extends NaviLauncher {

    public void initDaoHang(Activity activity, int naviType, LoadingDialog dialog, ZHNaviCompositeOption option) {
        start(activity, naviType, dialog, option);
    }

    public void loginDaoHang(Activity activity, int naviType, LoadingDialog dialog, ZHNaviCompositeOption option) {
        startWithLogin(activity, naviType, dialog, option);
    }

    /** 首页取得定位、电话与存储权限后，导航未初始化时在后台初始化 */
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
                .setGranted(granted -> new NaviInitTrigger(this, activity).onResult(granted))
                .request(activity);
    }
}
