/*
 * Declares the navigation backend's HTTP endpoints as a Retrofit interface. Each method binds a
 * relative path, a GET or POST verb, query values, an optional JSON or multipart body and headers.
 * It returns a Call whose response the configured converter turns into the named model class, or
 * leaves as raw ResponseBody where the method asks for that. Most per-user methods share one
 * pattern: userId, timestamp and sign query values plus an Auth-Mode header, while the sign-in and
 * SMS methods send apikey in place of userId. Nothing here holds state; the base URL and converter
 * come from whichever Retrofit instance creates the implementation.
 */
package com.fenmerex.navi.api;

import com.fenmerex.navi.model.AddTrackModel;
import com.fenmerex.navi.model.CarLogoModel;
import com.fenmerex.navi.model.CheckUpdateModel;
import com.fenmerex.navi.model.EtcBillListModel;
import com.fenmerex.navi.model.EtcBillModel;
import com.fenmerex.navi.model.EtcSumCostModel;
import com.fenmerex.navi.model.FDBaseModel;
import com.fenmerex.navi.model.FDBindListModel;
import com.fenmerex.navi.model.FDBindModel;
import com.fenmerex.navi.model.FDLogOffStatus;
import com.fenmerex.navi.model.FDStringModel;
import com.fenmerex.navi.model.FDUserInfoModel;
import com.fenmerex.navi.model.GpsTrackModel;
import com.fenmerex.navi.model.JourneyHistoryDeleteModel;
import com.fenmerex.navi.model.JourneyHistoryListModel;
import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.model.JudgeLimitRegionModel;
import com.fenmerex.navi.model.JudgePoiModel;
import com.fenmerex.navi.model.Limit3TileIdsModel;
import com.fenmerex.navi.model.Limit3TileInfoModel;
import com.fenmerex.navi.model.LimitRegionJudgeByUserModel;
import com.fenmerex.navi.model.LimitRegionJudgeModel;
import com.fenmerex.navi.model.LoginSmsModel;
import com.fenmerex.navi.model.MapBarUserInfoModel;
import com.fenmerex.navi.model.OnlineSwitchParamModel;
import com.fenmerex.navi.model.PoiJudgeByUserModel;
import com.fenmerex.navi.model.PoiJudgeModel;
import com.fenmerex.navi.model.PolicyBean;
import com.fenmerex.navi.model.ProjectAuthModel;
import com.fenmerex.navi.model.ReportAccidentModel;
import com.fenmerex.navi.model.ServerTimeModel;
import com.fenmerex.navi.model.ShareCodeModel;
import com.fenmerex.navi.model.SimpleUserInfo;
import com.fenmerex.navi.model.ThemeListModel;
import com.fenmerex.navi.model.UserNaviSettingModel;
import com.ellaza.android.bean.truck.Information;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime, and each returned Call runs once, through execute
 * or enqueue; a retry needs clone(). Query values go into the URL in parameter order, a null query
 * or header value is left out of the request, and a List such as partitionNameList becomes one
 * repeated pair per element. Callers fill arguments by position, and positions differ between
 * groups: the ETC methods start with page or time fields and end with userId, timestamp, sign and
 * Auth-Mode, while getShareCode and addTrackShare put Auth-Mode before their share fields.
 * Multipart methods declare no Content-Type header.
 */
public interface FDNaviInterface {


    /**
     * 获取服务端时间戳
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("client/serveTimestamp")
    Call<ServerTimeModel> serveTimestamp();


    /**
     * 获取版本升级信息
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("client/checkAppVersion")
    Call<CheckUpdateModel> checkAppVersion(@Query("projectName") String projectName, @Query("curVersion") String version, @Query("emi") String emi);

    /**
     * 获取用户绑定信息
     *
     * @return
     */
    @GET("user/getUserBindInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FDBindListModel> getUserBindInfo(
            @Query("userId") String userid,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Header("Auth-Mode") String uab);

    /**
     * 获取第三方绑定状态
     *
     * @param userid
     * @param timestamp
     * @param sign
     * @param identityType
     * @param identifier
     * @param uab
     * @return
     */
    @GET("user/getAuthBindStatus")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FDBindModel> getAuthBindStatus(
            @Query("userId") String userid,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Query("identityType") String identityType,
            @Query("identifier") String identifier,
            @Header("Auth-Mode") String uab);

    /**
     * 第三方绑定
     *
     * @return
     */
    @GET("user/bindAuth")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FDBindModel> bindAuth(
            @Query("userId") String userid,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Query("identityType") String identityType,
            @Query("identifier") String identifier,
            @Query("name") String name,
            @Query("random") String random,
            @Header("Auth-Mode") String uab);

    /**
     * 第三方解绑
     *
     * @return
     */
    @GET("user/unBindAuth")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FDBindModel> unBindAuth(
            @Query("userId") String userid,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Query("identityType") String identityType,
            @Header("Auth-Mode") String uab);

    /**
     * 模拟登出
     *
     * @param userid
     * @param timestamp
     * @param sign
     * @param uab
     * @return
     */
    @GET("user/logofffake")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ResponseBody> logofffake(
            @Query("userId") String userid,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Header("Auth-Mode") String uab);


    /**
     * 全量同步检测
     *
     * @param userid
     * @param timestamp
     * @param sign
     * @param uab
     * @return
     */
    @GET("user/syncCheck")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<FDBaseModel> syncCheck(
            @Query("userId") String userid,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Header("Auth-Mode") String uab);

    /**
     * 用户用车信息获取
     *
     * @return
     */
    @GET("user/navisetting/getNaviSetting")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<UserNaviSettingModel> getNaviSetting(@Query("userId") String userid,
                                              @Query("timestamp") String timestamp,
                                              @Query("sign") String sign,
                                              @Query("naviType") int naviType,
                                              @Header("Auth-Mode") String uab);


    /**
     * 用户用车配置更新（启动配置）
     *
     * @return
     */
    @POST("user/navisetting/updateNaviSetting")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FDBaseModel> updateNaviSetting(@Query("userId") String userid,
                                        @Query("timestamp") String timestamp,
                                        @Query("sign") String sign,
                                        @Query("naviType") int naviType,
                                        @Body UserNaviSettingModel.NaviSettingBean naviSettingBean,
                                        @Header("Auth-Mode") String uab);


    /**
     * 用户用车配置更新(导航配置)
     *
     * @return
     */
    @POST("user/navisetting/updateNaviSetting")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FDBaseModel> updateNaviSetting(@Query("userId") String userid,
                                        @Query("timestamp") String timestamp,
                                        @Query("sign") String sign,
                                        @Query("naviType") int naviType,
                                        @Body UserNaviSettingModel.TrackSettingBean
                                                trackSettingBean,
                                        @Header("Auth-Mode") String uab);

    /**
     * 用户用车配置重置
     *
     * @return
     */
    @GET("user/navisetting/resetNaviSetting")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<okhttp3.ResponseBody> resetNaviSetting(@Query("userId") String userid,
                                                @Query("timestamp") String timestamp,
                                                @Query("sign") String sign,
                                                @Query("naviType") int naviType,
                                                @Header("Auth-Mode") String uab);

    /**
     * 获取导航换肤包信息
     *
     * @param projectName
     * @param curVersion
     * @param versionType
     * @return
     */
    @GET("client/getNaviThemeInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ThemeListModel> getNaviThemeInfo(@Query("projectName") String projectName,
                                          @Query("curVersion") String curVersion,
                                          @Query("versionType") int versionType);

    /**
     * 创建车辆信息
     *
     * @param userid
     * @param timestamp
     * @param sign
     * @param carLogo
     * @param uab
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/vihicle/createVehicleInfo")
    Call<okhttp3.ResponseBody> createVehicleInfo(@Query("userId") String userid,
                                                 @Query("timestamp") String timestamp,
                                                 @Query("sign") String sign,
                                                 @Body Information carLogo,
                                                 @Header("Auth-Mode") String uab);

    /**
     * 删除车辆信息
     *
     * @param userid
     * @param timestamp
     * @param sign
     * @param vehicleId
     * @param uab
     * @return
     */

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/vihicle/deleteVehicleInfo")
    Call<okhttp3.ResponseBody> deleteVehicleInfo(@Query("userId") String userid,
                                                 @Query("timestamp") String timestamp,
                                                 @Query("sign") String sign,
                                                 @Query("vehicleId") String vehicleId,
                                                 @Header("Auth-Mode") String uab);

    /**
     * 更新车辆信息
     *
     * @param userid
     * @param timestamp
     * @param sign
     * @param vehicleId
     * @param infoObject
     * @param uab
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/vihicle/updateVehicleInfo")
    Call<okhttp3.ResponseBody> updateVehicleInfo(@Query("userId") String userid,
                                                 @Query("timestamp") String timestamp,
                                                 @Query("sign") String sign,
                                                 @Query("vehicleId") String vehicleId,
                                                 @Query("vehicleInfo") String infoObject,
                                                 @Header("Auth-Mode") String uab);

    /**
     * 获取所有车标
     *
     * @return
     */
    @GET("client/getTruckBrandInfos")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<okhttp3.ResponseBody> getTruckBrandInfos();


    /**
     * 获取在线切换参数
     *
     * @return
     */
    @GET("client/getOnlineSwitchParam")
    Call<OnlineSwitchParamModel> getOnlineSwitchParam(@Query("projectName") String projectName);


    /**
     * 获取在线参数
     *
     * @return
     */
    @GET("client/getOnlineConfig")
    Call<PolicyBean> getPolicy(@Query("projectName") String projectName,
                               @Query("moduleName") String moduleName);


    /**
     * 验证项目key
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("client/getProjectAuth")
    Call<ProjectAuthModel> getProjectAuth(@Query("emi") String emi,
                                          @Query("projectName") String projectName,
                                          @Query("version") String version,
                                          @Query("setupTime") String setupTime);


    /**
     * 验证项目key
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("client/getProjectAuth")
    Call<ProjectAuthModel> getProjectAuth(@Query("emi") String emi,
                                          @Query("apiSecret") String projectName,
                                          @Query("apiKey") String apiKey,
                                          @Query("version") String version,
                                          @Query("setupTime") String setupTime);


    // login start

    /**
     * 发送短信验证码
     *
     * @param apiKey
     * @param timestamp
     * @param sign
     * @param type
     * @param mobile
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/auth/sendSms")
    Call<LoginSmsModel> sendSms(@Query("apikey") String apiKey,
                                @Query("timestamp") String timestamp,
                                @Query("sign") String sign,
                                @Query("type") int type,
                                @Query("mobile") String mobile);

    /**
     * 校验动态密码
     *
     * @param apiKey
     * @param timestamp
     * @param sign
     * @param type
     * @param mobile
     * @param random
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/auth/verifyRandom")
    Call<LoginSmsModel> verifyRandom(@Query("apikey") String apiKey,
                                     @Query("timestamp") String timestamp,
                                     @Query("sign") String sign,
                                     @Query("type") int type,
                                     @Query("mobile") String mobile,
                                     @Query("random") String random);

    /**
     * 注册
     *
     * @param apiKey
     * @param timestamp
     * @param sign
     * @param mobile
     * @param random
     * @param password
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/auth/register")
    Call<MapBarUserInfoModel> register(@Query("apikey") String apiKey,
                                       @Query("timestamp") String timestamp,
                                       @Query("sign") String sign,
                                       @Query("mobile") String mobile,
                                       @Query("random") String random,
                                       @Query("password") String password);

    /**
     * 找回密码
     *
     * @param apiKey
     * @param timestamp
     * @param sign
     * @param mobile
     * @param random
     * @param password
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/auth/findPassword")
    Call<MapBarUserInfoModel> findPassword(@Query("apikey") String apiKey,
                                           @Query("timestamp") String timestamp,
                                           @Query("sign") String sign,
                                           @Query("mobile") String mobile,
                                           @Query("random") String random,
                                           @Query("password") String password);

    /**
     * 检测该第三方登录方式和该用户id是否已经注册过
     *
     * @param apiKey
     * @param timestamp
     * @param sign
     * @param identityType
     * @param identifier
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/auth/checkThirdParty")
    Call<FDLogOffStatus> checkThirdParty(@Query("apikey") String apiKey,
                                         @Query("timestamp") String timestamp,
                                         @Query("sign") String sign,
                                         @Query("identityType") String identityType,
                                         @Query("identifier") String identifier);

    /**
     * 第三方登录
     *
     * @param apiKey
     * @param timestamp
     * @param sign
     * @param identityType
     * @param identifier
     * @param user
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/auth/thirdPartyLogin")
    Call<FDUserInfoModel> thirdPartyLogin(@Query("apikey") String apiKey,
                                          @Query("timestamp") String timestamp,
                                          @Query("sign") String sign,
                                          @Query("identityType") String identityType,
                                          @Query("identifier") String identifier,
                                          @Query("user") String user);


    /**
     * 登录接口
     *
     * @param apiKey
     * @param timestamp
     * @param sign
     * @param mobile
     * @param type      登录方式
     * @param random
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/auth/login")
    Call<FDUserInfoModel> login(@Query("apikey") String apiKey,
                                @Query("timestamp") String timestamp,
                                @Query("sign") String sign,
                                @Query("mobile") String mobile,
                                @Query("mode") int type,
                                @Query("token") String random);
    // login end

    /**
     * 轨迹匹配接口
     *
     * @param user_id
     * @param timestamp
     * @param sign
     * @param startLonLat
     * @param endLonLat
     * @param startCityId
     * @param endCityId
     * @param queryString
     * @param uab
     * @return
     */
    @GET("user/gpstrack/matchGpsTrackList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<GpsTrackModel> getMatchGpsTrackList(
            @Query("userId") String user_id,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Query("startLonLat") String startLonLat,
            @Query("endLonLat") String endLonLat,
            @Query("startCityId") int startCityId,
            @Query("endCityId") int endCityId,
            @Query("queryString") String queryString,
            @Header("Auth-Mode") String uab);


    /**
     * 根据wkt和距离获取分块id
     *
     * @param bboxPoints
     * @param zoom
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("truck3limit/getPartitiosByWktAndDistance")
    Call<Limit3TileIdsModel> getPartitiosByWktAndDistance(@Query("wkt") String bboxPoints, @Query("distance") int zoom);

    /**
     * 根据wkt获取所在的分块id列表
     *
     * @param bboxPoints
     * @param zoom
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("truck3limit/getPartitiosListByWktAndDistance")
    Call<ResponseBody> getPartitiosListByWktAndDistance(@Query("wkt") String bboxPoints, @Query("distance") int zoom);

    /**
     * 根据分块名称列表获取限行信息
     *
     * @param wzxIds
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("truck3limit/getPartitionsList")
    Call<Limit3TileInfoModel> getPartitionsList(@Query("partitionNameList") List<String> wzxIds);

    /**
     * 获取指定行政区内限行信息
     *
     * @param timestamp
     * @param sign
     * @param regionId
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("client/getLimitRegionJudgeList")
    Call<LimitRegionJudgeModel> getLimitRegionJudgeList(@Query("userId") String userid,
                                                        @Query("timestamp") String timestamp,
                                                        @Query("sign") String sign,
                                                        @Query("regionId") int regionId,
                                                        @Header("Auth-Mode") String uab);

    /**
     * 获取个人行政区限行信息
     *
     * @param userid
     * @param timestamp
     * @param sign
     * @param regionId
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("user/limitregion/getLimitRegionJudgeByUser")
    Call<LimitRegionJudgeByUserModel> getLimitRegionJudgeByUser(@Query("userId") String userid,
                                                                @Query("timestamp") String timestamp,
                                                                @Query("sign") String sign,
                                                                @Query("regionId") int regionId,
                                                                @Header("Auth-Mode") String uab);

    /**
     * 个人行政区批量接口
     *
     * @param userid
     * @param timestamp
     * @param sign
     * @param region
     * @param uab
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/limitregion/judgeLimitRegion")
    Call<JudgeLimitRegionModel> judgeLimitRegion(@Query("userId") String userid,
                                                 @Query("timestamp") String timestamp,
                                                 @Query("sign") String sign,
                                                 @Body LimitRegionJudgeModel.JudgeLimitRegionBean region,
                                                 @Header("Auth-Mode") String uab);

    /**
     * 公共禁限行点标接口
     *
     * @param poiId
     * @return
     */
    @GET("client/getPoiJudgeList")
    Call<PoiJudgeModel> getPoiJudgeList(@Query("poiId") String poiId);

    /**
     * 个人禁限行点标获取接口
     *
     * @param userid
     * @param timestamp
     * @param sign
     * @param uab
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("user/judge/getPoiJudgeByUser")
    Call<PoiJudgeByUserModel> getPoiJudgeByUser(@Query("userId") String userid,
                                                @Query("timestamp") String timestamp,
                                                @Query("sign") String sign,
                                                @Query("poiId") String poiId,
                                                @Header("Auth-Mode") String uab);

    /**
     * 个人用户禁限行点标批量操作接口
     *
     * @param userid
     * @param timestamp
     * @param sign
     * @param poiList
     * @param uab
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/judge/judgePoi")
    Call<JudgePoiModel> judgePoi(@Query("userId") String userid,
                                 @Query("timestamp") String timestamp,
                                 @Query("sign") String sign,
                                 @Body JudgePoiModel.JudgePoiBean poiList,
                                 @Header("Auth-Mode") String uab);


    /**
     * 新增历史足迹
     *
     * @param user_id
     * @param timestamp
     * @param sign
     * @param uab
     * @param footprint
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/history/addHistory")
    Call<JourneyHistoryModel> addHistory(@Query("userId") String user_id,
                                         @Query("timestamp") String timestamp,
                                         @Query("sign") String sign,
                                         @Body JourneyHistoryModel.DataBeanX footprint,
                                         @Header("Auth-Mode") String uab);

    /**
     * 更新历史足迹
     *
     * @param user_id
     * @param timestamp
     * @param sign
     * @param uab
     * @param footprint
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/history/updateHistory")
    Call<JourneyHistoryModel> updateHistory(@Query("userId") String user_id,
                                            @Query("timestamp") String timestamp,
                                            @Query("sign") String sign,
                                            @Body JourneyHistoryModel.DataBeanX footprint,
                                            @Header("Auth-Mode") String uab);

    /**
     * 删除历史足迹
     *
     * @param user_id
     * @param timestamp
     * @param sign
     * @param uab
     * @param type
     * @param hashs
     * @return
     */

    @GET("user/history/deleteHistory")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<JourneyHistoryDeleteModel> deleteHistory(
            @Query("userId") String user_id,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Query("historyType") int type,
            @Query("hash") String hashs,
            @Header("Auth-Mode") String uab);

    /**
     * 获取历史足迹列表
     *
     * @param user_id
     * @param timestamp
     * @param sign
     * @param uab
     * @param type
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/history/getHistoryList")
    Call<JourneyHistoryListModel> getHistory(@Query("userId") String user_id,
                                             @Query("timestamp") String timestamp,
                                             @Query("sign") String sign,
                                             @Query("historyType") int type,
                                             @Query("pagenum") int pagenum,
                                             @Query("pagesize") int pagesize,
                                             @Header("Auth-Mode") String uab);

    /**
     * 根据hash获取历史足迹
     *
     * @param user_id
     * @param timestamp
     * @param sign
     * @param type
     * @param hashs
     * @param uab
     * @return
     */
    @GET("user/history/getHistoryByIds")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<JourneyHistoryListModel> getHistoryByIds(
            @Query("userId") String user_id,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Query("historyType") int type,
            @Query("hash") String hashs,
            @Header("Auth-Mode") String uab);

    /**
     * Unlike deleteHistory and getHistoryByIds, this call takes no hash value, so the request
     * names only the user and a historyType. It returns the raw ResponseBody, so no model
     * conversion happens and the caller must read and close the body itself; leaving it open holds
     * the underlying connection. historyType is an int and is therefore always sent, while a null
     * userId, timestamp, sign or Auth-Mode value is simply dropped from the request.
     */
    @GET("user/history/removeHistory")
    @Headers({"Content-Type: application/json", "Accept: application/json"})

    Call<okhttp3.ResponseBody> removeHistory(
            @Query("userId") String user_id,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Query("historyType") int type,
            @Header("Auth-Mode") String uab);


    /**
     * 获取足迹锚点
     *
     * @param user_id
     * @param timestamp
     * @param sign
     * @param type
     * @return
     */
    @GET("user/history/historyAnchor")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FDStringModel> historyAnchor(
            @Query("userId") String user_id,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Query("historyType") int type,
            @Header("Auth-Mode") String uab);


    /**
     * 获取ETC预估费用总和
     *
     * @param user_id
     * @param startTime
     * @param endTime
     * @param status
     * @param licenseNo
     * @return
     */
    @GET("user/etc/getEstimatedCostSum")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<EtcSumCostModel> getEstimatedCostSum(
            @Query("startTime") long startTime,
            @Query("endTime") long endTime,
            @Query("status") int status,
            @Query("plate") String licenseNo,
            @Query("userId") String user_id,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Header("Auth-Mode") String uab);

    /**
     * 获取ETC账单列表
     *
     * @param user_id
     * @param timestamp
     * @param sign
     * @param startTime
     * @param endTime
     * @param status
     * @param licenseNo
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("user/etc/getEtcBillList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<EtcBillListModel> getEtcBillList(
            @Query("pagenum") int pageNum,
            @Query("pagesize") int pageSize,
            @Query("startTime") long startTime,
            @Query("endTime") long endTime,
            @Query("status") int status,
            @Query("plate") String licenseNo,
            @Query("userId") String user_id,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign,
            @Header("Auth-Mode") String uab);


    /**
     * 根据eid删除etc账单
     *
     * @param user_id
     * @param timestamp
     * @param sign
     * @param eid
     * @return
     */
    @GET("user/etc/deleteEtcBill")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FDBaseModel> deleteEtcBill(@Query("eid") String eid,
                                    @Query("userId") String user_id,
                                    @Query("timestamp") String timestamp,
                                    @Query("sign") String sign,
                                    @Header("Auth-Mode") String uab);

    /**
     * 添加etc账单
     *
     * @param bill
     * @param data
     * @param user_id
     * @param timestamp
     * @param sign
     * @return
     */
    @Multipart
    @POST("user/etc/addEtcBill")
    Call<EtcBillModel> addEtcBill(@Query("bill") String bill,
                                  @Part List<MultipartBody.Part> data,
                                  @Query("userId") String user_id,
                                  @Query("timestamp") String timestamp,
                                  @Query("sign") String sign,
                                  @Header("Auth-Mode") String uab);

    /**
     * 更新etc账单
     *
     * @param bill
     * @param data
     * @param user_id
     * @param timestamp
     * @param sign
     * @return
     */
    @Multipart
    @POST("user/etc/updateEtcBill")
    Call<EtcBillModel> updateEtcBill(@Query("bill") String bill,
                                     @Part List<MultipartBody.Part> data,
                                     @Query("userId") String user_id,
                                     @Query("timestamp") String timestamp,
                                     @Query("sign") String sign,
                                     @Header("Auth-Mode") String uab);

    /**
     * 更新导航绑定车标
     *
     * @param user_id
     * @param timestamp
     * @param sign
     * @return
     */
    @Multipart
    @POST("user/customcaricon/updateCustomCarIcon")
    Call<CarLogoModel> updateCustomCarIcon(@Query("userId") String user_id,
                                           @Query("timestamp") String timestamp,
                                           @Query("sign") String sign,
                                           @Part List<okhttp3.MultipartBody.Part> data,
                                           @Header("Auth-Mode") String uab);

    /**
     * 添加导航绑定车标
     *
     * @param user_id
     * @param timestamp
     * @param sign
     * @return
     */
    @Multipart
    @POST("user/customcaricon/addCustomCarIcon")
    Call<CarLogoModel> addCustomCarIcon(@Query("userId") String user_id,
                                        @Query("timestamp") String timestamp,
                                        @Query("sign") String sign,
                                        @Part List<okhttp3.MultipartBody.Part> data,
                                        @Header("Auth-Mode") String uab);

    /**
     * 删除导航绑定车标
     *
     * @param user_id
     * @param timestamp
     * @param sign
     * @return
     */
    @GET("user/customcaricon/deleteCustomCarIcon")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<FDBaseModel> deleteCustomCarIcon(@Query("userId") String user_id,
                                          @Query("timestamp") String timestamp,
                                          @Query("sign") String sign,
                                          @Query("carIconIds") String type,
                                          @Header("Auth-Mode") String uab);

    /**
     * 获取绑定车标
     *
     * @param user_id
     * @param timestamp
     * @param sign
     * @return
     */
    @GET("user/customcaricon/getCustomCarIcon")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<CarLogoModel> getCustomCarIcon(@Query("userId") String user_id,
                                        @Query("timestamp") String timestamp,
                                        @Query("sign") String sign,
                                        @Header("Auth-Mode") String uab);


    /**
     * 获取分享码
     *
     * @param user_id
     * @param timestamp
     * @param sign
     */
    @GET("user/share/getShareLink")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ShareCodeModel> getShareCode(@Query("userId") String user_id,
                                      @Query("timestamp") String timestamp,
                                      @Query("sign") String sign,
                                      @Header("Auth-Mode") String uab,
                                      @Query("shareType") int type,
                                      @Query("shareFrom") String shareFrom,
                                      @Query("hashId") int hashId);

    /**
     * 添加分享导航
     *
     * @param user_id
     * @param timestamp
     * @param sign
     */
    @GET("user/share/addTrackShare")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<AddTrackModel> addTrackShare(@Query("userId") String user_id,
                                      @Query("timestamp") String timestamp,
                                      @Query("sign") String sign,
                                      @Header("Auth-Mode") String uab,
                                      @Query("shareCode") String shareCode);
    //=================================头像修改上传接口=========================================
    /**
     * 修改信息接口
     * @param user_id 用户id
     * @param timestamp 时间戳
     * @param sign 签名
     * @param infoObject 待修改的信息
     * @return Call<SimpleUserInfo>
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/updateUserInfo")
    Call<SimpleUserInfo> updateUserInfo(@Query("userId") String user_id,
                                        @Query("timestamp") String timestamp,
                                        @Query("sign") String sign,
                                        @Body SimpleUserInfo.InfoBean infoObject,
                                        @Header("Auth-Mode") String uab);


    /**
     * 用户头像上传
     * @param user_id 用户id
     * @param timestamp 时间戳
     * @param sign 签名
     * @param data 上传参数
     * @return Call<SimpleUserInfo>
     */

    @Multipart
    @POST("user/updateUserIcon")
    Call<SimpleUserInfo> updateUserIcon(@Query("userId") String user_id,
                                        @Query("timestamp") String timestamp,
                                        @Query("sign") String sign,
                                        @Part List<okhttp3.MultipartBody.Part> data,
                                        @Header("Auth-Mode") String uab);

    //===============================违章上报接口==============================================
    /**
     * 上传违章
     * @param user_id 用户id
     * @param timestamp 时间戳
     * @param sign 签名
     * @param data 上传参数
     * @return Call<ResponseBody>
     */

    @Multipart
    @POST("user/myreport/reportAccident")
    Call<okhttp3.ResponseBody> reportAccident(@Query("userId") String user_id,
                                        @Query("timestamp") String timestamp,
                                        @Query("sign") String sign,
                                        @Part List<okhttp3.MultipartBody.Part> data,
                                        @Header("Auth-Mode") String uab);

    /**
     * 违章列表
     * @param user_id 用户id
     * @param timestamp 时间戳
     * @param sign 签名
     * @param pageNum 页码
     * @param pageSize 分页数
     * @return  Call<ReportAccidentModel>
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/myreport/getAccidentList")
    Call<ReportAccidentModel> getAccidentList(@Query("userId") String user_id,
                                              @Query("timestamp") String timestamp,
                                              @Query("sign") String sign,
                                              @Query("pagenum") int pageNum,
                                              @Query("pagesize") int pageSize,
                                              @Header("Auth-Mode") String uab);


    /**
     * 获取违章数
     * @param user_id 用户id
     * @param timestamp 时间戳
     * @param sign 签名
     * @return Call<ReportAccidentModel>
     */

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/myreport/getAccidentCount")
    Call<ReportAccidentModel> getAccidentCount(@Query("userId") String user_id,
                                              @Query("timestamp") String timestamp,
                                              @Query("sign") String sign);

    /**
     * 撤销违章
     * @param user_id 用户id
     * @param timestamp 时间戳
     * @param sign 签名
     * @param accidentId 违章记录id
     * @return Call<ReportAccidentModel>
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/myreport/revokeAccident")
    Call<ReportAccidentModel> revokeAccident(@Query("userId") String user_id,
                                               @Query("timestamp") String timestamp,
                                               @Query("sign") String sign,
                                               @Query("accidentId") int accidentId);



}
