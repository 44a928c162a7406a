package com.welvivik.serverstation.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.norrifen.zhnavimanager.ZHNaviManager;
import com.norrifen.zhnavimanager.bean.ZHNaviCompositeOption;
import com.norrifen.zhnavimanager.interfaces.GoHomeListener;
import com.norrifen.zhnavimanager.interfaces.NaviInitListener;
import com.norrifen.zhnavimanager.interfaces.NaviLoginListener;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;
import com.welvivik.serverstation.modules.bean.UserInfoBean;
import com.welvivik.serverstation.modules.main.MainActivity;

import app.ui.dialog.LoadingDialog;

/**
 * 打开趣驾导航：未初始化时先初始化（initDaoHang），已初始化未登录时先登录（loginDaoHang），
 * 成功后按 naviType 进入 1 导航主页、2 路线规划页（option 为目的地）、3 导航页。
 * 导航中点“返回首页”回到 MainActivity。
 */
public class QujiaUtils {

    private Activity activity;
    private int naviType;
    private LoadingDialog loadingDialog;
    private ZHNaviCompositeOption routeOption;

    public void initDaoHang(Activity activity, int naviType, LoadingDialog dialog, ZHNaviCompositeOption option) {
        prepare(activity, naviType, dialog, option);
        ZHNaviManager.getInstance().init(activity, Environment.getExternalStorageDirectory().getPath(), "qjdh",
                "YOUR_APP_KEY", "YOUR_APP_SECRET", userId(), new NaviInitListener() {
                    @Override
                    public void initStart() {
                        if (loadingDialog != null) {
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void initSuccess() {
                        open();
                    }

                    @Override
                    public void initFailed(int errorCode, String errorMsg) {
                        dismiss();
                    }
                });
        ZHNaviManager.getInstance().setGoHomeListener(goHome(activity));
    }

    public void loginDaoHang(Activity activity, int naviType, LoadingDialog dialog, ZHNaviCompositeOption option) {
        prepare(activity, naviType, dialog, option);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        ZHNaviManager.getInstance().login(userId(), new NaviLoginListener() {
            @Override
            public void loginSuccess() {
                open();
            }

            @Override
            public void loginFailed(String errorMsg) {
                dismiss();
            }
        });
        ZHNaviManager.getInstance().setGoHomeListener(goHome(activity));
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
                .setGranted(granted -> {
                    if (!ZHNaviManager.getInstance().isInited()) {
                        ZHNaviManager.getInstance().init(activity, Environment.getExternalStorageDirectory().getPath(),
                                "qjdh", "YOUR_APP_KEY", "YOUR_APP_SECRET", userId(), null);
                        ZHNaviManager.getInstance().setGoHomeListener(goHome(activity));
                    }
                })
                .request(activity);
    }

    private void prepare(Activity activity, int naviType, LoadingDialog dialog, ZHNaviCompositeOption option) {
        this.activity = activity;
        this.naviType = naviType;
        this.loadingDialog = dialog;
        this.routeOption = option;
        if (dialog != null) {
            dialog.setMessage("正在初始化导航，请稍后");
        }
    }

    private void open() {
        if (naviType == 1) {
            ZHNaviManager.getInstance().goNaviPage(activity);
        } else if (naviType == 2) {
            ZHNaviManager.getInstance().presentRoutePlanViewWithOptions(activity, routeOption);
        } else if (naviType == 3) {
            ZHNaviManager.getInstance().goNaviActivity(activity);
        }
        dismiss();
    }

    private void dismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private static GoHomeListener goHome(Activity activity) {
        return id -> {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        };
    }

    /** 当前用户的 id；未登录时为空串 */
    private static String userId() {
        UserInfoBean info = MyApplication.getApplication().getUserInfoBean();
        return info == null || info.getData() == null || info.getData().getrData() == null ? ""
                : info.getData().getrData().getUserId();
    }
}
