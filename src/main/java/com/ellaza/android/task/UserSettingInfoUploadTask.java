package com.ellaza.android.task;

import com.fenmerex.navi.model.UserNaviSettingModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.navisetting.NaviSettingPresenter;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.google.gson.Gson;
import com.ellaza.android.preferences.UserPreferences;

/**
 * 上传本地的导航设置（NAVI_TYPE_PHONE）：与 UserScheduleSettingInfoUploadTask 上传日程设置的方式相同，
 * 设置项按键名取自用户设置文件。只有已登录用户上传，结果不处理。
 */
public class UserSettingInfoUploadTask extends BaseTask {

    @Override
    public void excute() {
        if (!UserCommondata.getG_instance().isG_user()) {
            return;
        }
        Gson gson = new Gson();
        UserNaviSettingModel.NaviSettingBean naviSetting = gson.fromJson(
                gson.toJson(UserPreferences.FD_USER_PREFERENCES.getAll()), UserNaviSettingModel.NaviSettingBean.class);
        new NaviSettingPresenter().updateNaviSetting(naviSetting, NaviSettingPresenter.NAVI_TYPE_PHONE, 0, new CommonPresenterListener() {
            @Override
            public void onComplete(Object data) {
            }

            @Override
            public void onFail(Object data) {
            }
        });
    }
}
