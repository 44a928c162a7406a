/*
 * Thin static wrappers that start asynchronous Retrofit calls for work-order status and point
 * upload, passing results to the given HttpCallback.
 */
package com.welvivik.serverstation.modules.location.model;

import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import app.network.ApiClient;
import com.welvivik.serverstation.modules.bean.OnWayWoStatus;
import com.welvivik.serverstation.modules.bean.UploadPositionBundle;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class LocationRepository {

    public static void queryStatusByWocode(HttpCallback<OnWayWoStatus> callback, String wocode){
        Call<OnWayWoStatus> call = ApiClient.getApiService().queryStatusByWocode(wocode);
        // enqueue returns at once; the callback runs later with the response or the failure.
        call.enqueue(callback);
    }


    public static void uploadPoint(HttpCallback<UploadPositionBundle> callback,String points){
        // points must already be JSON text; it is sent unchanged as a UTF-8 JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),points);
        Call<UploadPositionBundle> call = ApiClient.getApiService().uploadPoint(requestBody);
        call.enqueue(callback);
    }
}
