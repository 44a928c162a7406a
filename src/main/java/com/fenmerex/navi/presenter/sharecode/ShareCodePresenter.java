/*
 * Sends signed share requests for the current user and reports the results through a
 * CommonPresenterListener. Each request builds a timestamp and signs it together with the endpoint
 * path. It then sends the user id, auth mode and payload through the FDNavi service, and the
 * callback maps the response to onComplete or onFail. Both requests store their Call in the
 * inherited mCall, so only the most recent one is held there. getTravelShareCode is the public
 * entry to the private getShareCode.
 */
package com.fenmerex.navi.presenter.sharecode;

import com.fenmerex.navi.api.FDNaviTestService;
import com.fenmerex.navi.model.AddTrackModel;
import com.fenmerex.navi.model.ShareCodeModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.HttpUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareCodePresenter extends BasePresenterImpl {
    private void getShareCode(int type, String source, int id, final CommonPresenterListener<ShareCodeModel> commonPresenterListener) {
        // The same timestamp string goes into both the signature and the request, so it is
        // computed once here and reused.
        String timestamp = HttpUtils.getSystemTime() + "";
        String sign = HttpUtils.getSignUserId("/user/share/getsharelink", timestamp);
        mCall = FDNaviTestService.getFDNaviService().getShareCode(UserCommondata.getG_instance().getFdUserId() + "",
                timestamp, sign,
                UserCommondata.getG_instance().getAuthMode(), type, source, id);
        mCall.enqueue(new Callback<ShareCodeModel>() {
            @Override
            public void onFailure(Call<ShareCodeModel> call, Throwable t) {
                t.printStackTrace();
                commonPresenterListener.onFail(null);

            }

            @Override
            public void onResponse(Call<ShareCodeModel> call, Response<ShareCodeModel> response) {
                // Success means a body with code 0. Transport errors, responses with no body and
                // non-zero codes all produce onFail(null).
                if (response.body() != null && response.body().getCode() == 0) {
                    commonPresenterListener.onComplete(response.body());
                } else {
                    commonPresenterListener.onFail(null);
                }
            }
        });


    }

    /**
     * 添加轨迹分享.
     */
    public void addTrack(String id, final CommonPresenterListener<AddTrackModel> commonPresenterListener) {
        // A null id returns before any request, so the listener receives no callback at all.
        if (id == null) {
            return;
        }
        String timestamp = HttpUtils.getSystemTime() + "";
        String sign = HttpUtils.getSignUserId("/user/share/addtrackshare", timestamp);
        mCall = FDNaviTestService.getFDNaviService().addTrackShare(UserCommondata.getG_instance().getFdUserId() + "",
                timestamp, sign,
                UserCommondata.getG_instance().getAuthMode(), id);
        mCall.enqueue(new Callback<AddTrackModel>() {
            @Override
            public void onFailure(Call<AddTrackModel> call, Throwable t) {
                t.printStackTrace();
                commonPresenterListener.onFail(null);

            }

            @Override
            public void onResponse(Call<AddTrackModel> call, Response<AddTrackModel> response) {
                if (response.body() != null) {
                    // Code 1063 with the message saying the track share already exists is treated
                    // like code 0, so sharing an already shared track still completes.
                    if (response.body().getCode() == 0 || (response.body().getCode() == 1063
                            && response.body().getErrmsg() != null && response.body().getErrmsg().contains("轨迹分享已存在"))) {
                        commonPresenterListener.onComplete(response.body());
                    } else {
                        // Code 1063 with the message saying one's own track cannot be added is
                        // passed to onFail with the body, so the caller can read its message; the
                        // other onFail calls here pass null.
                        if (response.body().getCode() == 1063
                                && response.body().getErrmsg() != null && response.body().getErrmsg().contains("不能添加自己的轨迹数据到分享")) {

                            commonPresenterListener.onFail(response.body());
                        } else {
                            commonPresenterListener.onFail(null);
                        }
                    }
                } else {
                    commonPresenterListener.onFail(null);
                }
            }
        });
    }

    /**
     * 获取行程的轨迹分享链接.
     */
    public void getTravelShareCode(int id, CommonPresenterListener<ShareCodeModel> commonPresenterListener) {
        // Fixed type 0 and source "gpstrack" are sent along with the trip id.
        getShareCode(0, "gpstrack", id, commonPresenterListener);

    }
}
