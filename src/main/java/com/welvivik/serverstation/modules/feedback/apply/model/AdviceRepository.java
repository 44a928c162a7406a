/*
 * Static request helpers for the advice feature, each building one Retrofit Call from ApiClient's
 * API service and enqueueing it. enqueue returns at once, so callers get results or errors only
 * later through the HttpCallback they pass in. Nothing is returned, cached or retried here. Query
 * methods forward their maps or strings unchanged, while the two save methods first wrap a JSON
 * string in a request body.
 */
package com.welvivik.serverstation.modules.feedback.apply.model;

import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import app.network.ApiClient;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class AdviceRepository {

    //查询申请列表
    public static void queryAdviceApplyRecord(Map<String, Object> paramsMap, HttpCallback<String> callback) {
        Call<String> call = ApiClient.getApiService().queryAdviceApplyRecord(paramsMap);
        // The paramsMap is handed to the service as is, so paging, keyword and type keys must
        // already be present and correctly named by the caller.
        call.enqueue(callback);
    }

    //建议关联对象请求
    public static void queryAdviceRelateType(HttpCallback<String> callback) {
        Call<String> call = ApiClient.getApiService().queryAdviceRelateType();
        call.enqueue(callback);
    }

    //建议-基础车辆信息请求
    public static void queryAdviceVehicle(String vinOrLp, HttpCallback<String> callback) {
        Call<String> call = ApiClient.getApiService().queryAdviceVehicle(vinOrLp);
        call.enqueue(callback);
    }

    //建议上传图片请求
    public static void adviceUploadPhoto(Integer billType, MultipartBody.Part dmsFileList, RequestBody fileLatitude, RequestBody fileLongitude, RequestBody fileString1,
                                         RequestBody fileString2, RequestBody fileString3, RequestBody fileNum1,
                                         RequestBody fileNum2, RequestBody fileNum3, HttpCallback<String> callback) {
        // Every part is forwarded in the same order to the service, and each call carries a single
        // MultipartBody.Part file.
        Call<String> call = ApiClient.getApiService().adviceUploadPhoto(billType, dmsFileList, fileLatitude, fileLongitude, fileString1, fileString2, fileString3, fileNum1, fileNum2, fileNum3);
        call.enqueue(callback);
    }

    //建议详情显示数据请求
    public static void queryAdviceDetail(String countResult, HttpCallback<String> callback) {
        Call<String> call = ApiClient.getApiService().queryAdviceDetail(countResult);
        call.enqueue(callback);
    }


    //建议保存操作请求
    public static void addAdvice(String countResult, HttpCallback<String> callback) {
        // countResult must already be serialized JSON, because it is sent verbatim as the body
        // with a UTF-8 JSON content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), countResult);
        Call<String> call = ApiClient.getApiService().addAdvice(requestBody);
        call.enqueue(callback);
    }

    //移除图片文件请求
    public static void adviceDeleteFile(int countResult, String fileAddress, HttpCallback<String> callback) {
        // The int and the file address are passed straight to the service with no checks, so the
        // caller chooses which file is removed.
        Call<String> call = ApiClient.getApiService().adviceDeleteFile(countResult, fileAddress);
        call.enqueue(callback);
    }

    //删除建议请求
    public static void adviceDeleteItem(Map<String,Object> stringStringMap, HttpCallback<String> callback) {
        Call<String> call = ApiClient.getApiService().adviceDeleteItem(stringStringMap);
        call.enqueue(callback);
    }

    //建议保存并提交请求
    public static void addAdviceSubmit(String countResult, HttpCallback<String> callback) {
        // Builds the body exactly as addAdvice does and differs only in the service method called.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), countResult);
        Call<String> call = ApiClient.getApiService().addAdviceSubmit(requestBody);
        call.enqueue(callback);
    }

    //查询建议记录
    public static void queryAdviceSearchRecord(Map<String, Object> paramsMap, HttpCallback<String> callback) {
        // Like queryAdviceApplyRecord, this forwards the caller's map unchanged and reports back
        // only through the callback.
        Call<String> call = ApiClient.getApiService().queryAdviceSearchRecord(paramsMap);
        call.enqueue(callback);
    }
}
