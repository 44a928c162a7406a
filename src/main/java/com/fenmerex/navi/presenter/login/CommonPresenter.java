/*
 * Wraps account requests shared by the login flows: captcha checking and fetching, SMS sending,
 * server clock sync, and the third-party login that other presenters call after their own first
 * step. The captcha and SMS calls post a CommonUserInputModel tagged with Configs.getProduct() to
 * one service. serveTimestamp and thirdPartyLogin go to another service, and thirdPartyLogin also
 * signs its request with a path and timestamp. The callback base classes expose the parsed result
 * as data, which each override reads only after calling super. Results flow out through
 * CommonPresenterListener, except serveTimestamp, which stores its result in UserCommondata.
 */
package com.fenmerex.navi.presenter.login;

import com.fenmerex.navi.api.FDNaviService;
import com.fenmerex.navi.api.MapBarNaviService;
import com.fenmerex.navi.model.CommonUserInputModel;
import com.fenmerex.navi.model.FDUserInfoModel;
import com.fenmerex.navi.model.MapBarBaseModel;
import com.fenmerex.navi.model.ServerTimeModel;
import com.fenmerex.navi.model.SimpleUserInfo;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.FenmeRexCallBack;
import com.fenmerex.navi.presenter.MapBarCallBack;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.HttpUtils;
import com.google.gson.Gson;
import com.ellaza.android.Configs;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class CommonPresenter extends BasePresenterImpl {

    /**
     * 短信验证码类型
     */
    public static final String SMS_REGISTER="register";             //注册
    public static final String SMS_RESENTREGISTER="resentRegister"; //重发注册短信
    public static final String SMS_QUICKLOGIN="quickLogin";         //快速登录

    /**
     * 获取图形验证码类型
     */
    public static final String CAPTCHA_LOGIN = "login";                 //登录异常
    public static final String CAPTCHA_REGISTER = "register";           //注册异常
    public static final String CAPTCHA_FINDPASSWORD = "findPassword";   //找回密码异常


    /**
     * 校验图形验证码
     * @param type
     * @param identifier
     * @param commonPresenterListener
     */
    public void checkCaptcha(String type, String identifier, String code, final CommonPresenterListener commonPresenterListener) {
        CommonUserInputModel commonUserInputModel = new CommonUserInputModel();
        commonUserInputModel.setType(type);          //login,登录异常;register,注册异常;findPassword,找回密码异常
        commonUserInputModel.setIdentifier(identifier);
        commonUserInputModel.setVerifyCode(code);    //验证码
        commonUserInputModel.setProduct(Configs.getProduct());
        mCall = MapBarNaviService.getMapBarNaviService().checkCaptcha(commonUserInputModel);
        mCall.enqueue(new MapBarCallBack<MapBarBaseModel>() {
            @Override
            public void onResponse(Call<MapBarBaseModel> call, Response<MapBarBaseModel> response) {
                super.onResponse(call, response);
                if (data == null || data.getCode() != 200 ) {
                    commonPresenterListener.onFail(null);
                } else {
                    commonPresenterListener.onComplete(data);
                }
            }

            @Override
            public void onFailure(Call<MapBarBaseModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                commonPresenterListener.onFail(null);
            }
        });
    }

    /**
     * 获取验证码
     * @param type
     * @param identifier
     * @param commonPresenterListener
     */
    public void getCaptcha(String type, String identifier, final CommonPresenterListener commonPresenterListener){
        // The listener receives data unchecked, so it may be null or carry an error code and must
        // be inspected by the caller.
        mCall = MapBarNaviService.getMapBarNaviService().getCaptcha(type, identifier, Configs.getProduct());
        mCall.enqueue(new MapBarCallBack<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                commonPresenterListener.onComplete(data);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                commonPresenterListener.onFail(null);
            }

        });
    }

    /**
     * 发送短信
     * @param type
     * @param mobile
     * @param code
     * @param commonPresenterListener
     */
    public void sendSms(String type, String mobile, String code, final CommonPresenterListener commonPresenterListener){
        CommonUserInputModel commonUserInputModel = new CommonUserInputModel();
        commonUserInputModel.setType(type);       //验证码类型 register(注册), resentRegister(重新发送注册验证码), quickLogin(快速登录)
        commonUserInputModel.setMobile(mobile);   //手机号码
        commonUserInputModel.setCaptcha(code);    //图片验证码
        commonUserInputModel.setProduct(Configs.getProduct());
        mCall = MapBarNaviService.getMapBarNaviService().sendSms(commonUserInputModel);
        mCall.enqueue(new MapBarCallBack<MapBarBaseModel>() {
            @Override
            public void onResponse(Call<MapBarBaseModel> call, Response<MapBarBaseModel> response) {
                super.onResponse(call, response);
                commonPresenterListener.onComplete(data);
            }

            @Override
            public void onFailure(Call<MapBarBaseModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                commonPresenterListener.onFail(null);
            }
        });
    }

    /**
     * 获取服务器时间，记录本地与服务器的时间差（秒）
     */
    public void serveTimestamp() {
        mCall = FDNaviService.getFDNaviService().serveTimestamp();
        mCall.enqueue(new FenmeRexCallBack<ServerTimeModel>() {
            @Override
            public void onResponse(Call<ServerTimeModel> call, Response<ServerTimeModel> response) {
                super.onResponse(call, response);
                // A zero timestamp is treated as no answer and leaves the previously stored
                // difference unchanged.
                if (data != null && data.getTimestamp() != 0) {
                    long deltaTime=System.currentTimeMillis()/1000 - data.getTimestamp();
                    UserCommondata.getG_instance().setTimeDifference(deltaTime);
                }
            }

            @Override
            public void onFailure(Call<ServerTimeModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
            }
        }.setShowToast(false));
    }

    /**
     * 第三方APP调用
     * @param identifier
     * @param inputParams
     * @param commonPresenterListener
     */
    public void thirdPartyLogin(String type, String identifier, SimpleUserInfo.InfoBean inputParams, final CommonPresenterListener commonPresenterListener) {
        long time = HttpUtils.getSystemTime();
        String timestamp = "" + time;
        String appUserId = HttpUtils.getSign("/user/auth/thirdpartylogin", timestamp);
        Gson gson = new Gson();
        String strInputParams = "";
        if (inputParams != null) {
            strInputParams = gson.toJson(inputParams);
        }
        mCall = FDNaviService.getFDNaviService().thirdPartyLogin(Configs.getApiKey(), timestamp, appUserId, type, identifier, strInputParams);
        mCall.enqueue(new FenmeRexCallBack<FDUserInfoModel>() {
            @Override
            public void onResponse(Call<FDUserInfoModel> call, Response<FDUserInfoModel> response) {
                super.onResponse(call, response);
                // Success needs code 0 and a nested user info. Everything else passes data,
                // possibly null, to onFail, so callers may read the server's reply.
                if (data != null && data.getCode() == 0 && data.getData() != null && data.getData().getUserInfo()!=null) {
                    commonPresenterListener.onComplete(data);
                } else {
                    commonPresenterListener.onFail(data);
                }
            }

            @Override
            public void onFailure(Call<FDUserInfoModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                commonPresenterListener.onFail(data);
            }
        });
    }
}
