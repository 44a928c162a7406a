/*
 * Keeps a client session alive and logs in again from given credentials. keepAlive posts client
 * identification. relogin sends a timestamped credential request; when the JSON reply has an empty
 * errMsg and non-empty data, it stores the user info, refetches eleven dictionary lists and issues
 * a user-info request. Both request methods share one params map and clear it before use. A failed
 * relogin request resets shared state and opens LoginActivity.
 */
package app.callback3;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.UserInfoBean;
import com.welvivik.serverstation.modules.login.activity.LoginActivity;
import com.google.gson.Gson;

import d.y.u;

import app.common.CommonHelper;
import app.logging.Logger2;
import app.network.ApiClient;
import app.network.BaseCallback;
import retrofit2.Call;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 重新登录的时候去调用API接口，保存一些用户信息
 */
public class ReLoginHelper {
    /**
     * Shared request body for keepAlive and relogin; each clears it first so keys left by the
     * other call are not sent.
     */
    public final HashMap<String, Object> params = new HashMap<>();
    public final String tag = "LoginTimer";
    public final Gson gson = new Gson();

    //重新登录后再获取一次字典表
    public static void fetchOrderTypes(ReLoginHelper helper, int orderType) {
        // Creates one OrderTypeCallback2 per code, so each reply is routed by its own code; the
        // callback is passed to m on the getDictionary call.
        OrderTypeCallback2 callback = new OrderTypeCallback2(helper, orderType);

        ApiClient.getApiService().getDictionary(orderType).m(callback);
    }

    public void keepAlive() {
        params.clear();
        params.put("typeAndroidIos", "2");
        params.put("clientId", MyApplication.appKey);
        // clientId and token both carry MyApplication.appKey; the callback below takes no further
        // step on either a reply or an error.
        params.put("token", MyApplication.appKey);
        ApiClient.getApiService().postClientInfo(params).m(new BaseCallback() {
            @Override
            public void onSuccess(Call call, Object response) {
                String result = (String) response;
            }

            @Override
            public void onError(Call call, Throwable t) {
            }
        });
    }

    public void relogin(String username, String pwd, String openId, String wxState, Activity activity) {
        params.clear();
        // One millisecond value feeds both the string passed to u.B0, built as "time;pwd", and
        // loginTime, so the two fields describe one instant; for example, time 1000 and pwd abc
        // give 1000;abc.
        long time = System.currentTimeMillis();
        String encrypt = u.B0(time + ";" + pwd);
        params.put("username", username);
        params.put("encryptWord", encrypt);
        params.put("openId", openId);
        params.put("wxState", wxState);
        params.put("authCode", "newVersion");
        params.put("loginTime", time);

        //清空使用的Cookie信息,用户重新登录之前
        ApiClient.getInstance().cookieStore.clear();

        u.o0(new BaseCallback() {
            @Override
            public void onSuccess(Call call, Object response) {
                String result = (String) response;
                try {
                    JSONObject object = new JSONObject(result);
                    // Success needs errMsg present and empty and data present and non-empty. For
                    // example, {"errMsg":"","data":{...}} passes, while {"errMsg":"expired"}
                    // changes nothing and shows no toast. Invalid JSON or a UserInfoBean parse
                    // error is swallowed by the catch below, again with no navigation.
                    if (object.has("errMsg") && TextUtils.isEmpty(object.getString("errMsg")) && object.has("data") && !TextUtils.isEmpty(object.getString("data"))) {
                        UserInfoBean userinfo = new Gson().fromJson(result, UserInfoBean.class);
                        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                        MyApplication.instance.setUserInfo(userinfo);
                        Logger2.info(tag, "重新登录执行");
                        //重新登录后再获取一次字典表
                        fetchOrderTypes(ReLoginHelper.this, 1212);
                        fetchOrderTypes(ReLoginHelper.this, 1233);
                        fetchOrderTypes(ReLoginHelper.this, 4518);
                        fetchOrderTypes(ReLoginHelper.this, 1215);
                        fetchOrderTypes(ReLoginHelper.this, 8058);
                        fetchOrderTypes(ReLoginHelper.this, 1004);
                        fetchOrderTypes(ReLoginHelper.this, 8051);
                        fetchOrderTypes(ReLoginHelper.this, 4506);
                        fetchOrderTypes(ReLoginHelper.this, 1225);
                        fetchOrderTypes(ReLoginHelper.this, 4503);
                        fetchOrderTypes(ReLoginHelper.this, 3259);
                        u.x0(new UserInfoCallback(ReLoginHelper.this,
                                activity));
                    }
                } catch (Exception e) {
                    //解析数据失败
                }
            }

            // The request failed, so u.z0 is called with the activity, and helper and user state
            // are reset before LoginActivity starts, meaning they are already cleared when that
            // screen opens.
            @Override
            public void onError(Call call, Throwable t) {
                u.z0(activity, "edt_long", "2");
                CommonHelper.reset();

                MyApplication.instance.clearUserState();
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            }

        }, params);
    }
}
