/*
 * Wraps the repair-order web API in static helpers. Each helper builds one Retrofit Call from
 * ApiClient.getApiService() and enqueues it with the caller's HttpCallback, so it returns at once
 * and the String response arrives later through that callback. Query methods pass their map or
 * identifier straight to the service. Methods taking a JSON string first wrap it in a RequestBody
 * typed application/json; charset=utf-8, and the upload methods forward multipart parts the caller
 * has already built. The class holds no state and enforces no order between calls, so any
 * sequencing of depart, arrive, start and finish rests with the callers.
 */
package com.welvivik.serverstation.modules.repair.model;

import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import app.network.ApiClient;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class RepairRepository {

  /**
   * 维修作业列表查询
   *
   * @param map
   */
  public static void queryServiceAssignOrder(Map<String, Object> map,
                                             HttpCallback<String> callback) {
    // The map goes to the API service unchanged; nothing here adds, checks or copies its entries,
    // so the caller must supply every query key.
    Call<String> call = ApiClient.getApiService().queryServiceAssignOrder(map);
    // enqueue runs the request asynchronously and does not block. A Retrofit Call can only be
    // executed once, which is why every invocation of these helpers builds a fresh Call.
    call.enqueue(callback);
  }

  /**
   * 维修作业订单详情信息查询
   * @param roId
   * @param callback
   */
  public static void queryServiceAssignOrderById(String roId, HttpCallback<String> callback) {
    Call<String> call = ApiClient.getApiService().queryServiceAssignOrderById(roId);
    call.enqueue(callback);
  }

  /**
   * 从服务站出发
   *
   * @param json
   */
  public static void orderDepart(String json, HttpCallback<String> callback) {
    // The raw JSON string is not parsed or validated here. OkHttp encodes it as UTF-8 per the
    // media type and sends it as the request body.
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    Call<String> call = ApiClient.getApiService().orderDepart(requestBody);
    call.enqueue(callback);
  }

  /**
   * 到达车辆故障点
   *
   * @param json
   */
  public static void orderArrive(String json, HttpCallback<String> callback) {
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    Call<String> call = ApiClient.getApiService().orderArrive(requestBody);
    call.enqueue(callback);
  }

  /**
   * 开始维修
   *
   * @param json
   */
  public static void orderStartRepair(String json, HttpCallback<String> callback) {
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    Call<String> call = ApiClient.getApiService().orderStartRepair(requestBody);
    call.enqueue(callback);
  }

  /**
   * 结束维修
   *
   * @param json
   */
  public static void orderFinishRepair(String json, HttpCallback<String> callback) {
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    Call<String> call = ApiClient.getApiService().orderFinishRepair(requestBody);
    call.enqueue(callback);
  }

  /**
   * 上传文档
   *
   * @param dmsFileTypeDetail
   * @param file
   * @param curPositionLat
   * @param curPositionLon
   * @param phoneVersion
   * @param phoneUniqueNumber
   * @param systemVersion
   * @param billType
   * @param billId
   * @param isDelete
   * @param callback
   */
  public static void uploadFile(int dmsFileTypeDetail,
                                MultipartBody.Part file,
                                RequestBody curPositionLat,
                                RequestBody curPositionLon,
                                RequestBody phoneVersion,
                                RequestBody phoneUniqueNumber,
                                RequestBody systemVersion,
                                RequestBody billType,
                                RequestBody billId,
                                RequestBody isDelete,
                                HttpCallback<String> callback) {
    // The parts are forwarded in exactly this order. The caller must have built each RequestBody
    // and the file part, including its form name and media type, before calling.
    Call<String> call = ApiClient.getApiService().uploadFile(dmsFileTypeDetail, file, curPositionLat, curPositionLon, phoneVersion, phoneUniqueNumber, systemVersion, billType, billId, isDelete);
    call.enqueue(callback);
  }


  /**
   * 上传图片
   *
   * @param dmsFileTypeDetail
   * @param file
   * @param curPositionLat
   * @param curPositionLon
   * @param phoneVersion
   * @param phoneUniqueNumber
   * @param systemVersion
   * @param billType
   * @param billId
   * @param fileTypeDetail
   * @param isDelete
   * @param timeStamp
   * @param callback
   */
  public static void uploadPhoto(int dmsFileTypeDetail,
                                 MultipartBody.Part file,
                                 RequestBody curPositionLat,
                                 RequestBody curPositionLon,
                                 RequestBody phoneVersion,
                                 RequestBody phoneUniqueNumber,
                                 RequestBody systemVersion,
                                 RequestBody billType,
                                 RequestBody billId,
                                 RequestBody fileTypeDetail,
                                 RequestBody isDelete,
                                 RequestBody timeStamp,
                                 HttpCallback<String> callback) {
    // Same forwarding as uploadFile, plus the fileTypeDetail and timeStamp parts, which sit
    // between billId and isDelete in the service signature.
    Call<String> call = ApiClient.getApiService().uploadPhoto(dmsFileTypeDetail, file, curPositionLat, curPositionLon, phoneVersion, phoneUniqueNumber, systemVersion, billType, billId, fileTypeDetail, isDelete, timeStamp);
    call.enqueue(callback);
  }

  /**
   * 管家服务复核的接口
   *
   * @param roNo
   * @param callback
   */
  public static void stationIsCustomerCare(String roNo, HttpCallback<String> callback) {
    // Only roNo is sent. stationIsCustomerCare2 below takes the same argument but targets a
    // separate service method, so callers choose the endpoint by which helper they call.
    Call<String> call = ApiClient.getApiService().stationIsCustomerCare(roNo);
    call.enqueue(callback);
  }

  /**
   * 管家服务复核的接口2
   *
   * @param roNo
   * @param callback
   */
  public static void stationIsCustomerCare2(String roNo, HttpCallback<String> callback) {
    Call<String> call = ApiClient.getApiService().stationIsCustomerCare2(roNo);
    call.enqueue(callback);
  }

  /**
   * 删除文件
   *
   * @param billType 文档类型
   * @param billNo   关联单据编码
   */
  public static void deleteFile(int billType, String billNo, HttpCallback<String> callback) {
    // billType is passed as a plain int, alongside the billNo string; no range or emptiness check
    // is made here.
    Call<String> call = ApiClient.getApiService().deleteFile(billType, billNo);
    call.enqueue(callback);
  }

  /**
   * 解绑设备-->绑定页拉取属于服务站的数据,获取已审核及有效的设备清单
   *
   * @param callback
   */
  public static void getValidEquipmentByDealerCode(HttpCallback<String> callback) {
    // Takes no arguments; whatever identifies the station must come from the service layer, not
    // from this call.
    Call<String> call = ApiClient.getApiService().getValidEquipmentByDealerCode();
    call.enqueue(callback);
  }

  /**
   * 获取该订单的已绑定的设备
   *
   * @param roNo
   * @param callback
   */
  public static void getEquipments(String roNo, HttpCallback<String> callback) {
    Call<String> call = ApiClient.getApiService().getEquipments(roNo);
    call.enqueue(callback);
  }

  /**
   * 绑定设备的接口
   * @param json
   * @param callback
   */
  public static void bindRepair(String json, HttpCallback<String> callback) {
    // Uses the same JSON wrapping as the order* methods; the binding payload is built entirely by
    // the caller.
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    Call<String> call = ApiClient.getApiService().bindRepair(requestBody);
    call.enqueue(callback);
  }

  /**
   *判断是否解绑过设备
   * @param callback
   */
  public static void needBind(String  roNo, HttpCallback<String> callback) {
    Call<String> call = ApiClient.getApiService().needBind(roNo);
    call.enqueue(callback);
  }

  /**
   * 服务站暂停所有录屏
   * @param roNo
   * @param callback
   */
  public static void pauseVideo(String roNo, HttpCallback<String> callback) {
    // pauseVideo and resumeVideo form a pair keyed only by roNo. Nothing here tracks whether a
    // pause is outstanding, so calling either twice just sends two requests.
    Call<String> call = ApiClient.getApiService().pauseVideo(roNo);
    call.enqueue(callback);
  }

  /**
   *  服务站恢复所有录屏
   * @param roNo
   * @param callback
   */
  public static void resumeVideo(String roNo, HttpCallback<String> callback) {
    Call<String> call = ApiClient.getApiService().resumeVideo(roNo);
    call.enqueue(callback);
  }
  /**
   * 服务站暂停维修
   * @param roNo
   * @param callback
   */
  public static void pauseRepair(String roNo, HttpCallback<String> callback) {
    // pauseRepair and resumeRepair likewise hold no local pause state; each call is an independent
    // request for the given roNo.
    Call<String> call = ApiClient.getApiService().pauseRepair(roNo);
    call.enqueue(callback);
  }

  /**
   *  服务站恢复维修
   * @param roNo
   * @param callback
   */
  public static void resumeRepair(String roNo, HttpCallback<String> callback) {
    Call<String> call = ApiClient.getApiService().resumeRepair(roNo);
    call.enqueue(callback);
  }


  /**
   * 扫码查询设备信息接口
   * @param no
   * @param callback
   */
  public static void checkScanEquipment(String no, HttpCallback<String> callback) {
    Call<String> call = ApiClient.getApiService().checkScanEquipment(no);
    call.enqueue(callback);
  }


  /**
   * 创建会话
   *
   * @param callback
   * @param orderCode 订单编号
   */
  public static void createConversation(HttpCallback<String> callback, String orderCode) {
    // Unlike most helpers, the conversation methods take the callback first and the identifier
    // second, so argument order differs at call sites.
    Call<String> call = ApiClient.getApiService().createConversation(orderCode);
    call.enqueue(callback);
  }


  /**
   * @param callback
   * @param conversationId 会话实例id
   */
  public static void stopConversation(HttpCallback<String> callback, String conversationId) {
    // conversationId is the instance id returned for a created conversation; it is passed through
    // without checks.
    Call<String> call = ApiClient.getApiService().stopConversation(conversationId);
    call.enqueue(callback);
  }


  /**
   * 查询会话状态
   *
   * @param callback
   * @param conversationId 会话实例id
   */
  public static void getConversationStatus(HttpCallback<String> callback, String conversationId) {
    Call<String> call = ApiClient.getApiService().getConversationStatus(conversationId);
    call.enqueue(callback);
  }

  /**
   * 查询是否是委托单
   * @param serviceAssignId
   * @param callback
   */
  public static void isWeiCai(String serviceAssignId,HttpCallback<String> callback) {
    Call<String> call = ApiClient.getApiService().isWeiCai(serviceAssignId);
    call.enqueue(callback);
  }

  /**
   * 委托单联系人电话、姓名查询
   * @param callback
   */
  public static void getWeiCaiNameAndPhone(HttpCallback<String> callback) {
    Call<String> call = ApiClient.getApiService().getWeiCaiNameAndPhone();
    call.enqueue(callback);
  }

  /**
   * 委托单联系人电话、姓名编辑确认按钮
   * @param json
   * @param callback
   */
  public static void WeiCaiNameAndPhoneConfirm(String json,HttpCallback<String> callback) {
    // Same JSON wrapping as the other body-carrying methods; the confirmed name and phone travel
    // inside the caller's JSON.
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    Call<String> call = ApiClient.getApiService().WeiCaiNameAndPhoneConfirm(requestBody);
    call.enqueue(callback);
  }
}
