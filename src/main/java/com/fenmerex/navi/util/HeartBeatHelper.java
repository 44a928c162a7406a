/*
 * Runs a periodic session check while a user is logged in. start schedules a self-repeating task
 * on the shared GlobalUtil handler, and each run calls checkTokenValid. That method either stops
 * the cycle when no user is present or sends a signed syncCheck request, and a reply carrying a
 * particular code and message also stops it. Only the runnable held in myRun stays alive, so stop
 * and each fresh start cancel any earlier chain.
 */
package com.fenmerex.navi.util;

import com.fenmerex.navi.api.FDNaviService;
import com.fenmerex.navi.model.FDBaseModel;
import com.fenmerex.navi.presenter.FenmeRexCallBack;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import retrofit2.Call;
import retrofit2.Response;

import text.util.TextHelper;

/**
 * @Description:心跳机制
 */
public class HeartBeatHelper {
    public static HeartBeatHelper g_heartbeat = null;
    public Runnable myRun = null;
    /**
     * Seconds between checks; it is multiplied by 1000 where posted, giving a 30,000 ms delay.
     */
    public final static int TIME_INTERVAL = 30;

    public static HeartBeatHelper getInstance() {
        if (g_heartbeat == null) {
            g_heartbeat = new HeartBeatHelper();
        }
        return g_heartbeat;
    }

    public void start() {
        // Cancels any chain already scheduled, so repeated start calls never leave two runnables
        // posting themselves.
        stop();
        myRun = new Runnable() {
            @Override
            public void run() {
                checkTokenValid();
                // checkTokenValid 中可能已停止心跳，此时不再继续
                if (myRun == this) {
                    GlobalUtil.getHandler().postDelayed(this, TIME_INTERVAL * 1000);
                }
            }
        };

        // The first check runs one full interval after start, not immediately.
        GlobalUtil.getHandler().postDelayed(myRun,
                TIME_INTERVAL * 1000);
    }

    public void stop() {
        if (myRun != null) {
            GlobalUtil.getHandler().removeCallbacks(myRun);
            myRun = null;
        }
    }

    /**
     * @Title: checkTokenValid
     * @Description:检查当前token是否有效
     */
    private void checkTokenValid() {
        // Without a logged-in user there is nothing to check, so the cycle ends here and only a
        // new start call resumes it.
        if (!UserCommondata.getG_instance().isG_user()) {
            stop();
            return;
        }
        String systemTime = TextHelper.appendSystemTime(new StringBuilder(), "");
        String sign = HttpUtils.getSignUserId("/user/synccheck", systemTime);
        String userId = TextHelper.appendUserId(new StringBuilder(), "");
        // The timestamp, signature and user id are rebuilt for every request, and toasts are
        // turned off so a background check shows nothing to the user.
        FDNaviService.getFDNaviService().syncCheck(userId, systemTime, sign, UserCommondata.getG_instance().getAuthMode()).enqueue(new FenmeRexCallBack<FDBaseModel>() {
            @Override
            public void onResponse(Call<FDBaseModel> call, Response<FDBaseModel> response) {
                super.onResponse(call, response);
                if (response == null) {
                    return;
                }
                if (response.body() != null
                        && response.body() instanceof FDBaseModel) {
                    FDBaseModel result = response.body();
                    if (result == null) {
                        return;
                    }
                    // Code 1011 with exactly this message ends the heartbeat. The reply arrives
                    // after the runnable has already reposted itself, and stop removes that
                    // pending post; any other reply leaves the cycle running.
                    if (result.getCode() == 1011
                            && result.getErrmsg().equals("签名不通过")
                            ) {
                        stop();
                    }
                }
            }

            @Override
            public void onFailure(Call<FDBaseModel> call, Throwable t) {
                super.onFailure(call, t);
            }
        }.setShowToast(false));
    }

}
