/*
 * Declares three GET calls against the configuration service, each returning an RxJava Observable
 * whose JSON body Gson maps into a model class. Each call takes its full address through @Url and
 * appends its parameters as query strings; the request runs when the Observable is subscribed.
 */
package com.welvivik.onlineservice.api;

import com.welvivik.onlineservice.model.ServerTimeStampModel;
import com.welvivik.onlineservice.model.ServiceDomainModel;
import com.welvivik.onlineservice.model.ServiceUrlModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface OnlineServiceInterface {

    /**
     * 获取服务列表
     *
     * @param projectName String 工程名称
     * @param version     String 工程版本
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<ServiceDomainModel> getServerList(@Url String url, @Query("projectName") String projectName, @Query("version") String version);


    /**
     * Fetches the server time with no query parameters; the body fills ServerTimeStampModel.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<ServerTimeStampModel> serveTimestamp(@Url String url);

    /**
     * @param moduleName    String 模块名称
     * @param projectName   String 工程名称
     * @param moduleVersion String 模块版本
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<ServiceUrlModel> getOnlineConfig(
            @Url String url,
            @Query("moduleName") String moduleName,
            @Query("projectName") String projectName,
            @Query("moduleVersion") String moduleVersion
    );
}
