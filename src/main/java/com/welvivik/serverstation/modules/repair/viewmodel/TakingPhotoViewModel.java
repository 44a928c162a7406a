/*
 * Backs the photo-taking screen of a repair order. It holds the order detail, current location and
 * current picture type, and sends depart, arrive and finish reports built from them. It also
 * uploads photos, fetches the order's photo list and a customer-care flag, and stores the gap
 * between a server clock and the device clock. Results reach the screen only through
 * MutableLiveData fields that their getters create lazily, while the network callbacks write those
 * fields directly, so each getter must run before the matching request returns.
 */
package com.welvivik.serverstation.modules.repair.viewmodel;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.logging.Logger2;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.ArriveRequestBean;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.bean.DepartRequestBean;
import com.welvivik.serverstation.modules.bean.FinishRepairRequestBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.bean.RepairResponseBean;
import com.welvivik.serverstation.modules.bean.UploadedPicBean;
import com.welvivik.serverstation.modules.location.UploadPointsUtil;
import com.welvivik.serverstation.modules.ordersearch.model.SearchRepository;
import com.welvivik.serverstation.modules.repair.adapter.TakingPhotoAdapter;
import com.welvivik.serverstation.modules.repair.model.RepairRepository;
import app.common.DeviceInfo;
import app.common.PhotoLogger;
import com.welvivik.serverstation.utils.SharedPrefrenceUtils;
import com.welvivik.serverstation.utils.ThreadPoolUtils;
import com.welvivik.serverstation.utils.ToastUtils;
import com.welvivik.serverstation.framework.base.ServerErrorCode;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Lives in a ViewModel scope, so the order detail, location and picture type held here survive
 * configuration changes of the owning screen.
 */
public class TakingPhotoViewModel extends ViewModel {

    /**
     * Picture-group ids; whichever one currentPicType holds is sent as picGroupId in every report
     * request.
     */
    public static final int TAKING_PIC_TYPE_DEPART = 9001;
    public static final int TAKING_PIC_TYPE_ARRIVE = 9002;
    public static final int TAKING_PIC_TYPE_REPAIR_BEGIN = 9003;

    /**
     * Values posted to mFailedObserver: ORDER_FAIL_CODE for depart, arrive, finish and
     * customer-care transport failures, ORDER_PIC_FAIL_CODE when the photo list cannot be fetched
     * or parsed.
     */
    public static final int ORDER_FAIL_CODE = 90000; //失败code
    public static final int ORDER_PIC_FAIL_CODE = 90010; //图片列表获取失败code

    private static final String TAG = TakingPhotoViewModel.class.getName();

    public static final String TAKING_PIC_TYPE_KEY = "type";
    public static final String TAKING_PIC_ORDER_DETAILS_KEY = "repair_order_details";

    /**
     * Must hold a value before orderDepart, orderArrive, orderFinishRepair or uploadPic runs,
     * since each reads getValue() and dereferences it without a check.
     */
    private MutableLiveData<RepairOrderDetailBean> mOrderDetail; //服务单详情
    private MutableLiveData<RepairResponseBean> mDepartObserver; //出发(上报)服务请求成功观察
    private MutableLiveData<RepairResponseBean> mArriveObserver; //到达(上报)服务请求成功观察
    private MutableLiveData<RepairResponseBean> mfinishRepairObserver; //完全维修(上报)请求成功观察
    /**
     * Shared by every request, so an observer learns only the code, not which of the requests with
     * that code failed.
     */
    private MutableLiveData<Integer> mFailedObserver; //任一服务请求失败观察
    private MutableLiveData<Boolean> mCustomerCareObserver; //是否有客户关怀观察

    /**
     * Filled only by getAllPic, which uploadPic also triggers after each upload attempt.
     */
    private MutableLiveData<List<UploadedPicBean>> mPicList; //图片列表观察

    /**
     * Only stored and returned here; nothing in this class calls into the adapter.
     */
    private TakingPhotoAdapter currentPicAdapter = null;

    /**
     * Caption lists per photo group. The getters hand out these same array instances, so a caller
     * that writes into one changes it for every later caller.
     */
    private final String[] departPicNames = {"*服务车、技师和服务站合照", "*服务站照片", "*服务车里程表"};
    private final String[] arrivePicNames = {"*服务车、技师和故障车合照", "*服务车里程表"};


    private final String[] mainInfoPicNames = {"*整车45度照片", "*车架号", "*里程表", "*车辆铭牌照片"};
    private final String[] customerCareMealPicNames = {"客户关怀餐补照片"};
    private final String[] drivingMaintenancePicNames = {"客户签字的培训单", "培训过程中的驾驶员合影"};

    /**
     * Set by the screen before a report is sent and copied into picGroupId; expected to be one of
     * the TAKING_PIC_TYPE_ constants.
     */
    private int currentPicType; //当前的图片类型：出发、到达、还是维修开始
    private int currentPosition; //当前的图片序号

    /**
     * Stays at -1 until the setters run; orderDepart and orderArrive send whatever value is held,
     * without checking it.
     */
    private double longitude = -1f; //经度
    private double latitude = -1f; //纬度

    /**
     * One Gson instance serves all request bodies and response parsing in this class.
     */
    private final Gson gson = new Gson();

    public TakingPhotoViewModel() {
    }


    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Created on first call. The callbacks below call setValue on the field itself, so this getter
     * and its siblings have to run before a result arrives, or the callback meets a null field.
     */
    public MutableLiveData<RepairOrderDetailBean> getmOrderDetail() {
        if (mOrderDetail == null) {
            mOrderDetail = new MutableLiveData<>();
        }
        return mOrderDetail;
    }

    public MutableLiveData<RepairResponseBean> getmDepartObserver() {
        if (mDepartObserver == null) {
            mDepartObserver = new MutableLiveData<>();
        }
        return mDepartObserver;
    }

    public MutableLiveData<RepairResponseBean> getmArriveObserver() {
        if (mArriveObserver == null) {
            mArriveObserver = new MutableLiveData<>();
        }
        return mArriveObserver;
    }

    public MutableLiveData<RepairResponseBean> getMfinishRepairObserver() {
        if (mfinishRepairObserver == null) {
            mfinishRepairObserver = new MutableLiveData<>();
        }
        return mfinishRepairObserver;
    }

    public MutableLiveData<Integer> getmFailedObserver() {
        if (mFailedObserver == null) {
            mFailedObserver = new MutableLiveData<>();
        }
        return mFailedObserver;
    }

    public MutableLiveData<Boolean> getmCustomerCareObserver() {
        if (mCustomerCareObserver == null) {
            mCustomerCareObserver = new MutableLiveData<>();
        }
        return mCustomerCareObserver;
    }

    public MutableLiveData<List<UploadedPicBean>> getmPicList() {
        if (mPicList == null) {
            mPicList = new MutableLiveData<>();
        }
        return mPicList;
    }

    public TakingPhotoAdapter getCurrentPicAdapter() {
        return currentPicAdapter;
    }

    public void setCurrentPicAdapter(TakingPhotoAdapter currentPicAdapter) {
        this.currentPicAdapter = currentPicAdapter;
    }

    public String[] getDepartPicNames() {
        return departPicNames;
    }

    public String[] getArrivePicNames() {
        return arrivePicNames;
    }

    public String[] getMainInfoPicNames() {
        return mainInfoPicNames;
    }

    public String[] getCustomerCareMealPicNames() {
        return customerCareMealPicNames;
    }

    public String[] getDrivingMaintenancePicNames() {
        return drivingMaintenancePicNames;
    }


    public int getCurrentPicType() {
        return currentPicType;
    }

    public void setCurrentPicType(int currentPicType) {
        this.currentPicType = currentPicType;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * 从服务器获取当前服务单的所有照片
     *
     * @param billId 服务单roId
     */
    public void getAllPic(String billId) {
        // An empty response body is ignored, so neither the list nor the failure observer fires in
        // that case.
        SearchRepository.getAllFile(billId, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                if (!TextUtils.isEmpty(response)) {
                    Logger2.debug(TAG, "getAllFile onSuccess!");
                    try {
                        // The TypeToken keeps the List element type that erasure would drop, so
                        // Gson builds UploadedPicBean items instead of generic maps.
                        List<UploadedPicBean> uploadedPicBeanList = gson.fromJson(response, new TypeToken<List<UploadedPicBean>>() {
                        }.getType());
                        mPicList.setValue(uploadedPicBeanList);
                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        //获取失败图片列表
                        mFailedObserver.setValue(ORDER_PIC_FAIL_CODE);
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                Logger2.error(TAG, "JsonSyntaxException: " + t.toString());
                //获取失败图片列表
                mFailedObserver.setValue(ORDER_PIC_FAIL_CODE);
            }
        });
    }


    /**
     * 出发(上报)
     *
     * @param uniqueId 唯一标识
     */
    public void orderDepart(String uniqueId) {
        // Collects the depart time, the current coordinates and fields from mOrderDetail into one
        // JSON body; picNum is fixed at 0 and the status code is sent exactly as written.
        DepartRequestBean departRequestBean = new DepartRequestBean();
        departRequestBean.setUniqueId(uniqueId);
        departRequestBean.setGoDate(System.currentTimeMillis());
        departRequestBean.setGoLatitude(latitude);
        departRequestBean.setGoLongitude(longitude);
        departRequestBean.setRoId(mOrderDetail.getValue().getRoId());
        departRequestBean.setRoNo(mOrderDetail.getValue().getRoNo());
        departRequestBean.setPicNum(0); //固定传0
        departRequestBean.setPicGroupId(currentPicType); //图片类型 9001 9002 9003
        // rpMaxIndex comes from UploadPointsUtil for this order's roNo; the arrive and finish
        // reports make the same call.
        departRequestBean.setRpMaxIndex(UploadPointsUtil.getInstance().beforeArrive(mOrderDetail.getValue().getRoNo()));
        departRequestBean.setAssignId(mOrderDetail.getValue().getAssignId());
        departRequestBean.setAssignNo(mOrderDetail.getValue().getAssignNo());
        departRequestBean.setStatus(12151007); //状态
        departRequestBean.setRemark(mOrderDetail.getValue().getRemark());
        departRequestBean.setFromType(mOrderDetail.getValue().getFromType());
        String body = gson.toJson(departRequestBean);
        RepairRepository.orderDepart(body, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                // A non-empty reply is parsed and posted to mDepartObserver. A reply that fails to
                // parse only shows a toast and posts no failure code, so mFailedObserver fires
                // only on transport failure.
                if (!TextUtils.isEmpty(response)) {
                    Logger2.debug(TAG, "orderDepart onSuccess!");
                    try {
                        RepairResponseBean repairResponseBean = gson.fromJson(response, RepairResponseBean.class);
                        mDepartObserver.setValue(repairResponseBean);
                    } catch (Exception e) {
                        Logger2.error(TAG, "JsonSyntaxException" + e.toString());
                        //服务器返回不为json格式，提示服务器错误
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObserver.setValue(ORDER_FAIL_CODE);
                Logger2.error(TAG, "onFailed" + t.toString());
            }
        });
    }


    /**
     * 到达(上报)
     *
     * @param uniqueId 唯一标识
     */
    public void orderArrive(String uniqueId) {
        // Mirrors orderDepart with arrival time and coordinates and its own status code; success
        // is posted to mArriveObserver.
        ArriveRequestBean arriveRequestBean = new ArriveRequestBean();
        arriveRequestBean.setUniqueId(uniqueId);
        arriveRequestBean.setArriveTime(System.currentTimeMillis());
        arriveRequestBean.setArriveLatitude(latitude);
        arriveRequestBean.setArriveLongitude(longitude);
        arriveRequestBean.setRoId(mOrderDetail.getValue().getRoId());
        arriveRequestBean.setRoNo(mOrderDetail.getValue().getRoNo());
        arriveRequestBean.setPicNum(0); //固定传0
        arriveRequestBean.setPicGroupId(currentPicType); //图片类型 9001 9002 9003
        arriveRequestBean.setRpMaxIndex(UploadPointsUtil.getInstance().beforeArrive(mOrderDetail.getValue().getRoNo()));
        arriveRequestBean.setAssignId(mOrderDetail.getValue().getAssignId());
        arriveRequestBean.setAssignNo(mOrderDetail.getValue().getAssignNo());
        arriveRequestBean.setStatus(12151008); //状态
        arriveRequestBean.setRemark(mOrderDetail.getValue().getRemark());
        arriveRequestBean.setFromType(mOrderDetail.getValue().getFromType());
        String body = gson.toJson(arriveRequestBean);
        RepairRepository.orderArrive(body, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                if (!TextUtils.isEmpty(response)) {
                    Logger2.debug(TAG, "orderArrive onSuccess!");
                    try {
                        RepairResponseBean repairResponseBean = gson.fromJson(response, RepairResponseBean.class);
                        mArriveObserver.setValue(repairResponseBean);
                    } catch (Exception e) {
                        Logger2.error(TAG, "JsonSyntaxException" + e.toString());
                        //服务器返回不为json格式，提示服务器错误
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                Logger2.error(TAG, "onFailed" + t.toString());
                mFailedObserver.setValue(ORDER_FAIL_CODE);
            }
        });
    }


    /**
     * 完全维修(上报)
     *
     * @param uniqueId 唯一标识
     */
    public void orderFinishRepair(String uniqueId, int forceEnd) {
        // Unlike depart and arrive, sends no coordinates; it adds the caller's forceEnd flag and
        // the repair man role from the order detail.
        FinishRepairRequestBean finishRepairRequestBean = new FinishRepairRequestBean();
        finishRepairRequestBean.setUniqueId(uniqueId);
        finishRepairRequestBean.setFinishedTime(System.currentTimeMillis());
        finishRepairRequestBean.setRoId(mOrderDetail.getValue().getRoId());
        finishRepairRequestBean.setRoNo(mOrderDetail.getValue().getRoNo());
        finishRepairRequestBean.setPicNum(0); //固定传0
        finishRepairRequestBean.setPicGroupId(currentPicType); //图片类型 9001 9002 9003
        finishRepairRequestBean.setRpMaxIndex(UploadPointsUtil.getInstance().beforeArrive(mOrderDetail.getValue().getRoNo()));
        finishRepairRequestBean.setForceEnd(forceEnd); // 是否强制完成
        finishRepairRequestBean.setAssignId(mOrderDetail.getValue().getAssignId());
        finishRepairRequestBean.setAssignNo(mOrderDetail.getValue().getAssignNo());
        finishRepairRequestBean.setStatus(12151010); //状态
        finishRepairRequestBean.setRemark(mOrderDetail.getValue().getRemark());
        finishRepairRequestBean.setFromType(mOrderDetail.getValue().getFromType());
        finishRepairRequestBean.setRepairManRole(mOrderDetail.getValue().getRepairManRole());
        //重大故障需要上报责任归属方（故障归属）
        if (mOrderDetail.getValue().getKeyFaultCodeMark() == 10041001) {
            finishRepairRequestBean.setFaultLiability(mOrderDetail.getValue().getFaultLiability());
        }
        String body = gson.toJson(finishRepairRequestBean);
        RepairRepository.orderFinishRepair(body, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                // Same result handling as the other reports, posting to mfinishRepairObserver;
                // parse errors give only a toast.
                if (!TextUtils.isEmpty(response)) {
                    Logger2.debug(TAG, "orderFinishRepair onSuccess!");
                    try {
                        RepairResponseBean repairResponseBean = gson.fromJson(response, RepairResponseBean.class);
                        mfinishRepairObserver.setValue(repairResponseBean);
                    } catch (Exception e) {
                        Logger2.error(TAG, "JsonSyntaxException" + e.toString());
                        //服务器返回不为json格式，提示服务器错误
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                Logger2.error(TAG, "orderFinishRepair onFailed" + t.toString());
                mFailedObserver.setValue(ORDER_FAIL_CODE);
            }
        });
    }

    /**
     * 是否有客户关怀项
     *
     * @param roId 服务单roId
     */
    public void stationIsCustomerCare(String roId) {
        // The reply is a JSON object, and only its customerCare key matters.
        RepairRepository.stationIsCustomerCare(roId, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                if (!TextUtils.isEmpty(response)) {
                    Logger2.debug(TAG, "stationIsCustomerCare onSuccess!");
                    try {
                        JSONObject customerCare = new JSONObject(response);
                        Iterator it = customerCare.keys();
                        // Walks every key and posts only for customerCare, so a reply without that
                        // key posts nothing. org.json getBoolean also accepts the strings true and
                        // false; any other value throws JSONException and shows the toast.
                        while (it.hasNext()) {
                            // 获得key
                            String key = (String) it.next();
                            if ("customerCare".equals(key)) {
                                Boolean value = customerCare.getBoolean(key);
                                mCustomerCareObserver.setValue(value);
                            }
                        }
                    } catch (JSONException e) {
                        Logger2.error(TAG, "JsonSyntaxException" + e.toString());
                        //服务器返回不为json格式，提示服务器错误
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                Logger2.error(TAG, "orderFinishRepair onFailed" + t.toString());
                mFailedObserver.setValue(ORDER_FAIL_CODE);
            }
        });
    }

    /**
     * 是否有客户关怀项
     *
     * @param roId 服务单roId
     */
    public void stationIsCustomerCare2(String roId) {
        // Same parsing and posting as stationIsCustomerCare, but through a different repository
        // call. Both write to mCustomerCareObserver, so an observer cannot tell which one
        // answered.
        RepairRepository.stationIsCustomerCare2(roId, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                if (!TextUtils.isEmpty(response)) {
                    Logger2.debug(TAG, "stationIsCustomerCare onSuccess!");
                    try {
                        JSONObject customerCare = new JSONObject(response);
                        Iterator it = customerCare.keys();
                        while (it.hasNext()) {
                            // 获得key
                            String key = (String) it.next();
                            if ("customerCare".equals(key)) {
                                Boolean value = customerCare.getBoolean(key);
                                mCustomerCareObserver.setValue(value);
                            }
                        }
                    } catch (JSONException e) {
                        Logger2.error(TAG, "JsonSyntaxException" + e.toString());
                        //服务器返回不为json格式，提示服务器错误
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                Logger2.error(TAG, "orderFinishRepair onFailed" + t.toString());
                mFailedObserver.setValue(ORDER_FAIL_CODE);
            }
        });
    }

    /**
     * Sends one photo as a multipart upload: the image bytes as part dmsFile plus text parts for
     * location, phone and OS version, device id, type codes, order id, fileType, a fixed isdelete
     * of 3 and the timestamp. The reply only drives toasts and a reload of the photo list.
     */
    public void uploadPic(DTRepairPicInfo info, String deviceId, int fileType, String photoTimeType) {
        RequestBody requestImgFile = RequestBody.create(MediaType.parse("multipart/form-data"), info.getPicData());
        // The file name is photoTimeType followed by the info timestamp, for example photoTimeType
        // X and timestamp 42 give X42.jpg.
        MultipartBody.Part photo = MultipartBody.Part.createFormData("dmsFile", String.format("%s.jpg", photoTimeType + info.getTimestamp()), requestImgFile);
        // Coordinates come from the DTRepairPicInfo, not from this ViewModel's latitude and
        // longitude fields.
        RequestBody latitude = RequestBody.create(MediaType.parse("multipart/form-data"), TextUtils.isEmpty(String.valueOf(info.getLatitude())) ? "" : String.valueOf(info.getLatitude()));
        RequestBody longitude = RequestBody.create(MediaType.parse("multipart/form-data"), TextUtils.isEmpty(String.valueOf(info.getLongitude())) ? "" : String.valueOf(info.getLongitude()));
        RequestBody phoneVersion = RequestBody.create(MediaType.parse("multipart/form-data"), DeviceInfo.getDeviceModel());
        RequestBody phoneUniqueNumber = RequestBody.create(MediaType.parse("multipart/form-data"), deviceId);
        RequestBody osVersion = RequestBody.create(MediaType.parse("multipart/form-data"), android.os.Build.VERSION.RELEASE);
        RequestBody billType = RequestBody.create(MediaType.parse("multipart/form-data"), TextUtils.isEmpty(String.valueOf(info.getPicTypeCode())) ? "" : String.valueOf(info.getPicTypeCode()));
        RequestBody billid = RequestBody.create(MediaType.parse("multipart/form-data"), TextUtils.isEmpty(String.valueOf(info.getRepairCode())) ? "" : String.valueOf(info.getRepairId()));
        RequestBody fileTypeDetail = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(fileType));
        RequestBody isdelete = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(3));
        RequestBody timeStamp = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(info.getTimestamp()));
        RepairRepository.uploadPhoto(info.getPicTypeCode(), photo, latitude, longitude, phoneVersion, phoneUniqueNumber, osVersion, billType, billid, fileTypeDetail, isdelete, timeStamp, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.info(TAG, "上传照片operateID：" + (response));
                // Success is a reply with fileUploadId, or one with resultCode 200. A resultCode
                // other than 200 shows no toast at all, and a reply with neither key shows the
                // failure toast.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("fileUploadId")) {
                        ToastUtils.showLong("上传照片成功！");
                    } else {
                        if (jsonObject.has("resultCode")) {
                            if (jsonObject.getInt("resultCode") == ServerErrorCode.SUCCESS) {
                                ToastUtils.showLong("上传照片成功！");
                            }
                        } else {
                            ToastUtils.showLong("上传照片失败，请重新拍摄！");
                        }
                    }
                    // The list is reloaded after every outcome, including parse and transport
                    // failures, so the screen shows the server's list after each attempt.
                    getAllPic(mOrderDetail.getValue().getRoId());
                } catch (JSONException e) {
                    Logger2.error(TAG, e.toString());
                    ToastUtils.showLong("上传照片失败，请重新拍摄！");
                    getAllPic(mOrderDetail.getValue().getRoId());
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                Logger2.info(TAG, "上传照片operateID：" + (t.toString()));
                getAllPic(mOrderDetail.getValue().getRoId());
                ToastUtils.showLong("上传照片失败，请重新拍摄！");
            }
        });
    }

    /**
     * 获取当前网络时间，并保存与本机时间的差值
     */
    public void getNetTimeStamp(Activity activity, String roId) {
        // The lookup runs on ThreadPoolUtils so the blocking connection stays off the calling
        // thread. Its only result is the time_differ string in shared preferences; nothing is
        // posted to LiveData.
        Logger2.info(TAG, "----开始获取网络时间----" + roId);
        PhotoLogger.debug(TAG, "----开始获取网络时间----" + roId);
        ThreadPoolUtils.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        URLConnection uc = null;
                        try {
                            //取得资源对象
                            URL url = new URL("https://www.aliyun.com/");
                            //生成连接对象
                            uc = url.openConnection();
                            //设置超时时间
                            uc.setConnectTimeout(25 * 1000);
                            //设置读取时长
                            uc.setReadTimeout(25 * 1000);
                            //发出连接
                            uc.connect();
                            //读取时间
                            long date = uc.getDate();
                            // getDate returns 0 when the reply has no Date header. Otherwise the
                            // stored value is server time minus device time in milliseconds: a
                            // server date of 1000500 against a device time of 1000000 stores 500,
                            // and a device clock running ahead gives a negative number.
                            if (date != 0) {
                                long currentTime = System.currentTimeMillis();
                                long time = date - currentTime;//毫秒  时间差
                                SharedPrefrenceUtils.saveString(activity, "time_differ", "" + time);
                                Logger2.info(TAG, roId + "----获取到网络时间----" + date + " - -： " + time);
                                PhotoLogger.debug(TAG, roId + "----获取到网络时间----" + date + " - -： " + time);
                            } else {
                                Logger2.info(TAG, roId + "----获取到网络时间为0----");
                                PhotoLogger.debug(TAG, roId + "----获取到网络时间为0----");
                                // An empty string marks that no offset is known. Every failure
                                // path below writes the same, replacing any earlier stored offset.
                                SharedPrefrenceUtils.saveString(activity, "time_differ", "");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger2.info(TAG, roId + "----获取网络时间IOException----");
                            PhotoLogger.debug(TAG, roId + "----获取网络时间IOException----");
                            SharedPrefrenceUtils.saveString(activity, "time_differ", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger2.info(TAG, roId + "----获取网络时间Exception----");
                            PhotoLogger.debug(TAG, roId + "----获取网络时间Exception----");
                            SharedPrefrenceUtils.saveString(activity, "time_differ", "");
                        } finally {
                            if (uc instanceof HttpURLConnection) {
                                ((HttpURLConnection) uc).disconnect();
                            }
                        }
                    }
                }
        );
    }
}
