/*
 * Sends the vehicle message query built from the given parameter map through the shared API
 * service and enqueues it, so the method returns at once and the response or failure arrives later
 * through respCallback.
 */
package com.welvivik.serverstation.modules.carmessage.model;

import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import app.network.ApiClient;

import java.util.Map;

import retrofit2.Call;

public class CarMessageQueueRepository {
    public static void MessageQueryActivityVehicle(Map<String, Object> params, HttpCallback<String> respCallback) {
        Call<String> call = ApiClient.getApiService().MessageQueryActivityVehicle(params);
        call.enqueue(respCallback);
    }
}
