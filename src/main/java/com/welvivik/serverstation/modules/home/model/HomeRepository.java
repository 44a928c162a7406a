/*
 * Static entry point to the home module's network calls. Each method gets a Retrofit Call from
 * ApiClient's API service and enqueues it with the caller's HttpCallback. Results therefore
 * arrive asynchronously through that callback, and nothing is returned or stored. login and
 * saveIllegalApp wrap a JSON string from the caller as a UTF-8 application/json body, while the
 * other methods forward their arguments unchanged. The class keeps no state, so calls need no
 * particular order.
 */
package com.welvivik.serverstation.modules.home.model;

import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import app.network.ApiClient;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class HomeRepository {
    /**
     * 首页数据请求
     *
     * @param callback
     */
    public static void queryHomeCommonData(HttpCallback<String> callback) {
        // enqueue returns at once. Success or failure is reported only through the callback.
        Call<String> homeCommonData = ApiClient.getApiService().queryHomeCommonData();
        homeCommonData.enqueue(callback);
    }

    public static void queryMarryUnSureList(HttpCallback<String> callback) {
        Call<String> marryUnSureList = ApiClient.getApiService().queryMarryUnSureList();
        marryUnSureList.enqueue(callback);
    }

    /**
     * MARRY_ID goes to the service exactly as given, with no checks.
     */
    public static void queryMarryInfo(HttpCallback<String> callback, String MARRY_ID) {
        Call<String> marryInfo = ApiClient.getApiService().queryMarryInfo(MARRY_ID);
        marryInfo.enqueue(callback);
    }

    /**
     * The map is passed through to the service as-is.
     */
    public static void marrySure(HttpCallback<String> callback, Map<String, Object> map) {
        Call<String> marrySure = ApiClient.getApiService().marrySure(map);
        marrySure.enqueue(callback);
    }

    public static void login(HttpCallback<String> callback, String jsonStr) {
        // The charset in the media type decides how the string is encoded into bytes, here UTF-8.
        RequestBody loginInfo = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        Call<String> loginCallback = ApiClient.getApiService().login(loginInfo);
        loginCallback.enqueue(callback);
    }

    public static void getDicts(HttpCallback<String> callback) {
        Call<String> call = ApiClient.getApiService().dicts();
        call.enqueue(callback);
    }


    /**
     * type is forwarded unchanged to the version query.
     */
    public static void queryAppVersion(HttpCallback<String> callback, int type) {
        Call<String> appVersionCall = ApiClient.getApiService().queryAppVersion(type);
        appVersionCall.enqueue(callback);
    }

    public static void getPackageName(HttpCallback<String> callback) {
        Call<String> call = ApiClient.getApiService().getAppPackageName();
        call.enqueue(callback);
    }

    public static void getKnowledgePlat(HttpCallback<String> callback) {
        Call<String> knowledgePlat = ApiClient.getApiService().getKnowledgePlat();
        knowledgePlat.enqueue(callback);
    }

    /**
     * Unlike most methods here, the callback comes last.
     */
    public static void getExternal(Map<String, Object> params, HttpCallback<String> callback) {
        Call<String> external = ApiClient.getApiService().getExternal(params);
        external.enqueue(callback);
    }

    public static void saveIllegalApp(String json, HttpCallback<String> callback) {
        // Same JSON body wrapping as login: UTF-8, application/json.
        RequestBody createProjectRequest = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<String> saveIllegalApp = ApiClient.getApiService().saveIllegalApp(createProjectRequest);
        saveIllegalApp.enqueue(callback);
    }
}
