/*
 * Requests the user's matched GPS track list and reports the outcome to a listener. The request is
 * signed from the endpoint path and a timestamp and sent with the stored user id and auth mode.
 * The call is kept in mCall from BasePresenterImpl. Only a body with code 0 counts as success; a
 * missing body, any other code or a transport failure calls onFail with null.
 */
package com.fenmerex.navi.presenter;

import com.fenmerex.navi.api.FDNaviTestService;
import com.fenmerex.navi.model.GpsTrackModel;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.HttpUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GpsTrackListPresenter extends BasePresenterImpl {
    public void getMatchGpsTrackList(final String usersidsString, final String restapiid, final int pageIndex,
                                     final int pageSize, final String keyword,
                                     final CommonPresenterListener<GpsTrackModel> commonPresenterListener) {
        // The path is only an input to the signature here; the service method itself decides where
        // the request goes.
        String url = "/user/gpstrack/matchgpstracklist";
        // The same timestamp string is both signed and sent, so it is computed once.
        final String timestamp = HttpUtils.getSystemTime() + "";
        String sign = HttpUtils.getSignUserId(url, timestamp);
        mCall = FDNaviTestService.getFDNaviService().
                getMatchGpsTrackList(UserCommondata.getG_instance().getFdUserId() + "", timestamp, sign, usersidsString, restapiid, pageIndex,
                        pageSize, keyword, UserCommondata.getG_instance().getAuthMode());

        // enqueue returns at once, and the listener is called later from Retrofit's callback,
        // which on Android runs on the main thread by default.
        mCall.enqueue(new Callback<GpsTrackModel>() {
            @Override
            public void onResponse(Call<GpsTrackModel> call, Response<GpsTrackModel> response) {
                if (response.body() != null && response.body().getCode() == 0) {
                    commonPresenterListener.onComplete(response.body());
                } else {
                    commonPresenterListener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<GpsTrackModel> call, Throwable t) {
                t.printStackTrace();
                commonPresenterListener.onFail(null);
            }
        });
    }
}
