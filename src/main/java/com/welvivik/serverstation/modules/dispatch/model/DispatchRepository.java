package com.welvivik.serverstation.modules.dispatch.model;

import com.welvivik.serverstation.framework.retrofit.HttpCallback;

import app.network.ApiClient;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 派工相关接口：每个方法发一次请求，结果交给调用者的回调。JSON 文本以 application/json 提交。
 */
public class DispatchRepository {

    /** 维修人员的工单列表（待派工） */
    public static void queryServiceWorkerOrder(Map<String, Object> params, HttpCallback<String> callback) {
        ApiClient.getApiService().queryServiceWorkerOrder(params).enqueue(callback);
    }

    /** 待派工工单详情 */
    public static void queryServiceWorkerOrderById(String roId, HttpCallback<String> callback) {
        ApiClient.getApiService().queryServiceWorkerOrderById(roId).enqueue(callback);
    }

    /** 接单 */
    public static void receptServiceOrder(String roId, HttpCallback<String> callback) {
        ApiClient.getApiService().receptServiceOrder(roId).enqueue(callback);
    }

    /** 拒单 */
    public static void rejectServiceOrder(Map<String, Object> params, HttpCallback<String> callback) {
        ApiClient.getApiService().rejectServiceOrder(params).enqueue(callback);
    }

    /** 派工（保存跟进信息） */
    public static void addFollowOrderSave(String json, HttpCallback<String> callback) {
        ApiClient.getApiService().addFollowOrderSave(jsonBody(json)).enqueue(callback);
    }

    /** 服务车辆 */
    public static void searchSvrCarList(HttpCallback<String> callback) {
        ApiClient.getApiService().searchSvrCarList().enqueue(callback);
    }

    /** 工单是否有未完成的服务活动 */
    public static void checkServiceActivityStatus(String roId, HttpCallback<String> callback) {
        ApiClient.getApiService().checkServiceActivityStatus(roId).enqueue(callback);
    }

    /** 服务活动 */
    public static void searchActivityList(Map<String, Object> params, HttpCallback<String> callback) {
        ApiClient.getApiService().searchActivityList(params).enqueue(callback);
    }

    /** 不参加服务活动的记录 */
    public static void rejectRecord(String json, HttpCallback<String> callback) {
        ApiClient.getApiService().rejectRecord(jsonBody(json)).enqueue(callback);
    }

    /** 可派的维修人员（notIn 为已选人员） */
    public static void searchRepairUserList(String notIn, HttpCallback<String> callback) {
        ApiClient.getApiService().searchRepairUserList(notIn).enqueue(callback);
    }

    /** 车辆的维修基金单 */
    public static void searchFundList(Map<String, Object> params, HttpCallback<String> callback) {
        ApiClient.getApiService().searchFundList(params).enqueue(callback);
    }

    private static RequestBody jsonBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
