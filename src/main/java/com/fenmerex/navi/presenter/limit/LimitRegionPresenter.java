/*
 * Sends three signed requests about vehicle driving restrictions and reports each result to a
 * CommonPresenterListener. Every method builds the same set of values: a timestamp string from
 * HttpUtils.getSystemTime, a signature from HttpUtils.getSignUserId over the request path and that
 * timestamp, the stored user id as text, and the auth mode from UserCommondata. A response counts
 * as success only when a body exists and its code is 0. A different code, a missing body (as
 * Retrofit gives for non-2xx replies) or a network error all end in onFail(null), so listeners
 * never receive error details. Each call replaces mCall, so the presenter keeps only its latest
 * request.
 */
package com.fenmerex.navi.presenter.limit;

import com.fenmerex.navi.api.FDNaviTestService;
import com.fenmerex.navi.model.JudgeLimitRegionModel;
import com.fenmerex.navi.model.LimitRegionJudgeByUserModel;
import com.fenmerex.navi.model.LimitRegionJudgeModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.HttpUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LimitRegionPresenter extends BasePresenterImpl {


    /**
     * 用户车辆车牌限行数据
     * @param carNumberId
     * @param commonPresenterListener
     */
    public void getLimitRegionJudgeByUser(int carNumberId, final CommonPresenterListener<LimitRegionJudgeByUserModel> commonPresenterListener) {
        long time = HttpUtils.getSystemTime();
        String timestamp = "" + time;
        String appUserId = HttpUtils.getSignUserId("/user/limitregion/getlimitregionjudgebyuser", timestamp);
        String tUserId = "" + UserCommondata.getG_instance().getFdUserId();
        //userId     int :登录用户 ID
        //timestamp  int :时间戳
        //sign string :签名字符串
        mCall = FDNaviTestService.getFDNaviService().getLimitRegionJudgeByUser(tUserId, timestamp, appUserId, carNumberId, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new Callback<LimitRegionJudgeByUserModel>() {
            @Override
            public void onResponse(Call<LimitRegionJudgeByUserModel> call, Response<LimitRegionJudgeByUserModel> response) {
                // Success is judged only by the body's own code field; 0 means success for this
                // response type.
                if (response.body() != null && response.body().getCode() == 0) {
                    commonPresenterListener.onComplete(response.body());
                } else {
                    commonPresenterListener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<LimitRegionJudgeByUserModel> call, Throwable t) {
                t.printStackTrace();
                commonPresenterListener.onFail(null);
            }
        });
    }

    /**
     * 获取车辆限行list
     * userId     int :登录用户 ID
     * timestamp  int :时间戳
     * sign string :签名字符串
     * @param userId
     * @param commonPresenterListener
     */
    public void getLimitRegionJudgeList(int userId, final CommonPresenterListener<LimitRegionJudgeModel> commonPresenterListener) {
        long time = HttpUtils.getSystemTime();
        String timestamp = "" + time;
        String appUserId = HttpUtils.getSignUserId("/client/getlimitregionjudgelist", timestamp);
        String tUserId = "" + UserCommondata.getG_instance().getFdUserId();
        // The signing path here differs in prefix from the other two methods, so it must be kept
        // in step with this service method and not with its neighbours.
        mCall = FDNaviTestService.getFDNaviService().getLimitRegionJudgeList(tUserId, timestamp, appUserId, userId, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new Callback<LimitRegionJudgeModel>() {
            @Override
            public void onResponse(Call<LimitRegionJudgeModel> call, Response<LimitRegionJudgeModel> response) {
                if (response.body() != null && response.body().getCode() == 0) {
                    commonPresenterListener.onComplete(response.body());
                } else {
                    commonPresenterListener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<LimitRegionJudgeModel> call, Throwable t) {
                t.printStackTrace();
                commonPresenterListener.onFail(null);
            }
        });
    }

    /**
     * 限行检测
     * @param judgeLimitRegionModel
     * @param commonPresenterListener
     */
    public void judgeLimitRegion(LimitRegionJudgeModel.JudgeLimitRegionBean judgeLimitRegionModel , final CommonPresenterListener<JudgeLimitRegionModel> commonPresenterListener) {
        long time = HttpUtils.getSystemTime();
        String timestamp = "" + time;
        String appUserId = HttpUtils.getSignUserId("/user/limitregion/judgelimitregion", timestamp);
        String tUserId = "" + UserCommondata.getG_instance().getFdUserId();
        //timestamp  int :时间戳
        //sign string :签名字符串
        mCall = FDNaviTestService.getFDNaviService().judgeLimitRegion(tUserId, timestamp, appUserId, judgeLimitRegionModel, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new Callback<JudgeLimitRegionModel>() {
            @Override
            public void onResponse(Call<JudgeLimitRegionModel> call, Response<JudgeLimitRegionModel> response) {
                if (response.body() != null && response.body().getCode() == 0) {
                    commonPresenterListener.onComplete(response.body());
                } else {
                    commonPresenterListener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<JudgeLimitRegionModel> call, Throwable t) {
                t.printStackTrace();
                commonPresenterListener.onFail(null);
            }
        });
    }
}
