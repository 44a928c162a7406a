/*
 * Wraps the shared API service's endpoints for login, verification, unbinding, push registration
 * and dictionaries in static methods. Each method builds a Retrofit call and enqueues it at once,
 * so it returns before any response and the outcome reaches only the supplied HttpCallback. No
 * state is kept here; the caller owns the params map and any response parsing.
 */
package com.welvivik.serverstation.modules.login.model;

import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import app.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class LoginRepository {
    /**
     * Sends the caller's map unchanged. The relogin path in LoginTimer fills it with username,
     * encryptWord, loginTime and related keys before calling.
     */
    public static void login1(HttpCallback<String> callback, HashMap<String, Object> params) {
        Call<String> login = ApiClient.getApiService().login1(params);
        login.enqueue(callback);
    }

    /**
     * Sends the push registration fields. LoginTimer puts the same client id under both clientId
     * and token.
     */
    public static void appPushClientId(HttpCallback<String> callback, Map<String, Object> params) {//注册个推
        Call<String> call = ApiClient.getApiService().appPushClientId(params);
        call.enqueue(callback);
    }

    public static void verifyPhone(HttpCallback<String> callback, Map<String, Object> params) {//验证用户手机号
        Call<String> call = ApiClient.getApiService().loginVerifyUserPhone(params);
        call.enqueue(callback);
    }

    /**
     * Despite the name, this call only forwards params; which fields the server reads is decided
     * by the caller's map.
     */
    public static void loginUntieYzmNumber(HttpCallback<String> callback, Map<String, Object> params) {//根据身份证号码查询出车架号和手机号
        Call<String> call = ApiClient.getApiService().loginUntieYzmNumber(params);
        call.enqueue(callback);
    }

    public static void authCode(HttpCallback<String> callback, Map<String, Object> params) {//获取短信验证码
        Call<String> call = ApiClient.getApiService().loginAutoCode(params);
        call.enqueue(callback);
    }

    public static void loginUntie(HttpCallback<String> callback, Map<String, Object> params) {//提交解绑信息
        Call<String> call = ApiClient.getApiService().loginUntie(params);
        call.enqueue(callback);
    }

    public static void untieVerifyAuthcode(HttpCallback<String> callback, Map<String, Object> params) {//验证解绑验证码
        Call<String> call = ApiClient.getApiService().untieVerifyAuthcode(params);
        call.enqueue(callback);
    }

    public static void updateUntieResult(HttpCallback<String> callback, Map<String, Object> params) {//更新解绑结果
        Call<String> call = ApiClient.getApiService().updateUntieResult(params);
        call.enqueue(callback);
    }

    public static void loginGetUntieUser(HttpCallback<String> callback, Map<String, Object> params) {//获取用户信息
        Call<String> call = ApiClient.getApiService().loginGetUntieUser(params);
        call.enqueue(callback);
    }

    public static void loginVerifyAuthcode(HttpCallback<String> callback, Map<String, Object> params) {//验证短信验证码
        Call<String> call = ApiClient.getApiService().loginVerifyAuthcode(params);
        call.enqueue(callback);
    }
    public static void isClickUserPassWord(HttpCallback<String> callback, Map<String,Object> params) {//是否开启密码修改
        Call<String> call = ApiClient.getApiService().isClickUserPassWord(params);
        call.enqueue(callback);
    }

    /**
     * Unlike the others, this takes no map, only a numeric dictionary type, so one call fetches
     * one dictionary. LoginTimer issues one call per type and files each result under that same
     * type.
     */
    public static void getDictsbyType(int type, HttpCallback<String> callback) {//按类型获取字典数据
        Call<String> call = ApiClient.getApiService().dictsType(type);
        call.enqueue(callback);
    }
    /**
     * Takes a HashMap like login1, not a Map, so callers must pass that concrete type.
     */
    public static void privacyProtocolVerification(HttpCallback<String> callback, HashMap<String, Object> params) {//隐私协议验证
        Call<String> login = ApiClient.getApiService().privacyProtocolVerification(params);
        login.enqueue(callback);
    }

}
