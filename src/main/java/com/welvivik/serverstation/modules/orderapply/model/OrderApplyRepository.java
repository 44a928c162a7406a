/*
 * Thin static wrapper over the shared Retrofit API service for the work-order screens. Each method
 * builds one Call from its arguments and enqueues it with the caller's HttpCallback, so the
 * request runs asynchronously and the reply, always a raw String, goes to the callback instead of
 * being returned. No state is kept here, and all parsing and decisions are left to the callers.
 */
package com.welvivik.serverstation.modules.orderapply.model;

import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import app.network.ApiClient;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 工单申请
 */

public class OrderApplyRepository {


    /**
     * 查询vin信息
     */
    public static void queryVinInfo(HttpCallback<String> callback, String vin) {
        Call<String> call = ApiClient.getApiService().queryVinInfo(vin);
        // enqueue returns at once. A Call can be enqueued only once, so every method here builds a
        // new Call for each request.
        call.enqueue(callback);
    }

    /**
     * 保存工单
     */
    public static void saveOrder(HttpCallback<String> callback, String jsonString) {
        // The JSON is sent verbatim as the body with a UTF-8 JSON media type; it is neither
        // checked nor parsed here.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        Call<String> call = ApiClient.getApiService().saveOrder(body);
        call.enqueue(callback);

    }

    /**
     * 查询该站是否在保险
     */
    public static void getStationInfo(HttpCallback<String> callback, String vin) {
        Call<String> call = ApiClient.getApiService().getStationInfo(vin);
        call.enqueue(callback);

    }

    /**
     * 是否为自有车
     */
    public static void queryIsSelfCar(HttpCallback<String> callback, String vin) {
        Call<String> call = ApiClient.getApiService().queryIsSelfCar(vin);
        call.enqueue(callback);

    }
    /**
     * 车辆是否回销成功
     */
    public static void queryCarIsSell(HttpCallback<String> callback, String vin) {
        Call<String> call = ApiClient.getApiService().queryCarIsSell(vin);
        call.enqueue(callback);

    }

    /**
     * 是否为二手车
     */
    public static void queryIsSecondCar(HttpCallback<String> callback, String vin, String orderType) {
        Call<String> call = ApiClient.getApiService().queryIsSecondCar(vin, orderType);
        call.enqueue(callback);

    }

    /**
     * 查询默认故障
     */
    public static void queryDefaultInfo(HttpCallback<String> callback, String vin) {
        Call<String> call = ApiClient.getApiService().queryDefaultInfo(vin);
        call.enqueue(callback);
    }

    /**
     * 查询故障信息
     */
    public static void queryRepairGuidePic(HttpCallback<String> callback, String SPN, String FMI, String ENGINE_NO) {
        Call<String> call = ApiClient.getApiService().queryRepairGuidePic(SPN, FMI, ENGINE_NO);
        call.enqueue(callback);
    }

    /**
     * 查询相同故障吗的个数以及最大处理状态数值
     */
    public static void queryFaultCount(HashMap<String,Object> params, HttpCallback<String> callback) {
        // Unlike the other methods, this one takes the parameter map first and the callback
        // second.
        Call<String> call = ApiClient.getApiService().getFaultCount(params);
        call.enqueue(callback);
    }
}
