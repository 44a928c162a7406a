/*
 * Queues an asynchronous queryCyreRiaBookInfo request for the given barcode on the shared API
 * service, and the caller's HttpCallback receives the string reply.
 */
package com.welvivik.serverstation.modules.operateguide.model;

import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import app.network.ApiClient;

import retrofit2.Call;

public class RepairDirectDetailRepository {

    public static void queryCyreRiaBookInfo(String barCode, HttpCallback<String> callback) {
        Call<String> call = ApiClient.getApiService().queryCyreRiaBookInfo(barCode);
        call.enqueue(callback);
    }

}
