/*
 * Thin static wrappers over the Retrofit service from ApiClient. Each method builds a Call for
 * one endpoint and enqueues it with the caller's HttpCallback. Results therefore arrive
 * asynchronously on that callback, and nothing is returned, retried or cached here. Callers own
 * all request values and the callback's handling of success and failure.
 */
package com.welvivik.serverstation.modules.live.model;

import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import app.network.ApiClient;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class LiveRepository {
    /**
     * The map is handed to the service as given, so its contents at call creation decide the
     * query.
     */
    public static void queryReturn(HttpCallback<String> httpCallback, Map<String, Object> params) {
        Call<String> call = ApiClient.getApiService()
                .queryReturn(params);
        call.enqueue(httpCallback);
    }

    public static void uploadFile(Integer billType, MultipartBody.Part filePart, RequestBody latitude, RequestBody longitude,
                                  RequestBody phoneVersion, RequestBody phoneUniqueNumber, RequestBody osVersion, RequestBody billType2, RequestBody billId,
                                  RequestBody isDelete,HttpCallback<String> httpCallback) {
        // The arguments are reordered to match upLiverFile's own parameter order, which differs
        // from this method's. Both the Integer billType and the billType2 text body are sent.
        Call<String> call = ApiClient.getApiService()
                .upLiverFile(billType, filePart, latitude, billType2, billId, phoneVersion, longitude, phoneUniqueNumber, osVersion, isDelete);
        call.enqueue(httpCallback);
    }

    /**
     * 保存
     * @param baseD
     * @param httpCallback
     */
    public static void oldSave(String baseD,HttpCallback<String> httpCallback) {
        // Wraps the already serialized JSON string as a UTF-8 JSON request body; no serialization
        // happens here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), baseD);
        Call<String> call = ApiClient.getApiService()
                .oldSave(requestBody);
        call.enqueue(httpCallback);
    }

    /**
     * 服务器上面查询图片
     * @param isPicture
     * @param httpCallback
     */
    public static void queueUserLiveImage(int billType,String isPicture,HttpCallback<String> httpCallback) {
        Call<String> call = ApiClient.getApiService()
                .queueUserLiveImage(billType,isPicture);
        call.enqueue(httpCallback);
    }

    public static void deleteFile(int billType, String fileUploadId,HttpCallback<String> httpCallback){
        Call<String> call = ApiClient.getApiService()
                .deleteFile(billType, fileUploadId);
        call.enqueue(httpCallback);
    }
}
