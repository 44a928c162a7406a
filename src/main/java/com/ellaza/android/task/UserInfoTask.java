/*
 * Refreshes the logged-in user from the id held by AuthConfig. The cached user model is cleared
 * first, and for a non-empty id a login with that id is started through LoginPresenter. Avoid
 * areas are updated and complate() is called whatever the outcome, including after an exception.
 */
package com.ellaza.android.task;

import android.text.TextUtils;

import com.fenmerex.navi.presenter.login.LoginPresenter;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.FileUtils;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import com.norrifen.mapview.AuthConfig;

/**
 * @Title: UserInfoTask.java
 * @Package com.ellaza.android.task
 * @Description: 登录
 */
public class UserInfoTask extends BaseTask {

    /**
     * Defaults to true, which chooses secretLoginSDKGetSync; false chooses secretLoginSDK.
     */
    public boolean canGetSync = true;

    @Override
    public void excute() {
        try {
            String accountName = AuthConfig.getInstance().getUserId();
            if (TextUtils.isEmpty(accountName)) {
                UserCommondata.getG_instance().setUserInfoModel(null);
            } else {
                UserCommondata.getG_instance().setUserInfoModel(null);
                if (isCanGetSync()) {
                    new LoginPresenter().secretLoginSDKGetSync(accountName);
                } else {
                    new LoginPresenter().secretLoginSDK(accountName);
                }
            }
        } catch (ClassCastException e) {
            // A ClassCastException also overwrites the stored mUser.dat object with null, not just
            // the in-memory model.
            FileUtils.saveObjectInRom(GlobalUtil.getContext(), "mUser.dat", null);
            UserCommondata.getG_instance().setUserInfoModel(null);
        } catch (Exception e) {
            UserCommondata.getG_instance().setUserInfoModel(null);
        }
        MapManager.getInstance().updateAvoidArea();
        complate();
    }

    public boolean isCanGetSync() {
        return canGetSync;
    }

    public void setCanGetSync(boolean canGetSync) {
        this.canGetSync = canGetSync;
    }


}
