/*
 * Declares the Retrofit endpoints for the service-station app as an interface whose methods only
 * build unexecuted Call objects; the caller executes or enqueues each one, for example with
 * BaseCallback from this package. Except for the two @Url methods, every annotation carries an
 * absolute URL, so the base URL of the Retrofit instance is never used for them. Most calls return
 * the raw response text as a String that the caller parses itself. A few return typed beans
 * through a converter, and downloads return ResponseBody. Request data goes in as query maps,
 * single query or path values, raw RequestBody payloads, map bodies or multipart parts.
 */
package app.network;

import com.welvivik.serverstation.modules.bean.EquipmentTrackBean;
import com.welvivik.serverstation.modules.bean.TrackBean;
import com.welvivik.serverstation.modules.bean.UploadPositionBundle;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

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

public interface ApiService {
    /**
     * Each map entry becomes one query parameter, and Retrofit rejects a null map or a null value
     * with IllegalArgumentException when it builds the request; the keys are chosen entirely by
     * the caller.
     */
    @GET("https://service-portal.example:1443/dmscloud.service/shortMessage/sendForgetPwdMessageByUserCode/interAspect")
    Call<String> sendForgetPwdMessageByUserCode(@QueryMap Map<String, Object> params);

    /**
     * A null searchType is left out of the URL, while pageNum and limit are primitives and are
     * always sent; queryNoticeForDashBoard2 hits the same path with an extra title parameter.
     */
    @GET("https://service-portal.example:1443/dmscloud.service/basedata/notice/queryNoticeForDashBord")
    Call<String> queryNoticeForDashBoard(@Query("pageNum") int pageNum, @Query("limit") int limit, @Query("searchType") String searchType);

    @GET("https://service-portal.example:1443/dmscloud.basedata/login/updateAppPushClientId")
    Call<String> updateAppPushClientId(@QueryMap Map<String, Object> params);

    /**
     * The RequestBody is sent as given, so the caller decides both the serialization and the
     * content type of the payload.
     */
    @PUT("https://service-portal.example:1443/dmscloud.basedata/basedata/users/changePasswordForApp/interAspect")
    Call<String> changePasswordForApp(@Body RequestBody body);

    @GET("https://service-portal.example:1443/dmscloud.service/mine/queryuserinfo")
    Call<String> queryUserInfo(@QueryMap Map<String, Object> params);

    @GET("https://service-portal.example:1443/dmscloud.basedata/messages/queryAllMessagesForApp")
    Call<String> queryAllMessagesForApp(@Query("pageNum") int pageNum);

    /**
     * The query string is fixed inside the annotation, so this call takes no arguments and always
     * sends the same parameter value.
     */
    @GET("https://service-portal.example:1443/dmscloud.basedata/login/getKnowledgePlat?hostname=service-portal.example")
    Call<String> getKnowledgePlat();

    @GET("https://service-portal.example:1443/dmscloud.service/app-repair-order/getAppPackageName")
    Call<String> getAppPackageName();

    @GET("https://service-portal.example:1443/dmscloud.service/basedata/repairManager/queryVinInfoByPage")
    Call<String> queryVinInfoByPage(@QueryMap Map<String, Object> params);

    @GET("https://service-portal.example:1443/dmscloud.service/VinMarry/vinMarrySureForApp")
    Call<String> vinMarrySure(@QueryMap Map<String, Object> params);

    /**
     * The RO_ID value is URL-encoded into the path, so a slash inside the id is escaped rather
     * than adding a segment; a null id makes Retrofit throw.
     */
    @GET("https://service-portal.example:1443/dmscloud.service/order/service/{RO_ID}/receptServiceOrder")
    Call<String> receptServiceOrder(@Path("RO_ID") String roId);

    @GET("https://service-portal.example:1443/dmscloud.service/order/service/checkServiceActivityStatus")
    Call<String> checkServiceActivityStatus(@Query("roId") String roId);

    @GET("https://service-portal.example:1443/dmscloud.service/shortMessage/CheckSmsVertifyCode/interAspect")
    Call<String> checkSmsVerifyCode(@QueryMap Map<String, Object> params);

    /**
     * Authorization and Timestamp are sent as plain query parameters, so they appear in the
     * request URL; getVideos takes the same three values.
     */
    @GET("https://service-portal.example:1443/dmscloud.service/individual/getImages")
    Call<String> getImages(@Query("roNo") String roNo, @Query("Authorization") String authorization, @Query("Timestamp") String timestamp);

    /**
     * Shares its path with queryMarryUnSureList; when marryId is null the parameter is omitted and
     * the two requests become identical.
     */
    @GET("https://service-portal.example:1443/dmscloud.service/VinMarry/queryMarryUnSureListForApp")
    Call<String> queryMarryUnSureById(@Query("MARRY_ID") String marryId);

    @GET("https://service-portal.example:1443/dmscloud.service/individual/getEquipments")
    Call<String> getEquipments(@Query("roNo") String roNo);

    @GET("https://service-portal.example:1443/dmscloud.service/individual/stopConversation")
    Call<String> stopConversation(@Query("conversationId") String conversationId);

    @GET("https://service-portal.example:1443/dmscloud.basedata/basedata/authorization/checkOldPwd/aes")
    Call<String> checkOldPwd(@QueryMap Map<String, Object> params);

    @GET("https://service-portal.example:1443/dmscloud.service/individual/pauseRepair")
    Call<String> pauseRepair(@Query("roNo") String roNo);

    @GET("https://service-portal.example:1443/dmscloud.service/individual/resumeVideo")
    Call<String> resumeVideo(@Query("roNo") String roNo);

    /**
     * This check and the self-dealer variant below are separate endpoints that take the same vin
     * parameter.
     */
    @GET("https://service-portal.example:1443/dmscloud.service/order/service/checkVehicleIsCanCreateByDealer")
    Call<String> checkVehicleCanCreateByDealer(@Query("vin") String vin);

    @GET("https://service-portal.example:1443/dmscloud.service/order/service/checkVehicleIsCanCreateBySelfDealer")
    Call<String> checkVehicleCanCreateBySelfDealer(@Query("vin") String vin);

    @GET("https://service-portal.example:1443/dmscloud.service/basedata/repairManager/queryBaseVehicle")
    Call<String> queryBaseVehicle(@QueryMap Map<String, Object> params);

    @GET("https://service-portal.example:1443/dmscloud.service/order/service/searchSvrCarList")
    Call<String> searchSvrCarList();

    @GET("https://service-portal.example:1443/dmscloud.basedata/basedata/users/validateUserInfo/interAspect")
    Call<String> validateUserInfo(@QueryMap Map<String, Object> params);

    @GET("https://service-portal.example:1443/dmscloud.service/individual/needBind")
    Call<String> needBind(@Query("roNo") String roNo);

    @GET("https://service-portal.example:1443/dmscloud.service/VinMarry/queryMarryUnSureListForApp")
    Call<String> queryMarryUnSureList();

    @GET("https://service-portal.example:1443/dmscloud.service/order/service/queryServiceAssignOrderForApp")
    Call<String> queryServiceAssignOrderForApp(@QueryMap Map<String, Object> params);

    @GET("https://service-portal.example:1443/dmscloud.service/individual/checkScanEquipment")
    Call<String> checkScanEquipment(@Query("equipmentNo") String equipmentNo);

    @GET("https://service-portal.example:1443/dmscloud.service/individual/pauseVideo")
    Call<String> pauseVideo(@Query("roNo") String roNo);

    @GET("https://service-portal.example:1443/dmscloud.service/basedata/notice/queryNoticeForDashBord")
    Call<String> queryNoticeForDashBoard2(@Query("pageNum") int pageNum, @Query("limit") int limit, @Query("searchType") String searchType, @Query("title") String title);

    @GET("https://service-portal.example:1443/dmscloud.service/individual/getUrlToken")
    Call<String> getUrlToken();

    @PUT("https://service-portal.example:1443/dmscloud.service/mine/updateuserinfo")
    Call<String> updateuserinfo(@Body RequestBody body);

    @GET("https://service-portal.example:1443/dmscloud.basedata/commonDatas")
    Call<String> getCommonDatas();

    @GET("https://service-portal.example:1443/dmscloud.service/order/maintenanceFund/queryMaintenanceFundApplyNoByVin")
    Call<String> queryMaintenanceFundApplyNoByVin(@QueryMap Map<String, Object> params);

    @GET("https://service-portal.example:1443/dmscloud.service/shortMessage/sendForgetPwdMessage/interAspect")
    Call<String> sendForgetPwdMessage(@QueryMap Map<String, Object> params);

    @GET("https://service-portal.example:1443/dmscloud.service/activity/serviceActivity/searchServiceActivity")
    Call<String> searchServiceActivity(@QueryMap Map<String, Object> params);

    @GET("https://service-portal.example:1443/dmscloud.service/order/service/queryServiceAssignOrderForAppById")
    Call<String> queryServiceAssignOrderForAppById(@Query("roId") String roId);

    /**
     * isRead is a primitive, so it is always present in the query and cannot be left out the way a
     * null String can.
     */
    @GET("https://service-portal.example:1443/dmscloud.basedata/messages/queryAllMessagesNums")
    Call<String> queryAllMessagesNums(@Query("isRead") int isRead);

    @GET("https://service-portal.example:1443/dmscloud.basedata/login/code")
    Call<String> getCode();

    @POST("https://service-portal.example:1443/dmscloud.service/individual/bindRepair")
    Call<String> bindRepair(@Body RequestBody body);

    /**
     * Posts to the start path, while startRepair further down posts to a different startRepair
     * path; the two names do not map to the same endpoint.
     */
    @POST("https://service-portal.example:1443/dmscloud.service/app-repair-order/start")
    Call<String> startRepair1(@Body RequestBody body);

    @POST("https://service-portal.example:1443/dmscloud.service/app-repair-order/finish")
    Call<String> finishRepair(@Body RequestBody body);

    /**
     * The bar code is URL-encoded into the last path segment.
     */
    @GET("https://service-portal.example:1443/dmscloud.dlr/baseData/serviceBaseData/getCyreRiaBooks/{barCode}")
    Call<String> getCyreRiaBooks(@Path("barCode") String barCode);

    @GET
    @Streaming
    Call<ResponseBody> downloadFileTest(@Url String url);

    @POST("https://service-portal.example:1443/dmscloud.service/app-repair-order/arrive")
    Call<String> arriveRepairOrder(@Body RequestBody body);

    /**
     * Goes to a separate host over plain HTTP and is converted into a TrackBean; the map body is
     * serialized by the converter rather than sent raw.
     */
    @POST("http://203.0.113.10:8084/api/partner/servicestation/queryWorkOrderPoints")
    Call<TrackBean> queryWorkOrderPoints(@Body Map<String, String> params);

    @GET("https://service-portal.example:1443/dmscloud.dlr/order/service/searchActivityList")
    Call<String> searchActivityList(@QueryMap Map<String, Object> params);

    @GET("https://service-portal.example:1443/dmscloud.service/order/service/checkVehicleIsSecondCar")
    Call<String> checkVehicleIsSecondCar(@Query("vin") String vin, @Query("ro_type") String roType);

    @POST("https://service-portal.example:1443/dmscloud.service/activity/serviceActivity/activityTrack/rejectRecord")
    Call<String> rejectRecord(@Body RequestBody body);

    @GET("https://service-portal.example:1443/dmscloud.service/individual/getConversationStatus")
    Call<String> getConversationStatus(@Query("conversationId") String conversationId);

    @GET("https://service-portal.example:1443/dmscloud.service/individual/createConversation")
    Call<String> createConversation(@Query("roNo") String roNo);

    @POST("https://service-portal.example:1443/dmscloud.service/order/service/addServiceOrderSaveForApp")
    Call<String> addServiceOrderSaveForApp(@Body RequestBody body);

    @GET("https://service-portal.example:1443/dmscloud.service/order/service/queryServiceWorkerOrderForApp")
    Call<String> queryServiceWorkerOrderForApp(@QueryMap Map<String, Object> params);

    @GET("https://service-portal.example:1443/dmscloud.service/individual/getValidEquipmentByDealerCode")
    Call<String> getValidEquipmentByDealerCode();

    @GET("https://service-portal.example:1443/dmscloud.service/order/service/getStationInfo")
    Call<String> getStationInfo(@Query("vin") String vin);

    @POST("https://service-portal.example:1443/dmscloud.service/order/service/addFollowOrderSave")
    Call<String> addFollowOrderSave(@Body RequestBody body);

    /**
     * Uses the same host as queryWorkOrderPoints but takes a raw RequestBody, so the caller
     * prepares the payload; the reply is converted into an UploadPositionBundle.
     */
    @POST("http://203.0.113.10:8084/api/partner/servicestation/uploadRescuePoint")
    Call<UploadPositionBundle> uploadRescuePoint(@Body RequestBody body);

    @GET("https://service-portal.example:1443/dmscloud.service//ReturnOrderApp/queryReturnOrderListByFwzApp")
    Call<String> queryReturnOrderListByFwzApp(@QueryMap Map<String, Object> params);

    @POST("https://service-portal.example:1443/dmscloud.service/ReturnOrderApp/updateStatusApp")
    Call<String> updateStatusApp(@Body RequestBody body);

    /**
     * Returns a typed EquipmentTrackBean instead of raw text, so a converter able to build that
     * class must be registered on the Retrofit instance.
     */
    @GET("https://service-portal.example:1443/dmscloud.service/individual/getLocationForBMap")
    Call<EquipmentTrackBean> getLocationForBMap(@Query("roNo") String roNo);

    /**
     * This is the startRepair path, distinct from the start path used by startRepair1.
     */
    @POST("https://service-portal.example:1443/dmscloud.service/app-repair-order/startRepair")
    Call<String> startRepair(@Body RequestBody body);

    @GET("https://service-portal.example:1443/dmscloud.service/order/service/stationIsCustomerCare")
    Call<String> stationIsCustomerCare();

    /**
     * The parameter type is HashMap rather than Map, so callers must pass a HashMap; the converter
     * decides the body's format and content type.
     */
    @POST("https://service-portal.example:1443/dmscloud.basedata/login/interface/privacyProtocolVerification")
    Call<String> privacyProtocolVerification(@Body HashMap<String, Object> params);

    /**
     * Login body is a HashMap serialized by the converter, like privacyProtocolVerification.
     */
    @POST("https://service-portal.example:1443/dmscloud.basedata/login/appLogin")
    Call<String> appLogin(@Body HashMap<String, Object> params);

    @GET("https://service-portal.example:1443/dmscloud.service/individual/resumeRepair")
    Call<String> resumeRepair(@Query("roNo") String roNo);

    @GET("https://service-portal.example:1443/dmscloud.service/order/service/rejectServiceOrder")
    Call<String> rejectServiceOrder(@QueryMap Map<String, Object> params);

    @GET("https://service-portal.example:1443/dmscloud.service/order/service/queryVehicleFaultData/{vin}")
    Call<String> queryVehicleFaultData(@Path("vin") String vin);

    @GET("https://service-portal.example:1443/dmscloud.service/order/service/getVinInfo/{vin}")
    Call<String> getVinInfo(@Path("vin") String vin);

    /**
     * billType and billId together address one bill's files; deleteImages uses the same two-part
     * path shape, and getAllFiles is keyed by billId alone.
     */
    @GET("https://service-portal.example:1443/dmscloud.file/file/billFiles/{billType}/{billId}")
    Call<String> billFiles(@Path("billType") int billType, @Path("billId") String billId);

    @GET("https://service-portal.example:1443/dmscloud.service/order/service/getRepairGuidePicInfo")
    Call<String> getRepairGuidePicInfo(@Query("SPN") String spn, @Query("FMI") String fmi, @Query("ENGINE_NO") String engineNo);

    @POST("https://service-portal.example:1443/dmscloud.file/file/deleteImages/{billType}/{billId}")
    Call<String> deleteImages(@Path("billType") int billType, @Path("billId") String billId);

    @GET("https://service-portal.example:1443/dmscloud.basedata/login/findAppVersion")
    Call<String> findAppVersion(@Query("type") int type);

    @GET("https://service-portal.example:1443/dmscloud.service/order/service/queryServiceWorkerOrderByIdForApp")
    Call<String> queryServiceWorkerOrderByIdForApp(@Query("roId") String roId);

    @GET("https://service-portal.example:1443/dmscloud.service/individual/getVideos")
    Call<String> getVideos(@Query("roNo") String roNo, @Query("Authorization") String authorization, @Query("Timestamp") String timestamp);

    /**
     * The removeServiceBind calls from here on take only query maps; their order of use is left to
     * the callers.
     */
    @GET("https://service-portal.example:1443/dmscloud.service/removeServiceBind/unBindServiceInfo/interAspect")
    Call<String> unBindServiceInfo(@QueryMap Map<String, Object> params);

    @GET("https://service-portal.example:1443/dmscloud.service/removeServiceBind/SendSmsVCodeForQPRemove/interAspect")
    Call<String> SendSmsVCodeForQPRemove(@QueryMap Map<String, Object> params);

    @GET("https://service-portal.example:1443/dmscloud.service/removeServiceBind/CheckVertifyCodeInfo/interAspect")
    Call<String> CheckVertifyCodeInfo(@QueryMap Map<String, Object> params);

    @GET("https://service-portal.example:1443/dmscloud.service/removeServiceBind/validateUserInfo/interAspect")
    Call<String> validateRemoveBindUserInfo(@QueryMap Map<String, Object> params);

    @GET("https://service-portal.example:1443/dmscloud.service/removeServiceBind/queryuserinfo/interAspect")
    Call<String> queryuserinfo(@QueryMap Map<String, Object> params);

    /**
     * All three upload methods post to the same appsave path. Here the request also includes the
     * fileTypeDetail and timeStamp parts. The unnamed MultipartBody.Part must carry its own
     * form-data name, for example one built with MultipartBody.Part.createFormData, while each
     * named RequestBody becomes a form field of that name.
     */
    @Multipart
    @POST("https://service-portal.example:1443/dmscloud.file/file/appsave/{typeId}")
    Call<String> uploadFile(@Path("typeId") int typeId, @Part MultipartBody.Part part, @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude, @Part("phoneVersion") RequestBody phoneVersion, @Part("phoneUniqueNumber") RequestBody phoneUniqueNumber, @Part("osVersion") RequestBody osVersion, @Part("billType") RequestBody billType, @Part("billId") RequestBody billId, @Part("fileTypeDetail") RequestBody fileTypeDetail, @Part("isDelete") RequestBody isDelete, @Part("timeStamp") RequestBody timeStamp);

    /**
     * Sends the same fields as uploadFile minus fileTypeDetail and timeStamp.
     */
    @Multipart
    @POST("https://service-portal.example:1443/dmscloud.file/file/appsave/{typeId}")
    Call<String> uploadFileDetail(@Path("typeId") int typeId, @Part MultipartBody.Part part, @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude, @Part("phoneVersion") RequestBody phoneVersion, @Part("phoneUniqueNumber") RequestBody phoneUniqueNumber, @Part("osVersion") RequestBody osVersion, @Part("billType") RequestBody billType, @Part("billId") RequestBody billId, @Part("isDelete") RequestBody isDelete);

    /**
     * Sends the same set of parts as uploadFileDetail, but the parameters are in a different
     * order, and Retrofit writes the multipart parts in parameter order.
     */
    @Multipart
    @POST("https://service-portal.example:1443/dmscloud.file/file/appsave/{typeId}")
    Call<String> uploadFile2(@Path("typeId") int typeId, @Part MultipartBody.Part part, @Part("latitude") RequestBody latitude, @Part("billType") RequestBody billType, @Part("billId") RequestBody billId, @Part("phoneVersion") RequestBody phoneVersion, @Part("longitude") RequestBody longitude, @Part("phoneUniqueNumber") RequestBody phoneUniqueNumber, @Part("osVersion") RequestBody osVersion, @Part("isDelete") RequestBody isDelete);

    @GET("https://service-portal.example:1443/dmscloud.file/file/getAllFiles/{billId}")
    Call<String> getAllFiles(@Path("billId") String billId);

    @GET
    Call<String> downloadFile(@Url String url);

    @GET("https://service-portal.example:1443/dmscloud.basedata/dicts/{type}")
    Call<String> cdeDicsType(@Path("type") int type);

    /**
     * notIn goes out as one query value, so any list has to be joined by the caller beforehand.
     */
    @GET("https://service-portal.example:1443/dmscloud.service/order/service/searchRepairUserList")
    Call<String> searchRepairUserList(@Query("notIn") String notIn);

    /**
     * The upper-case names VIN and PART_CODE are the literal parameter names sent to the server.
     */
    @GET("https://service-portal.example:1443/dmscloud.service/basedata/repairManager/queryVinInfo")
    Call<String> queryVinInfo(@Query("VIN") String vin, @Query("PART_CODE") String partCode);
}
