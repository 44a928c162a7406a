/*
 * Declares two JSON POST endpoints that send a TrafficEyeModel as the Gson-serialized request body
 * and parse the reply into MapBarBaseModel; add and relieve share the same body and reply types.
 */
package com.fenmerex.navi.api;

import com.fenmerex.navi.model.MapBarBaseModel;
import com.fenmerex.navi.model.TrafficEyeModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TrafficInterface {
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("trafficEye/add")
    Call<MapBarBaseModel> trafficEyeAdd(@Body TrafficEyeModel params);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("trafficEye/relieve")
    Call<MapBarBaseModel> trafficEyeRelieve(@Body TrafficEyeModel params);
}
