/*
 * Declares the Retrofit contract the app uses to reach its backend services. Each abstract method
 * pairs an HTTP verb and an absolute URL with parameter annotations, and Retrofit builds the
 * implementation when it creates an instance of the interface. Most calls return Call<String>, so
 * the raw response body reaches callers unparsed and the registered converters must be able to
 * produce plain text. The track, work-order status and upload-position calls instead return bean
 * classes, which needs a converter that maps the body onto those types. Because the annotations
 * hold absolute URLs, the Retrofit base URL is ignored for them, and each returned Call can be
 * executed only once unless it is cloned.
 */
package com.welvivik.serverstation.framework.retrofit;

import com.welvivik.serverstation.modules.bean.EquipmentTrackBean;
import com.welvivik.serverstation.modules.bean.OnWayWoStatus;
import com.welvivik.serverstation.modules.bean.TrackBean;
import com.welvivik.serverstation.modules.bean.UploadPositionBundle;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Several methods below share one URL and differ only in their parameters or body type, so
 * choosing between them changes what is sent, not where it goes.
 */
public interface ApiServices {

    @GET
    Call<String> userHeadPortraitBusiness(@Url String nameUrl);

    @GET
    @Streaming
    Call<ResponseBody> download(@Url String fileUrl);

    /**
     * equipmentNo is URL-encoded into the query string. If the argument is null, Retrofit leaves
     * the parameter out instead of sending an empty value.
     */
    @GET("http://api.example:8000/dmscloud.service/individual/checkScanEquipment")
    Call<String> checkScanEquipment(@Query("equipmentNo") String equipmentNo);

    /**
     * Pairs with pauseVideo further down: both identify the video by the work-order number roNo
     * and differ only in the endpoint path.
     */
    @GET("http://api.example:8000/dmscloud.service/individual/resumeVideo")
    Call<String> resumeVideo(@Query("roNo") String roNo);

    /**
     * Takes no arguments and returns the token as text for the caller to parse. Nothing in this
     * interface attaches that token to later requests.
     */
    @GET("http://api.example:8000/dmscloud.service/individual/getUrlToken")
    Call<String> getEquipmentToken();

    /**
     * Uses the same URL and the same single roNo parameter as getEquipments, so the two methods
     * build identical requests.
     */
    @GET("http://api.example:8000/dmscloud.service/individual/getEquipments")
    Call<String> getEquipmentNo(@Query("roNo") String roNo);

    /**
     * Identical at the request level to getEquipmentNo above.
     */
    @GET("http://api.example:8000/dmscloud.service/individual/getEquipments")
    Call<String> getEquipments(@Query("roNo") String roNo);

    /**
     * Also keyed by roNo, like the other individual/ equipment calls, and answered as raw text.
     */
    @GET("http://api.example:8000/dmscloud.service/individual/needBind")
    Call<String> needBind(@Query("roNo") String roNo);

    //获取图片接口
    @GET("http://api.example:8000/dmscloud.service/individual/getImages")
    Call<String> getEquipmentImage(@Query("roNo") String roNo, @Query("Authorization") String authorization, @Query("Timestamp") String timestamp);

    //获取视频接口
    @GET("http://api.example:8000/dmscloud.service/individual/getVideos")
    Call<String> getEquipmentVideo(@Query("roNo") String roNo, @Query("Authorization") String authorization, @Query("Timestamp") String timestamp);

    @GET("http://api.example:8000/dmscloud.service/individual/getValidEquipmentByDealerCode")
    Call<String> getValidEquipmentByDealerCode();

    // 问题与方案
    // 获取相关故障
    @POST("http://10.100.123.98:18080/prod-api/appKbProgrammeLibrary/selectAppFaultState")
    Call<String> getFaultCount(@Body HashMap<String, Object> stringParamsMap);

    // 服务资料
    @GET("http://api.example:8000/dmscloud.basedata/login/getKnowledgePlat?hostname=portal.example")
    Call<String> getKnowledgePlat();

    // 登录
    @POST("http://api.example:8000/dmscloud.basedata/login/appLogin")
    Call<String> login(@Body RequestBody params);

    /**
     * Posts to the same login endpoint as login, but here the registered body converter serializes
     * the map. login instead sends a RequestBody the caller has already encoded, so the content
     * type there is the caller's choice.
     */
    @POST("http://api.example:8000/dmscloud.basedata/login/appLogin")
    Call<String> login1(@Body HashMap<String, Object> params);

    // 发送推送Id
    @GET("http://api.example:8000/dmscloud.basedata/login/updateAppPushClientId")
    Call<String> appPushClientId(@QueryMap Map<String, Object> stringParamsMap);

    /**
     * The int argument is sent as its decimal text; for example, type 1 becomes type=1 in the
     * query string.
     */
    @GET("http://api.example:8000/dmscloud.basedata/login/findAppVersion")
    Call<String> queryAppVersion(@Query("type") int type);

    @GET("http://api.example:8000/dmscloud.basedata/login/code")
    Call<String> getUserImage();

    @GET("http://api.example:8000/dmscloud.service/basedata/repairManager/queryVinInfoByPage")
    Call<String> warrantyQueue(@QueryMap Map<String, Object> stringParamsMap);

    // 获取绑定手机号的验证码
    @GET("http://api.example:8000/dmscloud.service/shortMessage/sendForgetPwdMessageByUserCode/interAspect")
    Call<String> loginAutoCode(@QueryMap Map<String, Object> stringParamsMap);

    // 根据输入的绑定手机号和验证码去修改绑定的手机号
    @PUT("http://api.example:8000/dmscloud.service/mine/updateuserinfo")
    Call<String> ChangeBindingPhone(@Body RequestBody params);

    // 获取最新的通知
    @GET("http://api.example:8000/dmscloud.service/basedata/notice/queryNoticeForDashBord")
    Call<String> queryNoticeForDashBord(@Query("pageNum") int pageNum, @Query("limit") int limit, @Query("searchType") String type);

    // 通知搜索的内容
    @GET("http://api.example:8000/dmscloud.service/basedata/notice/queryNoticeForDashBord")
    Call<String> queryNoticeForTitle(@Query("pageNum") int pageNum, @Query("limit") int limit, @Query("searchType") String type, @Query("title") String title);

    // 未读、已读的接口
    @GET("http://api.example:8000/dmscloud.basedata/messages/queryAllMessagesNums")
    Call<String> queryAllMessageForIsRead(@Query("isRead") int isRead);

    // 所有消息里的内容
    @GET("http://api.example:8000/dmscloud.basedata/messages/queryAllMessagesForApp")
    Call<String> queryAllMessage(@Query("pageNum") int pageNum);

    // 获取通知详情
    @GET("http://api.example:8000/dmscloud.service/basedata/notice/queryNoticeDetail")
    Call<String> queryNoticeDetail(@Query("id") String id);

    // 获取公共数据的接口
    @GET("http://api.example:8000/dmscloud.basedata/commonDatas")
    Call<String> queryHomeCommonData();

    /**
     * Uses the dmscloud.dlr service path instead of the dmscloud.service path that the
     * neighbouring order calls use. Its map follows the same null rules as warrantyQueue.
     */
    @GET("http://api.example:8000/dmscloud.dlr/order/service/searchActivityList")
    Call<String> searchActivityList(@QueryMap Map<String, Object> stringParamsMap);

    // 判断是否是二手车
    @GET("http://api.example:8000/dmscloud.service/order/service/checkVehicleIsSecondCar")
    Call<String> queryIsSecondCar(@Query("vin") String vin, @Query("ro_type") String ro_type);

    // 判断车型车系是否收费
    @GET("http://api.example:8000/dmscloud.service/order/service/checkVehicleIsCanCreateByDealer")
    Call<String> queryCarIsSell(@Query("vin") String vin);

    // 判断车型车系是否是自营车型车系
    @GET("http://api.example:8000/dmscloud.service/order/service/checkVehicleIsCanCreateBySelfDealer")
    Call<String> queryIsSelfCar(@Query("vin") String vin);

    // 根据OBD结果给个默认的故障结果
    @GET("http://api.example:8000/dmscloud.service/order/service/queryVehicleFaultData/{vin}")
    Call<String> queryDefaultInfo(@Path("vin") String vin);

    // 添加服务工单保存的信息
    @POST("http://api.example:8000/dmscloud.service/order/service/addServiceOrderSaveForApp")
    Call<String> saveOrder(@Body RequestBody params);

    /**
     * The vin is URL-encoded and substituted into the {vin} segment. A slash or space in it is
     * escaped, so it cannot split into extra path segments.
     */
    @GET("http://api.example:8000/dmscloud.service/order/service/getVinInfo/{vin}")
    Call<String> queryVinInfo(@Path("vin") String vin);

    // 根据spn，fmi，发动机号获取维修指导图片
    @GET("http://api.example:8000/dmscloud.service/order/service/getRepairGuidePicInfo")
    Call<String> queryRepairGuidePic(@Query("SPN") String SPN, @Query("FMI") String FMI, @Query("ENGINE_NO") String engineNo);

    // 添加服务工单信息
    @POST("http://api.example:8000/dmscloud.service/order/service/addFollowOrderSave")
    Call<String> addFollowOrderSave(@Body RequestBody params);

    // 配件零件搜索信息
    @GET("http://api.example:8000/dmscloud.service/basedata/repairManager/queryVinInfo")
    Call<String> queryPartsInfo(@Query("VIN") String VIN, @Query("PART_CODE") String PART_CODE);

    // 校验旧密码
    @GET("http://api.example:8000/dmscloud.basedata/basedata/authorization/checkOldPwd/aes")
    Call<String> isClickUserPassWord(@QueryMap Map<String, Object> stringParamsMap);

    // 效验手机号和车架号是否和同一个车主绑定经销商的信息
    @GET("http://api.example:8000/dmscloud.basedata/basedata/users/validateUserInfo/interAspect")
    Call<String> loginVerifyUserPhone(@QueryMap Map<String, Object> stringParamsMap);

    // 服务经理忘记密码获取的短信验证码
    @GET("http://api.example:8000/dmscloud.service/shortMessage/sendForgetPwdMessage/interAspect")
    Call<String> loginNewAutoCode(@QueryMap Map<String, Object> stringParamsMap);

    // 点击修改密码之后的接口
    @PUT("http://api.example:8000/dmscloud.basedata/basedata/users/changePasswordForApp/interAspect")
    Call<String> userUpDatePassword(@Body RequestBody params);

    /**
     * The map's entries become the query string unchanged, so each key name must match what the
     * endpoint expects.
     */
    @GET("http://api.example:8000/dmscloud.service/basedata/repairManager/queryBaseVehicle")
    Call<String> MessageQueryActivityVehicle(@QueryMap Map<String, Object> stringParamsMap);

    /**
     * The caller builds the whole RequestBody, including its media type, before passing it in.
     */
    @POST("http://api.example:8000/dmscloud.service/app-repair-order/saveIllegalApps")
    Call<String> saveIllegalApp(@Body RequestBody params);

    /**
     * Belongs to the same app-repair-order group as saveIllegalApp and takes no parameters.
     */
    @GET("http://api.example:8000/dmscloud.service/app-repair-order/getAppPackageName")
    Call<String> getAppPackageName();

    // 获取退件清单
    @GET("http://api.example:8000/dmscloud.service//ReturnOrderApp/queryReturnOrderListByFwzApp")
    Call<String> queryReturn(@QueryMap Map<String, Object> stringParamsMap);

    // 保存退件的接口
    @POST("http://api.example:8000/dmscloud.service/ReturnOrderApp/updateStatusApp")
    Call<String> oldSave(@Body RequestBody params);

    // Advice发送消息
    @POST("http://api.example:8000/dmscloud.service/adviceRecord/addAdviceRecord")
    Call<String> addAdvice(@Body RequestBody params);

    // 保存advice提交的信息
    @POST("http://api.example:8000/dmscloud.service/adviceRecord/AdviceRecordIsdown")
    Call<String> addAdviceSubmit(@Body RequestBody params);

    // advice根据Vin搜索相关的车型信息
    @GET("http://api.example:8000/dmscloud.service/basedata/repairManager/vehicle")
    Call<String> queryAdviceVehicle(@Query("vin") String vin);

    // 修改服务单，删除图片的信息
    @POST("http://api.example:8000/dmscloud.file/file/deleteImages/{billType}/{billId}")
    Call<String> deleteFile(@Path("billType") int billType, @Path("billId") String billId);

    /**
     * notIn is a single query value, so any list has to be joined into one string by the caller
     * before the call.
     */
    @GET("http://api.example:8000/dmscloud.service/order/service/searchRepairUserList")
    Call<String> searchRepairUserList(@Query("notIn") String notIn);

    /**
     * Posts a caller-built body to the trans endpoint group. isWeiCai and getWeiCaiNameAndPhone
     * read from the same group.
     */
    @POST("http://api.example:8000/dmscloud.service/app-repairInfo/trans/toWeichai")
    Call<String> WeiCaiNameAndPhoneConfirm(@Body RequestBody params);

    /**
     * Looks up by assignId and returns the raw answer for the caller to interpret.
     */
    @GET("http://api.example:8000/dmscloud.service/app-repairInfo/trans/check")
    Call<String> isWeiCai(@Query("assignId") String assignId);

    // 获取委托人的名字和电话
    @GET("http://api.example:8000/dmscloud.service/app-repairInfo/trans/getRepairmans")
    Call<String> getWeiCaiNameAndPhone();

    // 获取相关服务车辆
    @GET("http://api.example:8000/dmscloud.service/order/service/searchSvrCarList")
    Call<String> searchSvrCarList();

    // 收车的接口
    @GET("http://api.example:8000/dmscloud.service/order/service/{RO_ID}/receptServiceOrder")
    Call<String> receptServiceOrder(@Path("RO_ID") String RO_ID);

    /**
     * Takes its identifiers as a query map, whereas receptServiceOrder above places RO_ID inside
     * the path.
     */
    @GET("http://api.example:8000/dmscloud.service/order/service/rejectServiceOrder")
    Call<String> rejectServiceOrder(@QueryMap Map<String, Object> stringParamsMap);

    /**
     * Shares the {billType}/{billId} path shape with deleteFile and adviceDeleteFile. billType is
     * an int written into the path as decimal text.
     */
    @GET("http://api.example:8000/dmscloud.file/file/billFiles/{billType}/{billId}")
    Call<String> queueUserLiveImage(@Path("billType") int billType, @Path("billId") String billId);

    /**
     * Uses the same URL as queryMarryInfo but sends no MARRY_ID.
     */
    @GET("http://api.example:8000/dmscloud.service/VinMarry/queryMarryUnSureListForApp")
    Call<String> queryMarryUnSureList();

    /**
     * If MARRY_ID is null, the query parameter is dropped and the request becomes identical to
     * queryMarryUnSureList.
     */
    @GET("http://api.example:8000/dmscloud.service/VinMarry/queryMarryUnSureListForApp")
    Call<String> queryMarryInfo(@Query("MARRY_ID") String MARRY_ID);

    /**
     * Sent as a GET, so every field the confirmation needs must fit in the query map.
     */
    @GET("http://api.example:8000/dmscloud.service/VinMarry/vinMarrySureForApp")
    Call<String> marrySure(@QueryMap Map<String, Object> stringParamsMap);

    /**
     * Starts the removeServiceBind group of five GET calls, all driven by query maps and all under
     * interAspect paths.
     */
    @GET("http://api.example:8000/dmscloud.service/removeServiceBind/queryuserinfo/interAspect")
    Call<String> loginGetUntieUser(@QueryMap Map<String, Object> stringParamsMap);


    /**
     * Same group and same map rules; only the endpoint name differs from the neighbouring calls.
     */
    @GET("http://api.example:8000/dmscloud.service/removeServiceBind/validateUserInfo/interAspect")
    Call<String> loginUntieYzmNumber(@QueryMap Map<String, Object> stringParamsMap);


    /**
     * Another removeServiceBind call whose map values are sent as plain query text.
     */
    @GET("http://api.example:8000/dmscloud.service/removeServiceBind/SendSmsVCodeForQPRemove/interAspect")
    Call<String> loginUntie(@QueryMap Map<String, Object> stringParamsMap);


    /**
     * Checks a verification code sent in the map against the removeServiceBind service.
     */
    @GET("http://api.example:8000/dmscloud.service/removeServiceBind/CheckVertifyCodeInfo/interAspect")
    Call<String> untieVerifyAuthcode(@QueryMap Map<String, Object> stringParamsMap);

    /**
     * Last of the removeServiceBind calls; like the others, it reports its result only as raw
     * text.
     */
    @GET("http://api.example:8000/dmscloud.service/removeServiceBind/unBindServiceInfo/interAspect")
    Call<String> updateUntieResult(@QueryMap Map<String, Object> stringParamsMap);

    /**
     * Fetches the dictionary collection without a type, while dictsType narrows it through a path
     * segment.
     */
    @GET("http://api.example:8000/dmscloud.basedata/dicts")
    Call<String> dicts();

    /**
     * The int is placed in the path; for example, dictsType(5) requests .../dicts/5.
     */
    @GET("http://api.example:8000/dmscloud.basedata/dicts/{type}")
    Call<String> dictsType(@Path("type") int type);

    /**
     * Goes to the dmscloud.interfacePlatform path, unlike the service and basedata calls around
     * it.
     */
    @GET("http://api.example:8000/dmscloud.interfacePlatform/interface/accountSync/getExternal")
    Call<String> getExternal(@QueryMap Map<String, Object> stringParamsMap);

    // 隐私协议
    @POST("http://api.example:8000/dmscloud.basedata/login/interface/privacyProtocolVerification")
    Call<String> privacyProtocolVerification(@Body HashMap<String, Object> stringParamsMap);

    @Multipart
    @POST("http://api.example:8000/dmscloud.file/file/appsave/{typeId}")
    Call<String> uploadPhoto(
                              @Path("typeId") int typeId,
                              @Part MultipartBody.Part file, @Part("latitude") RequestBody latitude,
                              @Part("longitude") RequestBody longitude, @Part("phoneVersion") RequestBody phoneVersion,
                              @Part("phoneUniqueNumber") RequestBody phoneModel, @Part("osVersion") RequestBody osVersion,
                              @Part("billType") RequestBody billType,
                              @Part("billId") RequestBody billId,
                              @Part("fileTypeDetail") RequestBody fileTypeDetail, @Part("isDelete") RequestBody isDelete,
                              @Part("timeStamp") RequestBody timeStamp
    );

    /**
     * Returns a typed OnWayWoStatus, so the response must be JSON that the registered converter
     * can map onto that class. A body that does not fit surfaces as a failure of the Call.
     */
    @GET("http://api.example:8000/servicestation/queryWoStatusByCode")
    Call<OnWayWoStatus> queryStatusByWocode(@Query("woCode") String woCode);

    /**
     * The String-to-String map is serialized by the body converter. The norrifenApp path sets this
     * call apart from the dmscloud services.
     */
    @POST("http://api.example:8000/norrifenApp/queryWorkOrderPoints")
    Call<TrackBean> queryWorkOrderPoints(@Body Map<String, String> stringParamsMap);

    // 根据工单号获取地图的轨迹
    @GET("http://api.example:8000/dmscloud.service/individual/getLocationForBMap")
    Call<EquipmentTrackBean> queryWorkOrderEquipmentPoints(@Query("roNo") String roNo);

    // 上传故障点
    @POST("http://api.example:8000/norrifenApp/uploadRescuePoint")
    Call<UploadPositionBundle> uploadPoint(@Body RequestBody requestBody);

    /**
     * Posts to file/save, not file/appsave. The order of parameters in the signature does not
     * matter, because each part name comes from its annotation.
     */
    @Multipart
    @POST("http://api.example:8000/dmscloud.file/file/save/{typeId}")
    Call<String> adviceUploadPhoto(
                                    @Path("typeId") int typeId,
                                    @Part MultipartBody.Part file, @Part("latitude") RequestBody latitude,
                                    @Part("billType") RequestBody billType,
                                    @Part("billId") RequestBody billId,
                                    @Part("phoneVersion") RequestBody phoneVersion,
                                    @Part("longitude") RequestBody longitude, @Part("phoneUniqueNumber") RequestBody phoneModel,
                                    @Part("osVersion") RequestBody osVersion, @Part("isDelete") RequestBody isDelete
    );

    /**
     * Differs from deleteFile only in the endpoint name, delete instead of deleteImages, while
     * taking the same path arguments.
     */
    @POST("http://api.example:8000/dmscloud.file/file/delete/{billType}/{billId}")
    Call<String> adviceDeleteFile(@Path("billType") int billType, @Path("billId") String billId);


    // 获取文件接口
    @GET("http://api.example:8000/dmscloud.file/file/getAllFiles/{billId}")
    Call<String> getAllFile(@Path("billId") String id);

    // 获取相关ADVICE的列表
    @GET("http://api.example:8000/dmscloud.service/adviceRecord/adviceRecordSqList")
    Call<String> queryAdviceApplyRecord(@QueryMap Map<String, Object> stringParamsMap);


    // 获取ADVICE的这笔数据的详情
    @GET("http://api.example:8000/dmscloud.service/adviceRecord/getBzByAdvice/{recordId}")
    Call<String> queryAdviceDetail(@Path("recordId") String recordId);

    // 获取相关的Advice详情的信息列表
    @GET("http://api.example:8000/dmscloud.service/adviceRecord/adviceRecordSearchList")
    Call<String> queryAdviceSearchRecord(@QueryMap Map<String, Object> stringParamsMap);

    /**
     * Takes its search filters as a query map, so unset filters should be left out rather than set
     * to null.
     */
    @GET("http://api.example:8000/dmscloud.service/activity/serviceActivity/searchServiceActivity")
    Call<String> queryActivityVehicle(@QueryMap Map<String, Object> stringParamsMap);

    /**
     * Deletes through a GET whose record identifiers travel in the query map.
     */
    @GET("http://api.example:8000/dmscloud.service/adviceRecord/deleteAdviceRecordForApp")
    Call<String> adviceDeleteItem(@QueryMap Map<String, Object> stringParamsMap);

    // 备件查询
    @GET("http://api.example:8000/dmscloud.dlr/baseData/serviceBaseData/getCyreRiaBooks/{barCode}")
    Call<String> queryCyreRiaBookInfo(@Path("barCode") String barCode);

    /**
     * Uses the same URL as uploadPhoto but omits fileTypeDetail and timeStamp. The billId part is
     * filled from the parameter titles, and phoneUniqueNumber from phoneVersion1.
     */
    @Multipart
    @POST("http://api.example:8000/dmscloud.file/file/appsave/{typeId}")
    Call<String> uploadFile(
                             @Path("typeId") int typeId,
                             @Part MultipartBody.Part file, @Part("latitude") RequestBody latitude,
                             @Part("longitude") RequestBody longitude, @Part("phoneVersion") RequestBody phoneVersion,
                             @Part("phoneUniqueNumber") RequestBody phoneVersion1, @Part("osVersion") RequestBody osVersion,
                             @Part("billType") RequestBody billType,
                             @Part("billId") RequestBody titles, @Part("isDelete") RequestBody isDelete
    );

    // 静电释放视频的保存接口
    @Multipart
    @POST("http://api.example:8000/dmscloud.file/file/appsave/{typeId}")
    Call<String> upLiverFile(
                              @Path("typeId") int typeId,
                              @Part MultipartBody.Part file, @Part("latitude") RequestBody latitude,
                              @Part("billType") RequestBody billType,
                              @Part("billId") RequestBody billId,
                              @Part("phoneVersion") RequestBody phoneVersion,
                              @Part("longitude") RequestBody longitude, @Part("phoneUniqueNumber") RequestBody phoneModel,
                              @Part("osVersion") RequestBody osVersion, @Part("isDelete") RequestBody isDelete
    );

    /**
     * Posts a caller-encoded body to the activity-track endpoint.
     */
    @POST("http://api.example:8000/dmscloud.service/activity/serviceActivity/activityTrack/rejectRecord")
    Call<String> rejectRecord(@Body RequestBody params);

    /**
     * Looks the station up by vin, which is URL-encoded into the query string.
     */
    @GET("http://api.example:8000/dmscloud.service/order/service/getStationInfo")
    Call<String> getStationInfo(@Query("vin") String vin);

    // 保存iDCU信息
    @POST("http://api.example:8000/dmscloud.service/individual/bindRepair")
    Call<String> bindRepair(@Body RequestBody params);

    /**
     * Opens a conversation for a work order by roNo. The stop and status calls below take a
     * conversationId instead.
     */
    @GET("http://api.example:8000/dmscloud.service/individual/createConversation")
    Call<String> createConversation(@Query("roNo") String roNo);

    /**
     * Identified by conversationId, not by work-order number.
     */
    @GET("http://api.example:8000/dmscloud.service/individual/stopConversation")
    Call<String> stopConversation(@Query("conversationId") String conversationId);

    /**
     * Uses the same conversationId parameter as stopConversation and returns the status as raw
     * text.
     */
    @GET("http://api.example:8000/dmscloud.service/individual/getConversationStatus")
    Call<String> getConversationStatus(@Query("conversationId") String conversationId);

    /**
     * Counterpart of resumeVideo, keyed by the same roNo parameter.
     */
    @GET("http://api.example:8000/dmscloud.service/individual/pauseVideo")
    Call<String> pauseVideo(@Query("roNo") String roNo);

    // 暂停和恢复维修
    @GET("http://api.example:8000/dmscloud.service/individual/pauseRepair")
    Call<String> pauseRepair(@Query("roNo") String roNo);

    /**
     * Counterpart of pauseRepair, sent with the same roNo query.
     */
    @GET("http://api.example:8000/dmscloud.service/individual/resumeRepair")
    Call<String> resumeRepair(@Query("roNo") String roNo);

    /**
     * The Java parameter is named roNo, but the annotation sends it as roId, so the caller must
     * pass the order id.
     */
    @GET("http://api.example:8000/dmscloud.service/order/service/checkServiceActivityStatus")
    Call<String> checkServiceActivityStatus(@Query("roId") String roNo);

    // 获取用户信息的接口
    @GET("http://api.example:8000/dmscloud.service/mine/queryuserinfo")
    Call<String> mainMineBean(@QueryMap Map<String, Object> stringParamsMap);

    /**
     * Takes the code and its identifying fields in the map, following the same null rules as the
     * other query-map calls.
     */
    @GET("http://api.example:8000/dmscloud.service/shortMessage/CheckSmsVertifyCode/interAspect")
    Call<String> loginVerifyAuthcode(@QueryMap Map<String, Object> stringParamsMap);

    // 获取相应的工单保存之后的数据
    @GET("http://api.example:8000/dmscloud.service/order/service/queryServiceAssignOrderForAppById")
    Call<String> queryServiceAssignOrderById(@Query("roId") String roId);

    /**
     * Returns the worker's view of an order by roId, while queryServiceAssignOrderById returns the
     * assigned-order view.
     */
    @GET("http://api.example:8000/dmscloud.service/order/service/queryServiceWorkerOrderByIdForApp")
    Call<String> queryServiceWorkerOrderById(@Query("roId") String roId);

    /**
     * Goes through the maintenanceFund path, with its lookup values carried in the query map.
     */
    @GET("http://api.example:8000/dmscloud.service/order/maintenanceFund/queryMaintenanceFundApplyNoByVin")
    Call<String> searchFundList(@QueryMap Map<String, Object> stringParamsMap);

    // 服务写工单的数据
    // 派发的工单的信息
    @GET("http://api.example:8000/dmscloud.service/order/service/queryServiceAssignOrderForApp")
    Call<String> queryServiceAssignOrder(@QueryMap Map<String, Object> stringParamsMap);

    // 维修人员的工单
    @GET("http://api.example:8000/dmscloud.service/order/service/queryServiceWorkerOrderForApp")
    Call<String> queryServiceWorkerOrder(@QueryMap Map<String, Object> stringParamsMap);

    // 工单出发、到达、开始维修、完成维修
    @POST("http://api.example:8000/dmscloud.service/app-repair-order/start")
    Call<String> orderDepart(@Body RequestBody params);

    /**
     * Like orderDepart, it takes a body built entirely by the caller and targets its own
     * app-repair-order endpoint.
     */
    @POST("http://api.example:8000/dmscloud.service/app-repair-order/arrive")
    Call<String> orderArrive(@Body RequestBody params);

    /**
     * Uses the same body-passing pattern as orderArrive, on the startRepair endpoint.
     */
    @POST("http://api.example:8000/dmscloud.service/app-repair-order/startRepair")
    Call<String> orderStartRepair(@Body RequestBody params);

    /**
     * Uses the same pattern on the finish endpoint.
     */
    @POST("http://api.example:8000/dmscloud.service/app-repair-order/finish")
    Call<String> orderFinishRepair(@Body RequestBody params);

    // 获取当前执行维修工单，是否是客户关怀
    @GET("http://api.example:8000/dmscloud.service/order/service/stationIsCustomerCare")
    Call<String> stationIsCustomerCare(@Query("roId") String roId);

    /**
     * A separate endpoint from stationIsCustomerCare that takes the same roId query, so the two
     * calls can answer differently for one order.
     */
    @GET("http://api.example:8000/dmscloud.service/order/service/stationIsCustomerCare2")
    Call<String> stationIsCustomerCare2(@Query("roId") String roId);


    /**
     * Takes no parameters and returns the whole type list as text.
     */
    @GET("http://api.example:8000/dmscloud.service/adviceRelation/typelistAll")
    Call<String> queryAdviceRelateType();

    /**
     * RECORD_ID is sent exactly as written in the annotation, upper case included.
     */
    @GET("http://api.example:8000/dmscloud.service/adviceRecord/queryAdviceNoteListForApp")
    Call<String> queryAdviceNoteList(@Query("RECORD_ID") String RECORD_ID);

}
