/*
 * Loads one repair order's details and sends its start-repair and finish-repair requests through
 * RepairRepository. getOrderDetail fills mOrderDetail, and both orderStartRepair and
 * orderFinishRepair then copy ids, numbers, remark and source type from that stored bean into
 * their request bodies, so the detail must arrive before either is called. Replies are parsed with
 * a shared Gson and posted to their own LiveData. Every network failure posts ORDER_FAIL_CODE to
 * mFailedObservable. Location and the lookup lists are kept here for the screen to read.
 */
package com.welvivik.serverstation.modules.repair.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.logging.Logger2;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.FinishRepairRequestBean;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.bean.RepairResponseBean;
import com.welvivik.serverstation.modules.bean.StartRepairRequestBean;
import com.welvivik.serverstation.modules.location.UploadPointsUtil;
import com.welvivik.serverstation.modules.repair.model.RepairRepository;
import com.welvivik.serverstation.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import retrofit2.Call;

public class RepairOrderDetailsViewModel extends ViewModel {

    private static final String TAG = RepairOrderDetailsViewModel.class.getName();
    /**
     * The single code posted for a network failure of any of the three requests, so observers
     * cannot tell which request failed.
     */
    public static final int ORDER_FAIL_CODE = 90000;
    private final Gson gson = new Gson();

    private MutableLiveData<RepairOrderDetailBean> mOrderDetail;//工单详情
    private MutableLiveData<Integer> mFailedObservable;  //失败信息
    private MutableLiveData<RepairResponseBean> mFinishRepairObservable;  //完工工单
    private MutableLiveData<RepairResponseBean> startRepairObserver;  //开始维修观察者
    private String roId;
    private String vin;
    /**
     * -1 marks a coordinate never set. orderStartRepair sends whatever value is held, so an unset
     * location goes out as -1.
     */
    private double longitude = -1; // 经度
    private double latitude = -1; // 纬度
    /**
     * These lists are read from the application once, when the ViewModel is constructed; later
     * changes to the application's lists only show here if they are the same List instances.
     */
    private List<OrderTypeBean> orderStatusList = MyApplication.getApplication().getOrderStatusList();   //订单状态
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
     * Lazy creation; call this before getOrderDetail, whose callback sets mOrderDetail directly.
     */
    public MutableLiveData<RepairOrderDetailBean> getmOrderDetail() {
        if (mOrderDetail == null) {
            mOrderDetail = new MutableLiveData<>();
        }
        return mOrderDetail;
    }

    /**
     * Must exist before any request fails, since every onFailed writes to it without a null check.
     */
    public MutableLiveData<Integer> getmFailedObservable() {
        if (mFailedObservable == null) {
            mFailedObservable = new MutableLiveData<>();
        }
        return mFailedObservable;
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

    public String getRoId() {
        return roId;
    }

    public void setRoId(String id) {
        this.roId = id;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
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
     * 根据工单id，获取工单详情
     */
    public void getOrderDetail(String roId) {
        // The outcome depends on the reply. A non-empty reply that parses to a bean is posted. An
        // empty reply or a null bean posts nothing, and invalid JSON only logs and toasts. A
        // network failure posts ORDER_FAIL_CODE.
        RepairRepository.queryServiceAssignOrderById(roId, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "getOrderDetail onSuccess！");
                if (!TextUtils.isEmpty(response)) {
                    try {
                        RepairOrderDetailBean orderDetailBean = gson.fromJson(response, RepairOrderDetailBean.class);
                        if (orderDetailBean != null) {
                            mOrderDetail.setValue(orderDetailBean);
                        }
                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                mFailedObservable.setValue(ORDER_FAIL_CODE);
                Logger2.error(TAG, "onFailed: " + throwable.toString());
            }
        });
    }

    /**
     * 开始维修
     */
    public void orderStartRepair(String uniqueId) {
        StartRepairRequestBean bean = new StartRepairRequestBean();
        bean.setUniqueId(uniqueId);
        bean.setRepairLatitude(latitude);
        bean.setRepairLongitude(longitude);
        // Reads the order currently held in mOrderDetail, so this requires a successful
        // getOrderDetail beforehand; the request carries that order's ids, not the roId field of
        // this class.
        bean.setRoId(mOrderDetail.getValue().getRoId());
        bean.setRoNo(mOrderDetail.getValue().getRoNo());
        bean.setAssignId(mOrderDetail.getValue().getAssignId());
        bean.setAssignNo(mOrderDetail.getValue().getAssignNo());
        // A fixed status value sent with every start request; orderFinishRepair sends a different
        // fixed value.
        bean.setStatus(12151009);
        bean.setRemark(mOrderDetail.getValue().getRemark());
        bean.setFromType(mOrderDetail.getValue().getFromType());
        // The bean is serialized to a JSON string, and that string is what the repository sends.
        String body = gson.toJson(bean);
        RepairRepository.orderStartRepair(body, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "orderStartRepair onSuccess！");
                // An empty reply posts nothing and shows no toast, so the observer simply receives
                // no update.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        RepairResponseBean bean = gson.fromJson(response, RepairResponseBean.class);
                        startRepairObserver.setValue(bean);
                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                mFailedObservable.setValue(ORDER_FAIL_CODE);
                Logger2.error(TAG, "orderStartRepair onFailed" + throwable.toString());
            }

        });

    }

    /**
     * 维修完成
     */
    public  void orderFinishRepair(String uniqueId,int picNum,int forceEnd) {
        FinishRepairRequestBean bean = new FinishRepairRequestBean();
        bean.setUniqueId(uniqueId);
        // Finish time is the device clock in epoch milliseconds at the moment of the call, not a
        // server time.
        bean.setFinishedTime(System.currentTimeMillis());
        bean.setRoId(mOrderDetail.getValue().getRoId());
        bean.setRoNo(mOrderDetail.getValue().getRoNo());
        bean.setPicNum(picNum);
        bean.setPicGroupId(TakingPicturesViewModel.TAKING_PIC_TYPE_REPAIR_BEGIN);
        // The rpMaxIndex value comes from UploadPointsUtil.beforeArrive, keyed by the stored
        // order's roNo.
        bean.setRpMaxIndex(UploadPointsUtil.getInstance().beforeArrive(mOrderDetail.getValue().getRoNo()));
        // forceEnd and picNum are passed through unchanged from the caller.
        bean.setForceEnd(forceEnd);
        bean.setAssignId(mOrderDetail.getValue().getAssignId());
        bean.setAssignNo(mOrderDetail.getValue().getAssignNo());
        bean.setStatus(12151010);
        bean.setRemark(mOrderDetail.getValue().getRemark());
        bean.setFromType(mOrderDetail.getValue().getFromType());
        String body = gson.toJson(bean);
        RepairRepository.orderFinishRepair(body, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                // As with the start request, an empty reply posts nothing; only a non-empty reply
                // reaches the parser.
                if (!TextUtils.isEmpty(response)) {
                    Logger2.debug(TAG, "orderFinishRepair onSuccess: ");
                    try {
                        RepairResponseBean bean = gson.fromJson(response, RepairResponseBean.class);
                        // The parsed bean is posted whatever its contents; observers must inspect
                        // it to judge success.
                        mFinishRepairObservable.setValue(bean);
                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                Logger2.error(TAG, "orderFinishRepair onFailed: " + throwable.toString());
                // Network failure reuses the shared code, the same value that the detail and start
                // requests post.
                mFailedObservable.setValue(ORDER_FAIL_CODE);
            }
        });

    }

}
