/*
 * Declares the statistics endpoint: statAppLaunch serializes an AppLaunchInfo as the JSON body of
 * a POST to launch and parses a StatisLaunchModel from the reply.
 */
package com.fenmerex.navi.api;

import com.fenmerex.navi.model.AppLaunchInfo;
import com.fenmerex.navi.model.StatisLaunchModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FDNaviStatisInterface {

    /**
     * 应用启动统计接口
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("launch")
    Call<StatisLaunchModel> statAppLaunch(@Body AppLaunchInfo appStatusModel);
}
