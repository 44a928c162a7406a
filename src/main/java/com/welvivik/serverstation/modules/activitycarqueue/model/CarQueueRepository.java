/*
 * Sends the vehicle queue query built from the caller's parameter map through the shared API
 * service and enqueues it, so the reply or failure reaches the given callback later without
 * blocking the caller.
 */
package com.welvivik.serverstation.modules.activitycarqueue.model;

import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import app.network.ApiClient;

import java.util.Map;

import retrofit2.Call;

public class CarQueueRepository {

    /**
     * 查询车辆排队
     */
    public static void queryActivityVehicle(Map<String, Object> params, HttpCallback<String> callback) {
        Call<String> call = ApiClient.getApiService().queryActivityVehicle(params);
        call.enqueue(callback);
    }
}
