/*
 * Drives the login flows, each ending in CommonPresenter.thirdPartyLogin and then a completion
 * call on UserUtils that stores the session. Phone logins take two steps. They first post name and
 * password to the login service and take the token from its reply. Only then do they call
 * thirdPartyLogin with type "mapbar" and the phone number as identifier. The IMEI, "sdkZq" and
 * "wechat" flows skip the first step and call thirdPartyLogin directly with their own id. Methods
 * named GetSync pass true as the last UserUtils argument and the others pass false, except login,
 * which forwards the caller's bSync.
 */
package com.fenmerex.navi.presenter.login;

import com.fenmerex.navi.api.MapBarNaviService;
import com.fenmerex.navi.model.CommonUserInputModel;
import com.fenmerex.navi.model.FDUserInfoModel;
import com.fenmerex.navi.model.MapBarUserInfoModel;
import com.fenmerex.navi.model.SimpleUserInfo;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.MapBarCallBack;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.UserUtils;
import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.user.PhoneInfo;
import com.norrifen.mapview.NaviSdkManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter extends BasePresenterImpl {

    /**
     * 登录
     * @param mobile
     * @param password
     */
    public void login(String mobile, String password, String captcha, boolean bSync, final CommonPresenterListener commonPresenterListener) {
        CommonUserInputModel commonUserInputModel = new CommonUserInputModel();
        commonUserInputModel.setLoginName(mobile);              //用户名
        commonUserInputModel.setPassword(password);             //密码
        commonUserInputModel.setUseDetail(1);
        commonUserInputModel.setProduct(Configs.getProduct());
        commonUserInputModel.setCaptcha(captcha);               //验证码
        mCall = MapBarNaviService.getMapBarNaviService().login(commonUserInputModel);
        mCall.enqueue(new MapBarCallBack<MapBarUserInfoModel>() {
            @Override
            public void onFailure(Call<MapBarUserInfoModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                commonPresenterListener.onFail(null);
            }

            @Override
            public void onResponse(Call<MapBarUserInfoModel> call, Response<MapBarUserInfoModel> response) {
                super.onResponse(call, response);
                if (data == null || data.getCode() != 200 || data.getData() == null) {
                    // A first-step failure passes mapBarBaseModel rather than data; both come from
                    // the base callback.
                    commonPresenterListener.onFail(mapBarBaseModel);
                } else {
                    final String mapBarToken = data.getData().getToken();
                    String plate = "";
                    try {
                        plate = mobile.substring(7,11);
                    } catch (Exception e) {

                    }
                    // A new CommonPresenter is created for the second step, so its mCall is
                    // separate from this presenter's.
                    final CommonPresenter commonPresenter = new CommonPresenter();
                    commonPresenter.thirdPartyLogin("mapbar", mobile, null, new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object o) {
                            // The cast holds because thirdPartyLogin calls onComplete only with
                            // its FDUserInfoModel result.
                            UserUtils.getInstance().PhoneLoginComplete(mobile, password, (FDUserInfoModel)o, mapBarToken, bSync);
                            commonPresenterListener.onComplete(o);
                        }

                        @Override
                        public void onFail(Object o) {
                            // A second-step failure is reported as null, dropping the model that
                            // thirdPartyLogin passed.
                            commonPresenterListener.onFail(null);
                        }
                    });
                }
            }
        });
    }

    /**
     * 用户账号自动登录
     * @param mobile
     * @param password
     */
    public void secretLogin(String mobile, String password) {
        CommonUserInputModel commonUserInputModel = new CommonUserInputModel();
        commonUserInputModel.setLoginName(mobile);              //用户名
        commonUserInputModel.setPassword(password);             //密码
        commonUserInputModel.setUseDetail(1);
        commonUserInputModel.setProduct(Configs.getProduct());
        mCall = MapBarNaviService.getMapBarNaviService().login(commonUserInputModel);
        mCall.enqueue(new Callback<MapBarUserInfoModel>() {
            @Override
            public void onResponse(Call<MapBarUserInfoModel> call, Response<MapBarUserInfoModel> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 200 && response.body().getData() != null) {
                        final String mapBarToken = response.body().getData().getToken();
                        CommonPresenter commonPresenter = new CommonPresenter();
                        commonPresenter.thirdPartyLogin("mapbar", mobile, null, new CommonPresenterListener() {
                            @Override
                            public void onComplete(Object o) {
                                UserUtils.getInstance().PhoneLoginComplete(mobile, password, (FDUserInfoModel) o, mapBarToken, false);
                            }

                            @Override
                            public void onFail(Object o) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<MapBarUserInfoModel> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 获取同步信息
     * @param mobile
     * @param password
     */
    public void secretLoginGetSync(String mobile, String password) {
        CommonUserInputModel commonUserInputModel = new CommonUserInputModel();
        commonUserInputModel.setLoginName(mobile);              //用户名
        commonUserInputModel.setPassword(password);             //密码
        commonUserInputModel.setUseDetail(1);
        commonUserInputModel.setProduct(Configs.getProduct());
        mCall = MapBarNaviService.getMapBarNaviService().login(commonUserInputModel);
        mCall.enqueue(new Callback<MapBarUserInfoModel>() {
            @Override
            public void onResponse(Call<MapBarUserInfoModel> call, Response<MapBarUserInfoModel> response) {
                if (response.body() != null && response.body().getCode() == 200 && response.body().getData() != null) {
                    final String mapBarToken = response.body().getData().getToken();
                    CommonPresenter commonPresenter = new CommonPresenter();
                    commonPresenter.thirdPartyLogin("mapbar", mobile, null, new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object o) {
                            UserUtils.getInstance().PhoneLoginComplete(mobile, password, (FDUserInfoModel) o, mapBarToken, true);
                        }

                        @Override
                        public void onFail(Object o) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<MapBarUserInfoModel> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Uses the device IMEI from PhoneInfo as identifier with no extra params; on success
     * imeiLoginComplete is told false.
     */
    public void secretLoginIMEI() {
        String imeiCode = PhoneInfo.getIMEI(GlobalUtil.getContext());
        CommonPresenter commonPresenter = new CommonPresenter();
        commonPresenter.thirdPartyLogin("imei", imeiCode, null, new CommonPresenterListener() {
            @Override
            public void onComplete(Object o) {
                UserUtils.getInstance().imeiLoginComplete((FDUserInfoModel)o, false);
            }

            @Override
            public void onFail(Object o) {

            }
        });
    }

    /**
     * 获取同步信息
     */
    public void secretLoginIMEIGetSync() {
        SimpleUserInfo.InfoBean infoBean = new SimpleUserInfo.InfoBean();
        final String imeiCode = PhoneInfo.getIMEI(GlobalUtil.getContext());
        infoBean.setNickName(imeiCode);
        CommonPresenter commonPresenter = new CommonPresenter();
        commonPresenter.thirdPartyLogin("imei", imeiCode, infoBean, new CommonPresenterListener() {
            @Override
            public void onComplete(Object o) {
                UserUtils.getInstance().imeiLoginComplete((FDUserInfoModel)o, true);
            }

            @Override
            public void onFail(Object o) {

            }
        });
    }

    /**
     * The "sdkZq" string is used both as the request type and as the first argument to
     * sdkLoginComplete, so the two must stay equal.
     */
    public void secretLoginSDK(String sdkId) {
        CommonPresenter commonPresenter = new CommonPresenter();
        commonPresenter.thirdPartyLogin("sdkZq", sdkId, null, new CommonPresenterListener() {
            @Override
            public void onComplete(Object o) {
                UserUtils.getInstance().sdkLoginComplete("sdkZq", (FDUserInfoModel)o, false);
            }

            @Override
            public void onFail(Object o) {

            }
        });
    }


    /**
     * 获取同步信息
     */
    public void secretLoginSDKGetSync(final String sdkId) {
        SimpleUserInfo.InfoBean infoBean = new SimpleUserInfo.InfoBean();
        infoBean.setNickName(sdkId);
        CommonPresenter commonPresenter = new CommonPresenter();
        commonPresenter.thirdPartyLogin("sdkZq", sdkId, infoBean, new CommonPresenterListener() {
            @Override
            public void onComplete(Object o) {
                UserUtils.getInstance().sdkLoginComplete("sdkZq", (FDUserInfoModel)o, true);
            }

            @Override
            public void onFail(Object o) {
                String s = "";
                if (o != null) {
                    if (o instanceof Throwable) {
                        s = ((Throwable) o).getMessage();
                    }
                }
                NaviSdkManager.getInstance().notifyLoginFailed("登录失败    " + s);
            }
        });
    }

    /**
     * 第三方登录
     * @param wechatId
     * @param mapBarToken
     */
    public void secretLoginWechat(final String wechatId, final String mapBarToken) {
        CommonPresenter commonPresenter = new CommonPresenter();
        commonPresenter.thirdPartyLogin("wechat", wechatId, null, new CommonPresenterListener() {
            @Override
            public void onComplete(Object o) {
                UserUtils.getInstance().wechatLoginComplete(wechatId, (FDUserInfoModel)o, mapBarToken, false);
            }

            @Override
            public void onFail(Object o) {

            }
        });
    }

    /**
     * Same as secretLoginWechat except that wechatLoginComplete is told true.
     */
    public void secretLoginWechatGetSync(final String wechatId, final String mapBarToken) {
        CommonPresenter commonPresenter = new CommonPresenter();
        commonPresenter.thirdPartyLogin("wechat", wechatId, null, new CommonPresenterListener() {
            @Override
            public void onComplete(Object o) {
                UserUtils.getInstance().wechatLoginComplete(wechatId, (FDUserInfoModel)o, mapBarToken, true);
            }

            @Override
            public void onFail(Object o) {

            }
        });
    }

    /**
     * 第三方登录，获取用户信息
     * @param token
     * @param mobile
     * @param password
     * @param loginType
     * @param commonPresenterListener
     */
    public void userDetail(String token, String mobile, String password, int loginType, final CommonPresenterListener commonPresenterListener) {
        CommonUserInputModel commonUserInputModel = new CommonUserInputModel();
        commonUserInputModel.setToken(token);
        commonUserInputModel.setProduct(Configs.getProduct());
        mCall = MapBarNaviService.getMapBarNaviService().login(commonUserInputModel);
        mCall.enqueue(new MapBarCallBack<MapBarUserInfoModel>() {
            @Override
            public void onFailure(Call<MapBarUserInfoModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                commonPresenterListener.onFail(data);
            }

            @Override
            public void onResponse(Call<MapBarUserInfoModel> call, Response<MapBarUserInfoModel> response) {
                super.onResponse(call, response);
                if (data == null || data.getCode() != 200 || data.getData() == null) {
                    commonPresenterListener.onFail(data);
                } else {
                    commonPresenterListener.onComplete(data);
                }
            }
        });
    }

}
