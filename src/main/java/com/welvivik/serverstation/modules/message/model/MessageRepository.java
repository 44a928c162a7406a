/*
 * Static entry points for message and notice requests. Each builds a Retrofit call on the shared
 * API service and enqueues it, so the callback runs later with the raw string body. No method
 * returns or keeps the Call, so a request cannot be cancelled through this class.
 */
package com.welvivik.serverstation.modules.message.model;

import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import app.network.ApiClient;

import retrofit2.Call;

public class MessageRepository {
    public static void queryAllMessage(HttpCallback<String> callback, int pageNum) {
        Call<String> call = ApiClient.getApiService().queryAllMessage(pageNum);
        call.enqueue(callback);
    }

    public static void queryAllMessageForIsRead(HttpCallback<String> callback) {
        // The read-state filter is fixed at code 10041002; callers cannot pass another value.
        Call<String> call = ApiClient.getApiService().queryAllMessageForIsRead(10041002);
        call.enqueue(callback);
    }

    /**
     * start and length are passed through unchanged as the paging window, together with the notice
     * type.
     */
    public static void queryNoticeForDashBord(HttpCallback<String> callback, int start, int length, String type) {
        Call<String> call = ApiClient.getApiService().queryNoticeForDashBord(start, length, type);
        call.enqueue(callback);
    }

    public static void queryNoticeForTitle(HttpCallback<String> callback, int start, int length, String type, String title) {
        Call<String> call = ApiClient.getApiService().queryNoticeForTitle(start, length, type, title);
        call.enqueue(callback);
    }


    /**
     * The notice id is sent as given; an empty or unknown id is left to the server to handle.
     */
    public static void queryNoticeDetail(HttpCallback<String> callback, String id) {
        Call<String> call = ApiClient.getApiService().queryNoticeDetail(id);
        call.enqueue(callback);
    }
}
