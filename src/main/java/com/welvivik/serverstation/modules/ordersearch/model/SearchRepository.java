/*
 * Stateless static entry points for the order-search network calls: each method asks ApiClient
 * for the API service, builds a Retrofit Call whose body is a raw String, and enqueues it, so the
 * result arrives asynchronously in the caller's HttpCallback and all parsing is left to the
 * caller.
 */
package com.welvivik.serverstation.modules.ordersearch.model;

import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import app.network.ApiClient;

import java.util.Map;

import retrofit2.Call;

public class SearchRepository {

    public static void queryServiceAssignOrderById(String roId, HttpCallback<String> callback) {
        Call<String> stringCall = ApiClient.getApiService().queryServiceAssignOrderById(roId);
        stringCall.enqueue(callback);
    }

    public static void getAllFile(String id, HttpCallback<String> callback) {
        Call<String> stringCall = ApiClient.getApiService().getAllFile(id);
        stringCall.enqueue(callback);
    }

    public static void getEquipmentToken(HttpCallback<String> callback) {
        Call<String> stringCall = ApiClient.getApiService().getEquipmentToken();
        stringCall.enqueue(callback);
    }

    /**
     * Only the "auth" and "timestamp" entries of headers are read and passed as separate
     * arguments; an absent key yields null from Map.get, so the caller must fill both, as
     * getEquipmentToken in the view model does.
     */
    public static void getEquipmentImage(HttpCallback<String> callback, Map<String, String> headers, String roNo) {
        Call<String> stringCall = ApiClient.getApiService().getEquipmentImage(roNo, headers.get("auth"), headers.get("timestamp"));
        stringCall.enqueue(callback);
    }

    public static void getEquipmentVideo(HttpCallback<String> callback, Map<String, String> headers, String roNo) {
        Call<String> stringCall = ApiClient.getApiService().getEquipmentVideo(roNo, headers.get("auth"), headers.get("timestamp"));
        stringCall.enqueue(callback);
    }

    public static void getEquipmentNo(HttpCallback<String> callback, String roNo) {
        Call<String> stringCall = ApiClient.getApiService().getEquipmentNo(roNo);
        stringCall.enqueue(callback);
    }
}
