/*
 * Static helpers that send the mine module's HTTP requests through the shared Retrofit service
 * from ApiClient. Each one builds a Call and enqueues it, so the request runs asynchronously and
 * the response or failure reaches the given HttpCallback. Nothing is returned or cached here.
 * Requests take either a parameter map or a JSON string wrapped as a UTF-8 request body.
 */
package com.welvivik.serverstation.modules.mine.model;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import app.network.ApiClient;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class MineRepository {
    public static void authCode(HttpCallback<String> callback, Map<String, Object> params){
        Call<String> call  = ApiClient.getApiService().loginAutoCode(params);
        call.enqueue(callback);
    }
    public static void loginNewAutoCode(HttpCallback<String> callback, Map<String, Object> params){
        Call<String> call  = ApiClient.getApiService().loginNewAutoCode(params);
        call.enqueue(callback);
    }
    public static void isClickUserPassWord(HttpCallback<String> callback, Map<String, Object> params){
        Call<String> call = ApiClient.getApiService().isClickUserPassWord(params);
        call.enqueue(callback);
    }
    public static void getUserImage(HttpCallback<String> callback ){
        Call<String> call = ApiClient.getApiService().getUserImage();
        call.enqueue(callback);
    }
    public static void userUpDatePassword(HttpCallback<String> callback,String param){
        // The string is neither validated nor serialized here, so callers must pass ready JSON
        // text.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        Call<String> call  = ApiClient.getApiService().userUpDatePassword(requestBody);
        call.enqueue(callback);
    }
    public static void userHeadPortraitBusiness(HttpCallback<String> callback){
        // The URL is a fixed path plus the logged-in user's employee id, so user info must already
        // be loaded when this is called.
        String url="http://dms.host.example:8000/dmscloud.file/file/billFiles/10421108/"+MyApplication.getApplication().getUserAllInfo().getEmployeeId();
        Call<String> call  = ApiClient.getApiService().userHeadPortraitBusiness(url);
        call.enqueue(callback);
    };
    public static void mainMineBean(HttpCallback<String> callback,Map<String ,Object> param){
        Call<String> call= ApiClient.getApiService().mainMineBean(param);
        call.enqueue(callback);
    };
    public static void ChangeBindingPhone(HttpCallback<String>callback,String param){
        // Same JSON-body pattern as userUpDatePassword: the caller supplies the serialized text.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        Call<String> call = ApiClient.getApiService().ChangeBindingPhone(requestBody);
        call.enqueue(callback);
    }
    public static void queryHomeCommonData(HttpCallback<String>callback){
        Call<String> call = ApiClient.getApiService().queryHomeCommonData();
        call.enqueue(callback);

    }
}
