/*
 * Reads and submits user ratings for a POI through the FenmeRex service, and each method reports
 * to a CommonPresenterListener. All three build the POI key as poiType-lon-lat, so the same type
 * and coordinates always address the same record. The by-user and submit calls also sign their own
 * endpoint path with a fresh timestamp and send the stored user id and auth mode; the list call is
 * sent unsigned. Each call is kept in mCall, and only a body with code 0 counts as success.
 */
package com.fenmerex.navi.presenter;

import com.fenmerex.navi.api.FDNaviTestService;
import com.fenmerex.navi.model.JudgePoiModel;
import com.fenmerex.navi.model.PoiJudgeByUserModel;
import com.fenmerex.navi.model.PoiJudgeModel;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.HttpUtils;
import com.ellaza.android.query.bean.Poi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoiJudgePresenter extends BasePresenterImpl {

    /**
     * Values meant for poiType. The number itself is placed at the start of the key.
     */
    public static final int POI_JUDGE_TYPE_PARK = 108;
    public static final int POI_JUDGE_TYPE_GAS_STATION = 109;
    public static final int POI_JUDGE_TYPE_STEAL_OIL = 110;

    public void getPoiJudgeList(Poi poi, int poiType, final CommonPresenterListener<PoiJudgeModel> commonPresenterListener) {
        // A null POI returns without calling the listener, so the caller gets neither onComplete
        // nor onFail.
        if (poi == null) {
            return;
        }
        // Example: with poiType 109 the key reads 109-lon-lat, each coordinate in its default
        // string form.
        String restapiid = poiType + "-" + poi.getLon() + "-" + poi.getLat();
        mCall = FDNaviTestService.getFDNaviService().getPoiJudgeList(restapiid);
        mCall.enqueue(new Callback<PoiJudgeModel>() {
            @Override
            public void onResponse(Call<PoiJudgeModel> call, Response<PoiJudgeModel> response) {
                // A missing body and a nonzero code both end in onFail with null, so the listener
                // cannot tell them apart.
                if (response.body() != null && response.body().getCode() == 0) {
                    commonPresenterListener.onComplete(response.body());
                } else {
                    commonPresenterListener.onFail(null);
                }
                response.body();
            }

            @Override
            public void onFailure(Call<PoiJudgeModel> call, Throwable t) {
                t.printStackTrace();
                // Transport failures also pass null, so the listener receives no error detail in
                // any failure case.
                commonPresenterListener.onFail(null);
            }
        });
    }

    public void getPoiJudgeListByUser(Poi poi, int poiType, final CommonPresenterListener<PoiJudgeByUserModel> commonPresenterListener) {
        if (poi == null) {
            return;
        }
        String url = "/user/judge/getpoijudgebyuser";
        final String timestamp = HttpUtils.getSystemTime() + "";
        // A new timestamp is taken on every call, so each request carries its own signature rather
        // than reusing an earlier one.
        String sign = HttpUtils.getSignUserId(url, timestamp);
        String restapiid = poiType + "-" + poi.getLon() + "-" + poi.getLat();
        // Sends the stored user id as text together with the key, so the server can answer for
        // this user's own rating of the POI.
        mCall = FDNaviTestService.getFDNaviService().
                getPoiJudgeByUser(UserCommondata.getG_instance().getFdUserId() + "", timestamp, sign, restapiid, UserCommondata.getG_instance().getAuthMode());

        mCall.enqueue(new Callback<PoiJudgeByUserModel>() {
            @Override
            public void onResponse(Call<PoiJudgeByUserModel> call, Response<PoiJudgeByUserModel> response) {
                if (response.body() != null && response.body().getCode() == 0) {
                    commonPresenterListener.onComplete(response.body());
                } else {
                    commonPresenterListener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<PoiJudgeByUserModel> call, Throwable t) {
                t.printStackTrace();
                commonPresenterListener.onFail(null);
            }
        });
    }

    public void judgePoi(Poi poi, int poiType, int judgeType, final CommonPresenterListener<JudgePoiModel> commonPresenterListener) {
        if (poi == null) {
            return;
        }
        String url = "/user/judge/judgepoi";
        final String timestamp = HttpUtils.getSystemTime() + "";
        String sign = HttpUtils.getSignUserId(url, timestamp);
        String restapiid = poiType + "-" + poi.getLon() + "-" + poi.getLat();
        // The key and the judge type travel together in the request body object, not as separate
        // parameters.
        JudgePoiModel.JudgePoiBean judgePoiBean = new JudgePoiModel.JudgePoiBean(restapiid, judgeType);
        // Reassigning mCall replaces the reference to any earlier call from this presenter. The
        // earlier call is not cancelled here, and its listener still fires.
        mCall = FDNaviTestService.getFDNaviService().
                judgePoi(UserCommondata.getG_instance().getFdUserId() + "", timestamp, sign, judgePoiBean, UserCommondata.getG_instance().getAuthMode());

        mCall.enqueue(new Callback<JudgePoiModel>() {
            @Override
            public void onResponse(Call<JudgePoiModel> call, Response<JudgePoiModel> response) {
                if (response.body() != null && response.body().getCode() == 0) {
                    commonPresenterListener.onComplete(response.body());
                } else {
                    commonPresenterListener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<JudgePoiModel> call, Throwable t) {
                t.printStackTrace();
                commonPresenterListener.onFail(null);
            }
        });
    }
}
