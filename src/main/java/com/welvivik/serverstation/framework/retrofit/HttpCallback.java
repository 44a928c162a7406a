/*
 * Retrofit callback base that sorts each HTTP outcome into the abstract onSuccess and onFailed
 * hooks and shows toasts along the way. A 200 or 201 reply with a body goes straight to onSuccess.
 * Other replies with no body are treated as errors: they are reported to onFailed first, then
 * parsed as JSON. A 401 clears the shared cookie store and then either logs in again with the
 * account saved in the local database or sends the user back to the login screen. Transport
 * failures arrive in onFailure.
 */
package com.welvivik.serverstation.framework.retrofit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.network.ApiClient;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.base.User;
import com.welvivik.serverstation.modules.bean.HomeCommonDataBean;
import app.rescue.upload.db.LocationDbConfig;
import com.welvivik.serverstation.modules.login.activity.LoginActivity;
import com.welvivik.serverstation.modules.login.viewmodel.LoginTimer;
import com.welvivik.serverstation.utils.AesAddPassword;
import com.welvivik.serverstation.utils.DataBaseUtils;
import com.welvivik.serverstation.utils.SharedPrefrenceUtils;
import com.welvivik.serverstation.utils.ToastUtils;
import com.norrifen.zhnavimanager.ZHNaviManager;

import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HttpCallback<T> implements Callback<T> {



    /**
     * Receives the non-null body of a 200 or 201 reply.
     */
    public abstract void onSuccess(Call<T> call, T response);

    /**
     * Receives transport failures unchanged, and HTTP errors as a Throwable whose message is the
     * raw error body or a fixed server-error text.
     */
    public abstract void onFailed(Call<T> call, Throwable t);


    /**
     * Shared by every callback instance; when false it hides only the errorMsg toast for non-401
     * errors, and all other toasts still show.
     */
    public static boolean isShow=true;



    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Any exception below, such as a non-401 error body that is not valid JSON, ends the method
        // with only its stack trace printed, after onFailed has already run.
        try {

            if (response != null && (response.code() == 200 || response.code() == 201) && response.body() != null) {
                // 服务器正常返回数据
                onSuccess(call, response.body());

            } else {
                // 错误数据返回
                if (response != null && response.body() == null) {
                    // A response body can be read only once, so its text is kept and used both
                    // for the callback and for the JSON parse.
                    String errorBody = null != response.errorBody() ? response.errorBody().string() : null;
                    if (!TextUtils.isEmpty(errorBody)) {

                        onFailed(call, new Throwable(errorBody));

                        if (response.code() == 401) {
                            // 登录过期
                            //清除所有的cookie，请求过一次登录接口
                            ApiClient.getInstance().getCookieStore().clear();
                            Activity activity = MyApplication.getApplication().getCurrentActivity();
                            ToastUtils.showShort("用户登录超时，请重新登录");
                            boolean isLogin = activity instanceof LoginActivity;
                            // Re-login needs a live activity as context, so with none, a finishing
                            // one, or the login screen already in front, only the cookie clear and
                            // the toast happen.
                            if (activity == null || activity.isFinishing() || isLogin) {
                                return;
                            }
                            // Without the full user info no saved account is found, so the
                            // session is torn down.
                            HomeCommonDataBean.UserInfoBean userAllInfo = MyApplication.getApplication().getUserAllInfo();
                            String user = userAllInfo != null ? userAllInfo.getUserAccount() : null;
                            LoginTimer lt = new LoginTimer();
                            DbManager.DaoConfig daoConfig = LocationDbConfig.getInstance().getDaoConfig();
                            try {
                                DbManager dbManager = x.getDb(daoConfig);
                                // Looks up the saved record for the current account; a match
                                // triggers a re-login with the decrypted stored password,
                                // otherwise the session is torn down.
                                User information = DataBaseUtils.getData(dbManager, user);
                                if (information != null) {
                                    MyApplication.getApplication().removeUserInfoBean();
                                    lt.loginTimeout(information.getNumber(), AesAddPassword.getDecrypt(information.getPassword()), null, null, activity);
                                } else {
                                    // With no saved record, log out of ZHNaviManager if it is
                                    // logged in, finish every activity in this task and open a
                                    // fresh LoginActivity.
                                    if (ZHNaviManager.getInstance().isLogin()) {
                                        ZHNaviManager.getInstance().logout();
                                    }
                                    SharedPrefrenceUtils.saveString(activity, "edt_long","2");
                                    activity.finishAffinity();
                                    MyApplication.getApplication().removeUserInfoBean();
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    activity.startActivity(intent);
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        } else {

                            // For non-401 errors the server's errorMsg field is toasted only when
                            // present and isShow is true.
                            JSONObject jsonObject = new JSONObject(errorBody);
                            if (jsonObject.has("errorMsg")) {
                                String errorMsg = jsonObject.getString("errorMsg");
                                if(isShow) {
                                    ToastUtils.showShort(errorMsg);
                                }
                            }

                        }
                    } else {
                        //服务器异常错误
                        ToastUtils.showShort("服务器异常，请稍后再试");
                        // The error body is missing or empty, so a generic server-error Throwable
                        // is passed on after the toast.
                        onFailed(call, new Throwable("服务器异常，请稍后再试"));
                    }
                } else if (response != null) {
                    onFailed(call, new Throwable("服务器异常，请稍后再试"));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onFailure(Call call, Throwable t) {

        // Every transport failure, such as no connection or a timeout, is toasted and forwarded to
        // onFailed with the original Throwable.
        ToastUtils.showShort(t.getMessage());
        t.printStackTrace();
        onFailed(call, t);

    }
}
