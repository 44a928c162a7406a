/*
 * Holds the state of one repair-order screen and runs its server requests, handing each result to
 * the screen through a LiveData it observes. Each public request method calls a RepairRepository
 * or SearchRepository endpoint and parses the string body with the shared Gson instance. It then
 * posts the parsed bean to that request's own LiveData. Network failures, and some parse failures,
 * post ORDER_FAIL_CODE to the shared failure LiveData instead. The getters create the LiveData
 * fields lazily, but the callbacks write the fields directly, so the screen must call the matching
 * getter before starting a request. Starting and finishing a repair build their request bodies
 * from the loaded order detail, so getOrderDetail must have posted a bean first.
 */
package com.welvivik.serverstation.modules.repair.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.logging.Logger2;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.EquipmentTrackBean;
import com.welvivik.serverstation.modules.bean.FinishRepairRequestBean;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.bean.RepairResponseBean;
import com.welvivik.serverstation.modules.bean.StartRepairRequestBean;
import com.welvivik.serverstation.modules.bean.UploadedPicBean;
import com.welvivik.serverstation.modules.bean.WeiCaiConfirmBean;
import com.welvivik.serverstation.modules.bean.WeiCaiNameAndPhoneBean;
import com.welvivik.serverstation.modules.location.UploadPointsUtil;
import com.welvivik.serverstation.modules.ordersearch.model.SearchRepository;
import com.welvivik.serverstation.modules.repair.model.RepairRepository;
import com.welvivik.serverstation.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Extends the androidx ViewModel, so one instance and its LiveData outlive configuration changes
 * for as long as the owner's scope lives.
 */
public class RepairDetailsViewModel extends ViewModel {
    /**
     * getName yields the fully qualified class name, which every callback below uses as its log
     * tag.
     */
    private static final String TAG = RepairDetailsViewModel.class.getName();

    //请求失败时发给mFailedObservable的错误码
    public static final int ORDER_FAIL_CODE = 90000;

    /**
     * This one instance parses every response body and serializes every request bean in this
     * class.
     */
    private final Gson gson = new Gson();

    private MutableLiveData<RepairOrderDetailBean> mOrderDetail;//工单

    /**
     * Receives the string parsed from the getIsWeiCai response; nothing in this class interprets
     * its value.
     */
    private MutableLiveData<String> isWeiCai;//是否委仓

    private MutableLiveData<WeiCaiNameAndPhoneBean> getWeiCaiNameAndPhone;//获取联系人和电话号
    private MutableLiveData<String> weiCaiConfirmRecord;//提交联系人和电话号是否成功
    /**
     * Unlike the other requests, a failed confirm posts the Throwable's text here and posts
     * nothing to mFailedObservable.
     */
    private MutableLiveData<String> weiCaiConfirmRecordFailed;//提交联系人和电话号失败信息

    private MutableLiveData<RepairResponseBean> startRepairObserver;//订单开始维修接口
    private MutableLiveData<List<String>> deviceListObserver;//设备列表
    /**
     * Shared by bindRepair, pauseVideo, resumeVideo, pauseRepair and resumeRepair. An observer
     * therefore sees the answer of whichever of them finished last and cannot tell them apart from
     * this value alone.
     */
    private MutableLiveData<EquipmentTrackBean> equipmentBindResponseObserver;//绑定设备
    private MutableLiveData<EquipmentTrackBean> equipmentneedBindResponseObserver;//需要绑定设备
    private MutableLiveData<EquipmentTrackBean> checkEquipmentResponseObserver;//检查设备

    private MutableLiveData<RepairResponseBean> mFinishRepairObservable;//完成维修接口
    private MutableLiveData<List<UploadedPicBean>> mPicList;//图片列表
    /**
     * Receives ORDER_FAIL_CODE from the failure path of nearly every request below, so it must
     * exist before any of them is started.
     */
    private MutableLiveData<Integer> mFailedObservable;//请求失败

    /**
     * Stays -1 until setLongitude is called. orderStartRepair sends whatever value is held, so a
     * start sent before both setters run carries -1 for each coordinate.
     */
    private double longitude = -1;//维修经度
    private double latitude = -1;//维修纬度
    private String vin;
    private String roNo;
    private String roId;
    /**
     * Holds this initial prompt text until setDevice stores a chosen device; no request in this
     * class reads it.
     */
    private String device = "请选择";
    private String boundEquipment = "";
    /**
     * These two flags are only stored and returned here, and -1 is their value before any setter
     * call; no request in this class reads or changes them.
     */
    private int isPauseVideo = -1;
    private int isPauseRepair = -1;

    //工单状态List
    private List<OrderTypeBean> orderStatusList = MyApplication.getApplication().getOrderStatusList();
    /**
     * These lists are read from the application object once, when the ViewModel is constructed. If
     * the application later returns different list objects, this ViewModel keeps the ones it got
     * at construction.
     */
    private List<OrderTypeBean> orderOutList = MyApplication.getApplication().getOrderOutList();
    private List<OrderTypeBean> carTypeList = MyApplication.getApplication().getOrderCarTypeList();


    public List<OrderTypeBean> getOrderStatusList() {
        return orderStatusList;
    }

    public List<OrderTypeBean> getOrderOutList() {
        return orderOutList;
    }

    public List<OrderTypeBean> getCarTypeList() {
        return carTypeList;
    }

    /**
     * Creates the LiveData on the first call and returns the same instance afterward.
     * getOrderDetail's callback writes the field directly, so this getter has to run before that
     * request. The getters below follow the same pattern.
     */
    public MutableLiveData<RepairOrderDetailBean> getmOrderDetail() {
        if (mOrderDetail == null) {
            mOrderDetail = new MutableLiveData<>();
        }
        return mOrderDetail;
    }

    public MutableLiveData<String> isWeiCai() {
        if (isWeiCai == null) {
            isWeiCai = new MutableLiveData<>();
        }
        return isWeiCai;
    }

    public MutableLiveData<WeiCaiNameAndPhoneBean> getWeiCaiName() {
        if (getWeiCaiNameAndPhone == null) {
            getWeiCaiNameAndPhone = new MutableLiveData<>();
        }
        return getWeiCaiNameAndPhone;
    }

    public MutableLiveData<String> WeiCaiConfirmRecord() {
        if (weiCaiConfirmRecord == null) {
            weiCaiConfirmRecord = new MutableLiveData<>();
        }
        return weiCaiConfirmRecord;
    }

    public MutableLiveData<String> getWeiCaiConfirmRecordFailed() {
        if (weiCaiConfirmRecordFailed == null) {
            weiCaiConfirmRecordFailed = new MutableLiveData<>();
        }
        return weiCaiConfirmRecordFailed;
    }

    /**
     * Nearly every request's failure path writes this field directly, so call this getter before
     * starting any request.
     */
    public MutableLiveData<Integer> getmFailedObservable() {
        if (mFailedObservable == null) {
            mFailedObservable = new MutableLiveData<>();
        }
        return mFailedObservable;
    }

    public MutableLiveData<List<UploadedPicBean>> getmPicList() {
        if (mPicList == null) {
            mPicList = new MutableLiveData<>();
        }
        return mPicList;
    }

    public MutableLiveData<RepairResponseBean> getmFinishRepairObservable() {
        if (mFinishRepairObservable == null) {
            mFinishRepairObservable = new MutableLiveData<>();
        }
        return mFinishRepairObservable;
    }

    public MutableLiveData<RepairResponseBean> getStartRepairObserver() {
        if (startRepairObserver == null) {
            startRepairObserver = new MutableLiveData<>();
        }
        return startRepairObserver;
    }

    public MutableLiveData<List<String>> getDeviceListObserver() {
        if (deviceListObserver == null) {
            deviceListObserver = new MutableLiveData<>();
        }
        return deviceListObserver;
    }

    public MutableLiveData<EquipmentTrackBean> getEquipmentBindResponseObserver() {
        if (equipmentBindResponseObserver == null) {
            equipmentBindResponseObserver = new MutableLiveData<>();
        }
        return equipmentBindResponseObserver;
    }

    public MutableLiveData<EquipmentTrackBean> getEquipmentneedBindResponseObserver() {
        if (equipmentneedBindResponseObserver == null) {
            equipmentneedBindResponseObserver = new MutableLiveData<>();
        }
        return equipmentneedBindResponseObserver;
    }

    public MutableLiveData<EquipmentTrackBean> getCheckEquipmentResponseObserver() {
        if (checkEquipmentResponseObserver == null) {
            checkEquipmentResponseObserver = new MutableLiveData<>();
        }
        return checkEquipmentResponseObserver;
    }

    public String getRoId() {
        return roId;
    }

    public void setRoId(String roId) {
        this.roId = roId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getRoNo() {
        return roNo;
    }

    public void setRoNo(String roNo) {
        this.roNo = roNo;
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

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getBoundEquipment() {
        return boundEquipment;
    }

    public void setBoundEquipment(String boundEquipment) {
        this.boundEquipment = boundEquipment;
    }

    public int getIsPauseVideo() {
        return isPauseVideo;
    }

    public void setIsPauseVideo(int isPauseVideo) {
        this.isPauseVideo = isPauseVideo;
    }

    public int getIsPauseRepair() {
        return isPauseRepair;
    }

    public void setIsPauseRepair(int isPauseRepair) {
        this.isPauseRepair = isPauseRepair;
    }

    //获取工单详情
    public void getOrderDetail(String roId) {
        // The request runs asynchronously: the method returns at once, and the result arrives only
        // through the callbacks below.
        RepairRepository.queryServiceAssignOrderById(roId, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "getOrderDetail onSuccess！");
                // An empty body posts nothing and signals no failure, so observers keep their
                // previous value.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        RepairOrderDetailBean workOrderBean = gson.fromJson(response, RepairOrderDetailBean.class);
                        // Gson returns null when the body is the JSON literal null. That case is
                        // skipped here, while most other requests post whatever Gson returns.
                        if (workOrderBean != null) {
                            mOrderDetail.setValue(workOrderBean);
                        }

                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        // On malformed JSON only a toast is shown and no failure code is posted,
                        // so a screen waiting on this request hears nothing.
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                // LiveData.setValue must run on the main thread, so the HttpCallback methods have
                // to be delivered there.
                mFailedObservable.setValue(ORDER_FAIL_CODE);
                Logger2.error(TAG, "onFailed: " + t.toString());
            }
        });
    }

    //判断是否委仓
    public void getIsWeiCai(String assignId) {
        RepairRepository.isWeiCai(assignId, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "isWeiCai onSuccess！");
                Logger2.debug(TAG, response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // The body is parsed as a JSON string value. A quoted body such as
                        // "\"abc\"" therefore posts abc without its quotes.
                        String data = gson.fromJson(response, String.class);
                        isWeiCai.setValue(data);
                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(RepairDetailsViewModel.ORDER_FAIL_CODE);
                Logger2.error(TAG, "isWeiCai onFailed" + t.toString());
            }
        });
    }

    //get输入联系人和电话号
    public void getWeiCaiNameAndPhone() {
        RepairRepository.getWeiCaiNameAndPhone(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "getWeiCaiNameAndPhone onSuccess！");
                if (!TextUtils.isEmpty(response)) {
                    try {
                        WeiCaiNameAndPhoneBean weiCaiNameAndPhoneBean = gson.fromJson(response, WeiCaiNameAndPhoneBean.class);
                        // The bean is posted as Gson returns it, with no null check, so observers
                        // must allow a null value.
                        getWeiCaiNameAndPhone.setValue(weiCaiNameAndPhoneBean);

                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(ORDER_FAIL_CODE);
                Logger2.error(TAG, "getValidEquipmentByDealerCode onFailed" + t.toString());
            }
        });
    }

    //put输入联系人和电话号
    public void WeiCaiNameAndPhoneConfirm(WeiCaiConfirmBean data) {
        // The bean is serialized using its Gson field names, and the resulting JSON is sent as the
        // request body.
        String body = gson.toJson(data);
        RepairRepository.WeiCaiNameAndPhoneConfirm(body, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "WeiCaiNameAndPhoneConfirm onSuccess！");
                Logger2.debug("提交成功了吗",response);
                try {
                    // Posts the fixed text "success" whenever the call reaches onSuccess; the
                    // response body is only logged, never checked.
                    String data = "success";
                    weiCaiConfirmRecord.setValue(data);

                } catch (JsonSyntaxException e) {
                    Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                    ToastUtils.showShort("服务器数据错误，请联系管理员");
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                // The observer receives the Throwable's toString, meaning its class name followed
                // by its message.
                weiCaiConfirmRecordFailed.setValue(t.toString());
                Logger2.error(TAG, "WeiCaiNameAndPhoneConfirm onFailed" + t.toString());
            }
        });
    }

    //开始维修
    public void orderStartRepair(String uniqueId) {
        //工单开始维修接口
        StartRepairRequestBean startRepairRequestBean = new StartRepairRequestBean();
        // Apart from uniqueId and the coordinates, every field comes from the current order
        // detail. getValue() must be non-null here, which holds only after getOrderDetail has
        // posted a bean.
        startRepairRequestBean.setUniqueId(uniqueId);
        // Coordinates come from the setters above; if neither setter was called, both are sent as
        // -1.
        startRepairRequestBean.setRepairLatitude(latitude);
        startRepairRequestBean.setRepairLongitude(longitude);
        startRepairRequestBean.setRoId(mOrderDetail.getValue().getRoId());
        startRepairRequestBean.setRoNo(mOrderDetail.getValue().getRoNo());
        startRepairRequestBean.setAssignId(mOrderDetail.getValue().getAssignId());
        startRepairRequestBean.setAssignNo(mOrderDetail.getValue().getAssignNo());
        // This fixed status code is sent with every start request, and the finish request sends
        // its own different fixed code.
        startRepairRequestBean.setStatus(12151009);
        startRepairRequestBean.setRemark(mOrderDetail.getValue().getRemark());
        startRepairRequestBean.setFromType(mOrderDetail.getValue().getFromType());

        // The body is built synchronously before the call, so later changes to the order detail or
        // coordinates do not affect a request already sent.
        String body = gson.toJson(startRepairRequestBean);

        // The response goes to startRepairObserver. An empty body posts nothing, malformed JSON
        // only shows a toast, and a network failure posts ORDER_FAIL_CODE.
        RepairRepository.orderStartRepair(body, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "orderStartRepair onSuccess！");
                if (!TextUtils.isEmpty(response)) {
                    try {
                        RepairResponseBean repairResponseBean = gson.fromJson(response, RepairResponseBean.class);
                        startRepairObserver.setValue(repairResponseBean);
                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(ORDER_FAIL_CODE);
                Logger2.error(TAG, "orderStartRepair onFailed" + t.toString());
            }
        });
    }

    //完成维修
    public void orderFinishRepair(String uniqueId, int picNum, int forceEnd) {
        FinishRepairRequestBean finishRepairRequestBean = new FinishRepairRequestBean();
        finishRepairRequestBean.setUniqueId(uniqueId);
        // The finish time is the device clock in epoch milliseconds when this body is built, not
        // when the server receives it.
        finishRepairRequestBean.setFinishedTime(System.currentTimeMillis());
        finishRepairRequestBean.setRoId(mOrderDetail.getValue().getRoId());
        finishRepairRequestBean.setRoNo(mOrderDetail.getValue().getRoNo());
        finishRepairRequestBean.setPicNum(picNum);
        // This fixed group id is sent with every finish request, whatever pictures the caller
        // counted in picNum.
        finishRepairRequestBean.setPicGroupId(TakingPicturesViewModel.TAKING_PIC_TYPE_REPAIR_BEGIN);
        // This value comes from UploadPointsUtil for this order's number and is read once, when
        // the body is built.
        finishRepairRequestBean.setRpMaxIndex(UploadPointsUtil.getInstance().beforeArrive(mOrderDetail.getValue().getRoNo()));
        // picNum and forceEnd are passed through unchanged from the caller, with no range check
        // here.
        finishRepairRequestBean.setForceEnd(forceEnd);
        finishRepairRequestBean.setAssignId(mOrderDetail.getValue().getAssignId());
        finishRepairRequestBean.setAssignNo(mOrderDetail.getValue().getAssignNo());
        finishRepairRequestBean.setStatus(12151010);
        finishRepairRequestBean.setRemark(mOrderDetail.getValue().getRemark());
        finishRepairRequestBean.setFromType(mOrderDetail.getValue().getFromType());
        // Only the finish body carries repairManRole; the start body does not set it.
        finishRepairRequestBean.setRepairManRole(mOrderDetail.getValue().getRepairManRole());

        String body = gson.toJson(finishRepairRequestBean);

        RepairRepository.orderFinishRepair(body, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                // Same handling as the start request: an empty body posts nothing, malformed JSON
                // toasts, and a network failure posts ORDER_FAIL_CODE.
                if (!TextUtils.isEmpty(response)) {
                    Logger2.debug(TAG, "orderFinishRepair onSuccess: ");
                    try {
                        RepairResponseBean repairResponseBean = gson.fromJson(response, RepairResponseBean.class);
                        mFinishRepairObservable.setValue(repairResponseBean);
                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                Logger2.error(TAG, "orderFinishRepair onFailed: " + t.toString());
                mFailedObservable.setValue(ORDER_FAIL_CODE);
            }
        });
    }

    //获取所有图片
    public void getAllPic(String billId) {
        // Pictures are fetched through SearchRepository rather than RepairRepository, keyed by the
        // caller's billId.
        SearchRepository.getAllFile(billId, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                if (!TextUtils.isEmpty(response)) {
                    Logger2.debug(TAG, "getAllFile onSuccess!");
                    try {
                        // The anonymous TypeToken subclass keeps the generic type
                        // List<UploadedPicBean> at runtime, which Gson needs to build the elements
                        // as beans.
                        List<UploadedPicBean> uploadedPicBeanList = gson.fromJson(response,
                                new TypeToken<List<UploadedPicBean>>() {
                                }.getType());
                        mPicList.setValue(uploadedPicBeanList);
                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        // Unlike the earlier requests, a malformed picture list shows no toast and
                        // posts the failure code instead.
                        mFailedObservable.setValue(ORDER_FAIL_CODE);
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                Logger2.error(TAG, "JsonSyntaxException: " + t.toString());
                mFailedObservable.setValue(ORDER_FAIL_CODE);
            }
        });
    }

    //获取设备数据
    public void getValidEquipmentByDealerCode() {
        RepairRepository.getValidEquipmentByDealerCode(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "getValidEquipmentByDealerCode onSuccess！");
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // Uses the same TypeToken approach to get a list of device strings. For
                        // example, a body of ["A","B"] posts a two-element list.
                        List<String> deviceList = gson.fromJson(response, new TypeToken<List<String>>() {
                        }.getType());
                        // An empty body posts nothing, so the previous device list, if any, stays
                        // in the LiveData.
                        deviceListObserver.setValue(deviceList);

                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(ORDER_FAIL_CODE);
                Logger2.error(TAG, "getValidEquipmentByDealerCode onFailed" + t.toString());
            }
        });
    }

    //绑定设备
    public void bindRepair(String roNo, String equipmentNo) {
        // The bind body is built by hand with org.json instead of a bean and holds exactly two
        // keys, roNo and equipmentNo.
        JSONObject requestBody = new JSONObject();

        try {
            requestBody.put("roNo", roNo);
            requestBody.put("equipmentNo", equipmentNo);
        } catch (JSONException e) {
            // If building the body throws, the failure code is posted and the method returns
            // without sending any request.
            mFailedObservable.setValue(ORDER_FAIL_CODE);
            Logger2.error(TAG, "bindRepair onFailed" + e.toString());
            return;
        }


        // Uses the roNo argument, not the roNo field stored by setRoNo, so the caller chooses
        // which order is bound.
        RepairRepository.bindRepair(requestBody.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "bindRepair onSuccess！");
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // From here on, a parse error both posts the failure code and shows a
                        // toast, so a screen observing mFailedObservable also learns of malformed
                        // answers.
                        EquipmentTrackBean equipmentTrackBean = gson.fromJson(response, EquipmentTrackBean.class);
                        equipmentBindResponseObserver.setValue(equipmentTrackBean);

                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        mFailedObservable.setValue(ORDER_FAIL_CODE);
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(ORDER_FAIL_CODE);
                Logger2.error(TAG, "getEquipments onFailed" + t.toString());
            }
        });
    }

    //需要绑定
    public void needBind(String roNo) {
        // This answer goes to its own LiveData, so it is never confused with the bind, pause and
        // resume answers.
        RepairRepository.needBind(roNo, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "needBind onSuccess！");
                if (!TextUtils.isEmpty(response)) {
                    try {
                        EquipmentTrackBean equipmentTrackBean = gson.fromJson(response, EquipmentTrackBean.class);
                        equipmentneedBindResponseObserver.setValue(equipmentTrackBean);

                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        mFailedObservable.setValue(ORDER_FAIL_CODE);
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(ORDER_FAIL_CODE);
                Logger2.error(TAG, "getEquipments onFailed" + t.toString());
            }
        });
    }

    //暂停视频
    public void pauseVideo(String roNo) {
        // Pausing and resuming video or repair all post to the bind LiveData. The observer must
        // know from its own state which of these calls it made.
        RepairRepository.pauseVideo(roNo, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "pauseVideo onSuccess！");
                if (!TextUtils.isEmpty(response)) {
                    try {
                        EquipmentTrackBean equipmentTrackBean = gson.fromJson(response, EquipmentTrackBean.class);
                        // Overwrites whatever bindRepair or another pause/resume call last posted
                        // to this LiveData.
                        equipmentBindResponseObserver.setValue(equipmentTrackBean);

                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        mFailedObservable.setValue(ORDER_FAIL_CODE);
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(ORDER_FAIL_CODE);
                Logger2.error(TAG, "pauseVideo onFailed" + t.toString());
            }
        });
    }

    //继续视频
    public void resumeVideo(String roNo) {
        // Same shape as pauseVideo, with only the repository call differing; the result lands in
        // the same shared LiveData.
        RepairRepository.resumeVideo(roNo, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "resumeVideo onSuccess！");
                if (!TextUtils.isEmpty(response)) {
                    try {
                        EquipmentTrackBean equipmentTrackBean = gson.fromJson(response, EquipmentTrackBean.class);
                        equipmentBindResponseObserver.setValue(equipmentTrackBean);

                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        mFailedObservable.setValue(ORDER_FAIL_CODE);
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(ORDER_FAIL_CODE);
                Logger2.error(TAG, "resumeVideo onFailed" + t.toString());
            }
        });
    }

    //暂停维修
    public void pauseRepair(String roNo) {
        // Same shape as pauseVideo, and again posts to the shared bind LiveData rather than to a
        // LiveData of its own.
        RepairRepository.pauseRepair(roNo, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "pauseRepair onSuccess！");
                if (!TextUtils.isEmpty(response)) {
                    try {
                        EquipmentTrackBean equipmentTrackBean = gson.fromJson(response, EquipmentTrackBean.class);
                        equipmentBindResponseObserver.setValue(equipmentTrackBean);

                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        mFailedObservable.setValue(ORDER_FAIL_CODE);
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(ORDER_FAIL_CODE);
                Logger2.error(TAG, "pauseRepair onFailed" + t.toString());
            }
        });
    }

    //继续维修
    public void resumeRepair(String roNo) {
        // Same shape as pauseRepair; observers see its answer through the shared bind LiveData.
        RepairRepository.resumeRepair(roNo, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "resumeRepair onSuccess！");
                if (!TextUtils.isEmpty(response)) {
                    try {
                        EquipmentTrackBean equipmentTrackBean = gson.fromJson(response, EquipmentTrackBean.class);
                        equipmentBindResponseObserver.setValue(equipmentTrackBean);

                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        mFailedObservable.setValue(ORDER_FAIL_CODE);
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(ORDER_FAIL_CODE);
                Logger2.error(TAG, "resumeRepair onFailed" + t.toString());
            }
        });
    }

    //检查扫码设备
    public void checkScanEquipment(String equipmentNo) {
        // Checks a scanned equipment number alone, with no order number, and posts the answer to
        // its own LiveData.
        RepairRepository.checkScanEquipment(equipmentNo, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "checkScanEquipment onSuccess！");
                if (!TextUtils.isEmpty(response)) {
                    try {
                        EquipmentTrackBean equipmentTrackBean = gson.fromJson(response, EquipmentTrackBean.class);
                        // The bean is posted without a null check, as in the other equipment
                        // requests, so observers must allow a null value.
                        checkEquipmentResponseObserver.setValue(equipmentTrackBean);

                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        mFailedObservable.setValue(ORDER_FAIL_CODE);
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(ORDER_FAIL_CODE);
                Logger2.error(TAG, "resumeRepair onFailed" + t.toString());
            }
        });
    }


}
