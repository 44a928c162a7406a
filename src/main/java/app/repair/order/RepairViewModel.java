/*
 * Backs a repair order: it loads the order detail and the station's valid equipment numbers, and
 * it submits the start and the finish of a repair. Each step is an asynchronous request whose
 * callback parses the JSON body with the shared Gson and posts the bean to a LiveData field.
 * Failed calls post 90000 to errorCode, while malformed JSON is only logged with a message through
 * logJsonErrorAndToast. startRepair and finishRepair read ids, numbers, remark and source type
 * from orderDetail's current value, so a detail must have been delivered before either is called.
 */
package app.repair.order;

import android.text.TextUtils;

import app.logging.Logger2;
import app.network.ApiClient;
import app.network.BaseCallback;
import app.rescue.upload.RescuePointUploader;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.EquipmentTrackBean;
import com.welvivik.serverstation.modules.bean.FinishRepairRequestBean;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.bean.RepairResponseBean;
import com.welvivik.serverstation.modules.bean.StartRepairRequestBean;
import com.welvivik.serverstation.modules.bean.UploadedPicBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import androidx.lifecycle.MutableLiveData;

import d.y.u;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.List;

import retrofit2.Call;

import text.util.TextHelper;
import androidx.lifecycle.ViewModel;

public class RepairViewModel extends ViewModel {
    public static String getLogTag() {
        return "e.a.e.d.q.f.g";
    }

    /**
     * Shared by every callback of this view model, including the pause, resume and scan callbacks,
     * which reach it through their viewModel field.
     */
    public final Gson gson = new Gson();
    public MutableLiveData<RepairOrderDetailBean> orderDetail;
    public MutableLiveData<Integer> errorCode;
    public MutableLiveData<RepairResponseBean> startResult;
    public MutableLiveData<RepairResponseBean> finishResult;
    public MutableLiveData<List<String>> equipmentList;
    /**
     * Both start at -1 and are sent as they are by startRepair, so a caller that never assigns
     * them submits -1.
     */
    public double longitude = -1;
    public double latitude = -1;
    public String selectHint = "请选择";
    public String remarkText = "";
    public String orderId;
    public String equipmentCode;
    public String dealerCode;
    public List<OrderTypeBean> orderTypes;
    public List<OrderTypeBean> repairTypes;
    public List<OrderTypeBean> faultTypes;
    /**
     * Both start at -1, which is outside any list index.
     */
    public int selectedIndex = -1;
    public int selectedSubIndex = -1;

    public MutableLiveData<EquipmentTrackBean> pauseTrack;
    public MutableLiveData<EquipmentTrackBean> resumeTrack;
    public MutableLiveData<EquipmentTrackBean> scanTrack;

    {
        // This instance initializer runs on every construction, so MyApplication.application must
        // already be set. The three fields receive references to the application's lists, not
        // copies.
        MyApplication app = MyApplication.application;
        orderTypes = app.washOrderTypes;
        repairTypes = app.fuelOrderTypes;
        faultTypes = app.towOrderTypes;
    }

    /**
     * 获取工单详情
     */
    public void fetchOrderDetail(String roNo) {
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onError(Call call, Throwable e) {
                errorCode.setValue(90000);
                String tag = getLogTag();
                TextHelper.logThrowable(e, new StringBuilder().append("onFailed: "), tag);
            }

            @Override
            public void onSuccess(Call call, Object t) {
                String string = (String) t;
                // When logAndCheckEmpty returns true nothing is posted, so observers of
                // orderDetail keep the previous detail.
                if (TextHelper.logAndCheckEmpty("getOrderDetail onSuccess！", string)) {
                    return;
                }
                try {
                    RepairOrderDetailBean repairOrderDetailBean = gson.fromJson(string, RepairOrderDetailBean.class);
                    // Gson returns null for a body such as "null". That result is dropped, so this
                    // callback never posts null to orderDetail.
                    if (repairOrderDetailBean != null) {
                        orderDetail.setValue(repairOrderDetailBean);
                    }
                } catch (JsonSyntaxException e) {
                    TextHelper.logJsonErrorAndToast(e, TextHelper.startBuilder("JsonSyntaxException: "), getLogTag(),
                            "服务器数据错误，请联系管理员");
                }
            }
        };
        ApiClient.getApiService().queryOrderDetail(roNo).enqueue(callback);
    }

    // 获取服务站有效设备号列表
    public void fetchValidEquipment() {
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onSuccess(Call call, Object t) {
                String string = (String) t;
                if (TextHelper.logAndCheckEmpty("getValidEquipmentByDealerCode onSuccess！", string)) {
                    return;
                }
                try {
                    // Gson builds the result from the Type returned by StringListToken, and the
                    // parsed value is posted to equipmentList as a List<String>.
                    List<String> strings = gson.fromJson(string, new StringListToken(this).getType());
                    equipmentList.setValue(strings);
                } catch (JsonSyntaxException e) {
                    TextHelper.logJsonErrorAndToast(e, TextHelper.startBuilder("JsonSyntaxException: "), getLogTag(),
                            "服务器数据错误，请联系管理员");
                }
            }

            @Override
            public void onError(Call call, Throwable e) {
                errorCode.setValue(90000);
                TextHelper.logThrowable(e, new StringBuilder().append("getValidEquipmentByDealerCode onFailed"), getLogTag());
            }
        };
        ApiClient.getApiService().getValidEquipmentByDealerCode().enqueue(callback);
    }

    // 开工
    public void startRepair(String order_picType) {

        // Every order field is read from orderDetail.getValue(), which must be non-null here, or
        // the first getter throws a NullPointerException.
        StartRepairRequestBean startRepairRequestBean = new StartRepairRequestBean();
        startRepairRequestBean.setUniqueId(order_picType);
        startRepairRequestBean.setRepairLatitude(latitude);
        startRepairRequestBean.setRepairLongitude(longitude);
        startRepairRequestBean.setRoId(orderDetail.getValue().getRoId());
        startRepairRequestBean.setRoNo(orderDetail.getValue().getRoNo());
        startRepairRequestBean.setAssignId(orderDetail.getValue().getAssignId());
        startRepairRequestBean.setAssignNo(orderDetail.getValue().getAssignNo());
        // A start is sent with status 12151009, while finishRepair sends 12151010.
        startRepairRequestBean.setStatus(12151009);
        startRepairRequestBean.setRemark(orderDetail.getValue().getRemark());
        startRepairRequestBean.setFromType(orderDetail.getValue().getFromType());
        String orderRequestBean = gson.toJson(startRepairRequestBean);
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onSuccess(Call call, Object t) {
                String string = (String) t;
                if (TextHelper.logAndCheckEmpty("orderStartRepair onSuccess！", string)) {
                    return;
                }
                try {
                    RepairResponseBean repairResponseBean = gson.fromJson(string, RepairResponseBean.class);
                    startResult.setValue(repairResponseBean);
                } catch (JsonSyntaxException e) {
                    TextHelper.logJsonErrorAndToast(e, TextHelper.startBuilder("JsonSyntaxException: "), getLogTag(),
                            "服务器数据错误，请联系管理员");
                }
            }

            @Override
            public void onError(Call call, Throwable e) {
                errorCode.setValue(90000);
                TextHelper.logThrowable(e, new StringBuilder().append("orderStartRepair onFailed"), getLogTag());
            }
        };
        // The JSON string is wrapped as a UTF-8 application/json request body.
        ApiClient.getApiService().startRepair(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), orderRequestBean))
                .enqueue(callback);
    }

    // 完工
    public void finishRepair(String order_picType, int picNum, int forceEnd) {
        FinishRepairRequestBean finishRepairRequestBean = new FinishRepairRequestBean();
        finishRepairRequestBean.setUniqueId(order_picType);
        // The finish time is taken from the device clock in epoch milliseconds when the request is
        // built.
        finishRepairRequestBean.setFinishedTime(System.currentTimeMillis());
        finishRepairRequestBean.setRoId(orderDetail.getValue().getRoId());
        finishRepairRequestBean.setRoNo(orderDetail.getValue().getRoNo());
        finishRepairRequestBean.setPicNum(picNum);
        finishRepairRequestBean.setPicGroupId(9003);
        // The index is read from RescuePointUploader for this order number at the moment the
        // request is built.
        finishRepairRequestBean.setRpMaxIndex(RescuePointUploader.getInstance().getNextIndex(orderDetail.getValue().getRoNo()));
        finishRepairRequestBean.setForceEnd(forceEnd);
        finishRepairRequestBean.setAssignId(orderDetail.getValue().getAssignId());
        finishRepairRequestBean.setAssignNo(orderDetail.getValue().getAssignNo());
        finishRepairRequestBean.setStatus(12151010);
        finishRepairRequestBean.setRemark(orderDetail.getValue().getRemark());
        finishRepairRequestBean.setFromType(orderDetail.getValue().getFromType());
        String orderRequestBean = gson.toJson(finishRepairRequestBean);
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onSuccess(Call call, Object t) {
                String string = (String) t;
                // Unlike the other callbacks here, an empty body returns without calling
                // logAndCheckEmpty, and the success line is logged only for a non-empty body.
                if (TextUtils.isEmpty(string)) {
                    return;
                }
                Logger2.debug(getLogTag(), "orderFinishRepair onSuccess: ");
                try {
                    RepairResponseBean repairResponseBean = gson.fromJson(string, RepairResponseBean.class);
                    finishResult.setValue(repairResponseBean);
                } catch (JsonSyntaxException e) {
                    TextHelper.logJsonErrorAndToast(e, TextHelper.startBuilder("JsonSyntaxException: "), getLogTag(),
                            "服务器数据错误，请联系管理员");
                }
            }

            @Override
            public void onError(Call call, Throwable e) {
                String tag = getLogTag();
                TextHelper.logThrowable(e, TextHelper.startBuilder("orderFinishRepair onFailed: "), tag);
                errorCode.setValue(90000);
            }
        };
        // Unlike startRepair, the finish request is not sent through ApiClient here; the JSON
        // string and the callback are handed to u.v0.
        u.v0(orderRequestBean, callback);
    }

    /**
     * Creates orderDetail on the first call and returns that same instance afterwards.
     * fetchOrderDetail, startRepair and finishRepair use the field directly, so they rely on it
     * already existing.
     */
    public MutableLiveData<RepairOrderDetailBean> getOrderDetail() {
        if (orderDetail == null) {
            orderDetail = new MutableLiveData<>();
        }
        return orderDetail;
    }

    public MutableLiveData<List<UploadedPicBean>> uploadedPics;
}
