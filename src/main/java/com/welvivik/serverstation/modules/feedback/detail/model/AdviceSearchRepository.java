/*
 * Thin static wrapper that builds Retrofit calls from the shared API service and enqueues them, so
 * results arrive later through the caller's HttpCallback. It holds no state and parses nothing,
 * leaving the raw String body to the caller.
 */
package com.welvivik.serverstation.modules.feedback.detail.model;

import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import app.network.ApiClient;

import java.util.Map;

import retrofit2.Call;

public class AdviceSearchRepository {
    /**
     * 客户意见理记录查询
     * @param hashMap 请求参数
     * @param callback 回调
     */
    public static void queryAdviceSearchRecord(Map<String, Object> hashMap, HttpCallback<String> callback) {
        Call<String> call = ApiClient.getApiService().queryAdviceSearchRecord(hashMap);
        // enqueue returns at once; the callback runs when the response or failure arrives.
        call.enqueue(callback);
    }

    /**
     * 客户意见理记录查询明细
     * @param ADVICE_ID 客户意见编号
     * @param callback 回调
     */
    public static void queryAdviceNoteList(String ADVICE_ID, HttpCallback<String> callback) {
        Call<String> call = ApiClient.getApiService().queryAdviceNoteList(ADVICE_ID);
        call.enqueue(callback);
    }
}
