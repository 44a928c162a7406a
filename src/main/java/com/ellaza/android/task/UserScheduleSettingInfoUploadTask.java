/*
 * Pushes the local schedule settings to the server as the NAVI_TYPE_SCHEDULE setting, but only
 * when UserCommondata reports a user. Both callbacks are empty, so the upload's outcome changes
 * nothing locally.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.model.UserNaviSettingModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.navisetting.NaviSettingPresenter;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.google.gson.Gson;
import com.ellaza.android.preferences.UserPreferences;

/**
 * @Title: UserScheduleSettingInfoUploadTask.java
 * @Package com.ellaza.android.task
 */
public class UserScheduleSettingInfoUploadTask extends BaseTask {

    @Override
    public void excute() {
        try {
            if (!UserCommondata.getG_instance().isG_user()) {
                return;
            }
            //将 SP 中的日程设置数据 转成bean
            String navi_schedule = new Gson().toJson(UserPreferences.FD_USER_PREFERENCES.getAll());
            Gson gson = new Gson();
            // Every entry of the preference map goes through JSON into a TrackSettingBean. Gson
            // fills only the fields whose JSON names match map keys and ignores the rest, so a key
            // with another name leaves its field at the default.
            UserNaviSettingModel.TrackSettingBean trackSettingBean = gson.fromJson(navi_schedule, UserNaviSettingModel.TrackSettingBean.class);
            new NaviSettingPresenter().updateNaviSetting(trackSettingBean, NaviSettingPresenter.NAVI_TYPE_SCHEDULE, 0, new CommonPresenterListener() {
                @Override
                public void onComplete(Object data) {
                }

                @Override
                public void onFail(Object data) {
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }

    }
}
