package com.ellaza.android.task;

import com.fenmerex.navi.presenter.login.CommonPresenter;

/**
 * 同步服务器时间：请求服务器时间戳，记录本地与服务器的时间差，签名等使用校正后的时间。
 * 请求发出即完成，不等待结果。
 */
public class UserTimeSyncTask extends BaseTask {

    @Override
    public void excute() {
        new CommonPresenter().serveTimestamp();
        complate();
    }
}
