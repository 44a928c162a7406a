/*
 * Logs a user in with a mobile number and SMS code in two stages: a quickLogin request to
 * MapBarNaviService, then, on code 200 with a data payload, a follow-up step chosen by the method.
 * login runs CommonPresenter.thirdPartyLogin with identity type "mapbar" and the mobile, then
 * hands the returned user and the first stage's token to UserUtils.PhoneLoginComplete before
 * notifying the caller. loginBind instead asks PersonalPresenter whether the mobile is already
 * bound. Both store the pending request in the inherited mCall, so a second call overwrites the
 * earlier reference.
 */
package com.fenmerex.navi.presenter.login;

import com.fenmerex.navi.api.MapBarNaviService;
import com.fenmerex.navi.model.CommonUserInputModel;
import com.fenmerex.navi.model.FDUserInfoModel;
import com.fenmerex.navi.model.MapBarUserInfoModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.MapBarCallBack;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.UserUtils;
import com.ellaza.android.Configs;
import com.ellaza.android.util.Loading;

import retrofit2.Call;
import retrofit2.Response;

public class LoginSMSPresenter extends BasePresenterImpl {
    /**
     * bSync is only passed through to PhoneLoginComplete; the listener gets onFail(null) on
     * network failure, on any response other than code 200 with data, and when the second-stage
     * login fails.
     */
    public void login(final String mobile, final String smsCode, final boolean bSync, final CommonPresenterListener commonPresenterListener) {
        final CommonUserInputModel model = new CommonUserInputModel();
        model.setMobile(mobile);
        model.setSmsCode(smsCode);
        model.setProduct(Configs.getProduct());
        mCall = MapBarNaviService.getMapBarNaviService().quickLogin(model);
        mCall.enqueue(new MapBarCallBack<MapBarUserInfoModel>() {
            @Override
            public void onFailure(Call<MapBarUserInfoModel> call, Throwable throwable) {
                super.onFailure(call, throwable);
                throwable.printStackTrace();
                commonPresenterListener.onFail(null);
            }

            @Override
            public void onResponse(Call<MapBarUserInfoModel> call, Response<MapBarUserInfoModel> response) {
                super.onResponse(call, response);
                // Success needs all three checks; a 200 with null data still fails, since the
                // token is read from data.getData().
                if (data != null && data.getCode() == 200 && data.getData() != null) {
                    // Kept in a final local so the inner listener can still use it after this
                    // callback has returned.
                    final String mapBarToken = data.getData().getToken();
                    CommonPresenter presenter = new CommonPresenter();
                    presenter.thirdPartyLogin("mapbar", mobile, null, new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object obj) {
                            // The cast means thirdPartyLogin must complete with an FDUserInfoModel
                            // for this path to work.
                            UserUtils.getInstance().PhoneLoginComplete(mobile, "", (FDUserInfoModel) obj, mapBarToken,
                                    bSync);
                            commonPresenterListener.onComplete(obj);
                        }

                        @Override
                        public void onFail(Object obj) {
                            commonPresenterListener.onFail(null);
                        }
                    });

                } else {
                    commonPresenterListener.onFail(null);
                }
            }
        });
    }

    /**
     * Unlike login, no second-stage login runs here: on success loadId and the listener go to
     * PersonalPresenter.getAuthBindStatus, which then dismisses the loading and reports to the
     * listener, so only the failure paths here dismiss loadId themselves.
     */
    public void loginBind(final String mobile, final String smsCode, final int loadId, final CommonPresenterListener commonPresenterListener) {
        final CommonUserInputModel model = new CommonUserInputModel();
        model.setMobile(mobile);
        model.setSmsCode(smsCode);
        model.setProduct(Configs.getProduct());
        mCall = MapBarNaviService.getMapBarNaviService().quickLogin(model);
        mCall.enqueue(new MapBarCallBack<MapBarUserInfoModel>() {
            @Override
            public void onResponse(Call<MapBarUserInfoModel> call, Response<MapBarUserInfoModel> response) {
                super.onResponse(call, response);
                if (data != null && data.getCode() == 200 && data.getData() != null) {
                    data.getData().getUserId();
                    PersonalPresenter presenter = new PersonalPresenter();
                    // identifier is the mobile; random and name are empty strings, which
                    // getAuthBindStatus passes on unchanged to bindAuth.
                    presenter.getAuthBindStatus("mapbar", mobile, "", "", loadId,
                            commonPresenterListener);
                } else {
                    commonPresenterListener.onFail(null);
                    Loading.dismiss(loadId);
                }
            }

            @Override
            public void onFailure(Call<MapBarUserInfoModel> call, Throwable throwable) {
                super.onFailure(call, throwable);
                throwable.printStackTrace();
                commonPresenterListener.onFail(null);
                Loading.dismiss(loadId);
            }
        });
    }
}
