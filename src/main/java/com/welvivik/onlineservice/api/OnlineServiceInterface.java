package com.welvivik.onlineservice.api;

import com.welvivik.onlineservice.model.ServerTimeStampModel;
import com.welvivik.onlineservice.model.ServiceDomainModel;
import com.welvivik.onlineservice.model.ServiceUrlModel;

import f.b.g_2;

import m.j0.Headers;
import m.j0.e_2;
import m.j0.r;
import m.j0.v;

/**
 * Retrofit implements this at runtime inside OnlineService. Obtain it through
 * OnlineService.getInterface(), which may return null.
 */
public interface OnlineServiceInterface {

    /**
     * 获取服务列表
     *
     * @param projectName String 工程名称
     * @param version     String 工程版本
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @e_2
    g_2<ServiceDomainModel> getServerList(@v String url, @r("projectName") String projectName, @r("version") String version);


    /**
     * Unlike the other two calls, this one passes nothing but the url.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @e_2
    g_2<ServerTimeStampModel> serveTimestamp(@v String url);

    /**
     * @param moduleName    String 模块名称
     * @param projectName   String 工程名称
     * @param moduleVersion String 模块版本
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @e_2
    g_2<ServiceUrlModel> getOnlineConfig(
            @v String url,
            @r("moduleName") String moduleName,
            @r("projectName") String projectName,
            @r("moduleVersion") String moduleVersion
    );
}
