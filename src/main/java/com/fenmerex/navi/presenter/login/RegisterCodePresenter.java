/*
 * Registers a new account from mobile, password and SMS code through
 * MapBarNaviService.mobileRegister, then follows the same two-stage pattern as the SMS login.
 * After a code 200 with data, mobileRegister logs in through CommonPresenter.thirdPartyLogin with
 * identity type "mapbar" and completes the session through UserUtils.PhoneLoginComplete.
 * mobileRegisterBind instead binds the mobile to the current account with
 * PersonalPresenter.bindAuth.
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

public class RegisterCodePresenter extends BasePresenterImpl {
    /**
     * 手机注册
     */
    public void mobileRegister(final String mobile, final String password, final String smsCode, final boolean bSync, final CommonPresenterListener commonPresenterListener) {
        // Every failure path ends in onFail(null): a network error, a non-200 or empty response,
        // or a failed second-stage login. The password goes only into the register request and is
        // not used afterwards.
        final CommonUserInputModel model = new CommonUserInputModel();
        model.setMobile(mobile);
        model.setPassword(password);
        model.setSmsCode(smsCode);
        model.setProduct(Configs.getProduct());
        mCall = MapBarNaviService.getMapBarNaviService().mobileRegister(model);
        mCall.enqueue(new MapBarCallBack<MapBarUserInfoModel>() {
            @Override
            public void onFailure(Call<MapBarUserInfoModel> call, Throwable throwable) {
                throwable.printStackTrace();
                commonPresenterListener.onFail(null);
                super.onFailure(call, throwable);
            }

            @Override
            public void onResponse(Call<MapBarUserInfoModel> call, Response<MapBarUserInfoModel> response) {
                super.onResponse(call, response);

                if (data != null && data.getCode() == 200 && data.getData() != null) {
                    // Kept final for the inner listener; PhoneLoginComplete receives this
                    // registration token together with the user returned by thirdPartyLogin.
                    final String mapBarToken = data.getData().getToken();
                    CommonPresenter presenter = new CommonPresenter();
                    presenter.thirdPartyLogin("mapbar", mobile, null, new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object obj) {
                            // The cast requires thirdPartyLogin to complete with an
                            // FDUserInfoModel.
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
     * mobile is captured by the callback, which Java allows because the parameter is effectively
     * final. On success the register step goes straight to bindAuth with identity type "mapbar"
     * and empty random and name, skipping the bound-status check that loginBind performs.
     */
    public void mobileRegisterBind(String mobile, String password, String smsCode, final int loadId, final CommonPresenterListener commonPresenterListener) {
        final CommonUserInputModel model = new CommonUserInputModel();
        model.setMobile(mobile);
        model.setPassword(password);
        model.setSmsCode(smsCode);
        model.setProduct(Configs.getProduct());
        mCall = MapBarNaviService.getMapBarNaviService().mobileRegister(model);
        mCall.enqueue(new MapBarCallBack<MapBarUserInfoModel>() {
            @Override
            public void onResponse(Call<MapBarUserInfoModel> call, Response<MapBarUserInfoModel> response) {
                super.onResponse(call, response);
                if (data != null && data.getCode() == 200 && data.getData() != null) {
                    PersonalPresenter presenter = new PersonalPresenter();
                    presenter.bindAuth("mapbar", mobile, "", "", 0,
                            commonPresenterListener);
                } else {
                    commonPresenterListener.onFail(null);
                    Loading.dismiss(loadId);
                }
            }

            @Override
            public void onFailure(Call<MapBarUserInfoModel> call, Throwable throwable) {
                throwable.printStackTrace();
                Loading.dismiss(loadId);
                commonPresenterListener.onFail(null);
                super.onFailure(call, throwable);
            }

        });
    }
}
