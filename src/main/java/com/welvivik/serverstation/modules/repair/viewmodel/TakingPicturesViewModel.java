/*
 * Holds the state behind a repair-order photo screen and sends the order's depart, arrive and
 * finish-repair requests. Picture adapters are registered under string keys, and their filled
 * slots are counted into each request's picNum. Each request is built from the current order
 * detail, the stored coordinates and the current picture type. It is serialized with one shared
 * Gson and sent through RepairRepository, and each reply is parsed in its callback and pushed into
 * a lazily created LiveData field. The screen must fetch each observer through its getter and post
 * an order detail before starting a request, because the callbacks and request builders read those
 * fields directly.
 */
package com.welvivik.serverstation.modules.repair.viewmodel;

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
import com.welvivik.serverstation.modules.repair.adapter.TakingPicturesAdapter;
import com.welvivik.serverstation.modules.repair.model.RepairRepository;
import com.welvivik.serverstation.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Being a ViewModel, it outlives configuration changes of the screen that owns it, so the adapter
 * map, coordinates and picture type are kept across them.
 */
public class TakingPicturesViewModel extends ViewModel {
    private static final String TAG = TakingPicturesViewModel.class.getName();
    /**
     * Keys under which the screen registers its adapters; each distinct key holds one adapter, and
     * getPicNum sums over all of them.
     */
    public static final String DEPART_ADAPTER_KEY = "departAdapter";
    public static final String ARRIVE_ADAPTER_KEY = "arriveAdapter";
    public static final String ORIGINAL_FAULT_ADAPTER_KEY = "originalFaultAdapter";
    public static final String AFTER_REPAIR_ADAPTER_KEY = "afterRepairAdapter";
    public static final String AFTER_REMOVE_ADAPTER_KEY = "afterRemoveAdapter";
    public static final String CUSTOM_CARE_MEAL_ADAPTER_KEY = "customerCareMealAdapter";
    public static final String DRIVING_MAINTENANCE_ADAPTER_KEY = "drivingMaintenanceAdapter";
    public static final String MAIN_INFO_ADAPTER_KEY = "mainInfoAdapter";
    public static final String OTHER_ADAPTER_KEY = "otherAdapter";
    public static final String TAKING_PIC_TYPE_KEY = "type";
    /**
     * Values in the 9000 range for the picture type; none of them is referenced in this class,
     * which only carries whatever number the caller stores in currentPicType.
     */
    public static final int TAKING_PIC_TYPE_DEPART = 9001;
    public static final int TAKING_PIC_TYPE_ARRIVE = 9002;
    public static final int TAKING_PIC_TYPE_REPAIR_BEGIN = 9003;
    public static final String TAKING_PIC_ORDER_DETAILS_KEY = "repair_order_details";
    /**
     * Failure codes posted to mFailedObserver: ORDER_FAIL_CODE for a failed depart, arrive, finish
     * or customer-care call, and ORDER_PIC_FAIL_CODE when fetching or parsing the picture list
     * fails.
     */
    public static final int ORDER_FAIL_CODE = 90000;
    public static final int ORDER_PIC_FAIL_CODE = 90010;
    /**
     * Created once in the constructor and never reassigned; every picture count is taken from the
     * adapters in this map.
     */
    private final Map<String, TakingPicturesAdapter> adapterMap;
    /**
     * Fixed label lists that their getters return as the same array instances, so a caller that
     * writes into one changes it for every later reader.
     */
    private final String[] departPicNames={"服务车、技师和服务站合照","服务站照片","*服务车里程表"};
    private final String[] arrivePicNames={"服务车、技师和故障车合照","*服务车里程表"};
    private final String[] mainInfoPicNames={"整车45度照片","*车架号","*里程表","车辆铭牌照片"};
    private final String [] customerCareMealPicNames = {"客户关怀餐补照片"};
    private final String [] drivingMaintenancePicNames = {"客户签字的培训单","培训过程中的驾驶员合影"};
    private TakingPicturesAdapter currentPicAdapter=null;
    /**
     * Created lazily by their getters rather than by the constructor; the request callbacks call
     * setValue on these fields directly, so each one must have been obtained through its getter
     * before the matching request completes.
     */
    private MutableLiveData<List<UploadedPicBean>> mPicList;
    private MutableLiveData<Integer> mFailedObserver;
    private MutableLiveData<RepairResponseBean> mDepartObserver;
    private MutableLiveData<RepairResponseBean> mArriveObserver;
    private MutableLiveData<RepairResponseBean> mfinishRepairObserver;
    private MutableLiveData<RepairOrderDetailBean> mOrderDetail;
    private MutableLiveData<String> mLocalPicObserver;
    private MutableLiveData<Boolean> mCustomerCareObserver;
    /**
     * Plain holders set by the screen; currentPicType starts at 0 and is copied into every order
     * request as picGroupId.
     */
    private int currentPosition;
    private int currentPicType;
    private List<DTRepairPicInfo> existPicInfoList = new ArrayList<>();
    /**
     * These defaults of -1.0 go out unchanged in the depart and arrive requests when no position
     * has been stored through the setters.
     */
    private double longitude=-1.0D;
    private double latitude=-1.0D;
    /**
     * One Gson instance serializes every request body and parses every reply.
     */
    private final Gson gson;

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

    public List<DTRepairPicInfo> getExistPicInfoList() {
        return existPicInfoList;
    }

    public void setExistPicInfoList(List<DTRepairPicInfo> existPicInfoList) {
        this.existPicInfoList = existPicInfoList;
    }

    public MutableLiveData<RepairOrderDetailBean> getmOrderDetail() {
        if (mOrderDetail==null){
            mOrderDetail=new MutableLiveData<>();
        }
        return mOrderDetail;
    }

    public MutableLiveData<RepairResponseBean> getmDepartObserver() {
        if (mDepartObserver==null){
            mDepartObserver=new MutableLiveData<>();
        }
        return mDepartObserver;
    }

    public MutableLiveData<RepairResponseBean> getmArriveObserver() {
        if (mArriveObserver==null){
            mArriveObserver=new MutableLiveData<>();
        }
        return mArriveObserver;
    }
    public MutableLiveData<RepairResponseBean> getMfinishRepairObserver() {
        if (mfinishRepairObserver==null){
            mfinishRepairObserver=new MutableLiveData<>();
        }
        return mfinishRepairObserver;
    }

    public MutableLiveData<Integer> getmFailedObserver() {
        if (mFailedObserver==null){
            mFailedObserver=new MutableLiveData<>();
        }
        return mFailedObserver;
    }

    public MutableLiveData<Boolean> getmCustomerCareObserver() {
        if (mCustomerCareObserver==null){
            mCustomerCareObserver=new MutableLiveData<>();
        }
        return mCustomerCareObserver;
    }

    public MutableLiveData<List<UploadedPicBean>> getmPicList() {
        if (mPicList==null){
            mPicList=new MutableLiveData<>();
        }
        return mPicList;
    }

    public MutableLiveData<String> getmLocalPicObserver() {
        if (mLocalPicObserver==null){
            mLocalPicObserver=new MutableLiveData<>();
        }
        return mLocalPicObserver;
    }

    public TakingPicturesAdapter getCurrentPicAdapter() {
        return currentPicAdapter;
    }

    public void setCurrentPicAdapter(TakingPicturesAdapter currentPicAdapter) {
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

    public TakingPicturesViewModel() {
        adapterMap = new HashMap<>();
        gson = new Gson();
    }

    /**
     * A null adapter is ignored; a second adapter under an existing key replaces the first, so
     * that key is counted only once by getPicNum.
     */
    public void putPicAdapter(String key, TakingPicturesAdapter adapter){
        if (adapter!=null){
            adapterMap.put(key, adapter);
        }
    }

    /**
     * Returns the live map itself, so entries a caller adds or removes also change later picture
     * counts.
     */
    public Map<String, TakingPicturesAdapter> getAdapterMap() {
        return adapterMap;
    }

    // Counts the pictures that have data across all registered adapters
    private int getPicNum(){
        int num=0;
        // For example, a depart adapter with two of its three slots filled plus an arrive adapter
        // with one of two filled gives 3; slots whose picData is null are skipped.
        for (TakingPicturesAdapter adapter:adapterMap.values()){
            for (DTRepairPicInfo picInfo:adapter.getPicInfoList()){
                if (picInfo.getPicData()!=null){
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Loads the uploaded pictures for roNo and routes the result three ways. A parsed list goes to
     * mPicList, a null parse result goes to mLocalPicObserver as "local", and a parse or network
     * failure goes to mFailedObserver with ORDER_PIC_FAIL_CODE. An empty reply posts nothing at
     * all.
     */
    public void getAllPic(String roNo){
        SearchRepository.getAllFile(roNo, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String result) {
                if (!TextUtils.isEmpty(result)) {
                    Logger2.debug(TAG, "getAllFile onSuccess!");
                    try {
                        // The anonymous TypeToken subclass keeps the List element type at runtime,
                        // so Gson builds UploadedPicBean items instead of generic maps.
                        List<UploadedPicBean> data = gson.fromJson(result, new TypeToken<List<UploadedPicBean>>(){}.getType());
                        if (data!=null){
                            mPicList.setValue(data);
                        }else {
                            // Gson returns null rather than throwing when the reply is the JSON
                            // literal null, and that case is what reaches this branch.
                            mLocalPicObserver.setValue("local");
                        }
                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        mFailedObserver.setValue(ORDER_PIC_FAIL_CODE);
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                Logger2.error(TAG, "JsonSyntaxException: " + throwable.toString());
                mFailedObserver.setValue(ORDER_PIC_FAIL_CODE);
            }
        });
    }

    /**
     * Builds the depart request from the current time, the stored coordinates, the order detail,
     * the picture count and the picture group, then posts the parsed reply to mDepartObserver.
     * mOrderDetail must already hold a detail, since every order field is read from its current
     * value.
     */
    public void orderDepart(String uniqueId){
        DepartRequestBean bean = new DepartRequestBean();
        bean.setUniqueId(uniqueId);
        bean.setGoDate(System.currentTimeMillis());
        bean.setGoLatitude(latitude);
        bean.setGoLongitude(longitude);
        bean.setRoId(mOrderDetail.getValue().getRoId());
        bean.setRoNo(mOrderDetail.getValue().getRoNo());
        // The count spans every registered adapter, not only currentPicAdapter, so pictures from
        // other sections are included.
        bean.setPicNum(getPicNum());
        bean.setPicGroupId(currentPicType);
        // rpMaxIndex is taken from UploadPointsUtil.beforeArrive for this order number; the arrive
        // and finish requests fill it the same way.
        bean.setRpMaxIndex(UploadPointsUtil.getInstance().beforeArrive(mOrderDetail.getValue().getRoNo()));
        bean.setAssignId(mOrderDetail.getValue().getAssignId());
        bean.setAssignNo(mOrderDetail.getValue().getAssignNo());
        // order status sent when departing
        bean.setStatus(12151007);
        bean.setRemark(mOrderDetail.getValue().getRemark());
        bean.setFromType(mOrderDetail.getValue().getFromType());
        String body = gson.toJson(bean);
        RepairRepository.orderDepart(body, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String result) {
                if (!TextUtils.isEmpty(result)) {
                    Logger2.debug(TAG, "orderDepart onSuccess!");
                    try {
                        RepairResponseBean bean = gson.fromJson(result, RepairResponseBean.class);
                        mDepartObserver.setValue(bean);
                    }catch (Exception e){
                        Logger2.error(TAG, "JsonSyntaxException"  + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                // Only transport failures reach this branch and post ORDER_FAIL_CODE; an empty
                // successful reply posts nothing.
                mFailedObserver.setValue(ORDER_FAIL_CODE);
                Logger2.error(TAG, "onFailed" + throwable.toString());
            }
        });
    }

    /**
     * Same flow as orderDepart but with the arrival time and coordinates; the parsed reply goes to
     * mArriveObserver and a failed call posts ORDER_FAIL_CODE.
     */
    public void orderArrive(String uniqueId){
        ArriveRequestBean bean = new ArriveRequestBean();
        bean.setUniqueId(uniqueId);
        bean.setArriveTime(System.currentTimeMillis());
        bean.setArriveLatitude(latitude);
        bean.setArriveLongitude(longitude);
        bean.setRoId(mOrderDetail.getValue().getRoId());
        bean.setRoNo(mOrderDetail.getValue().getRoNo());
        bean.setPicNum(getPicNum());
        bean.setPicGroupId(currentPicType);
        bean.setRpMaxIndex(UploadPointsUtil.getInstance().beforeArrive(mOrderDetail.getValue().getRoNo()));
        bean.setAssignId(mOrderDetail.getValue().getAssignId());
        bean.setAssignNo(mOrderDetail.getValue().getAssignNo());
        // order status sent on arrival
        bean.setStatus(12151008);
        bean.setRemark(mOrderDetail.getValue().getRemark());
        bean.setFromType(mOrderDetail.getValue().getFromType());
        String body = gson.toJson(bean);
        RepairRepository.orderArrive(body, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String result) {
                if (!TextUtils.isEmpty(result)) {
                    Logger2.debug(TAG, "orderArrive onSuccess!");
                    try {
                        RepairResponseBean bean = gson.fromJson(result, RepairResponseBean.class);
                        mArriveObserver.setValue(bean);
                    }catch (Exception e){
                        Logger2.error(TAG, "JsonSyntaxException"  + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                Logger2.error(TAG, "onFailed" + throwable.toString());
                mFailedObserver.setValue(ORDER_FAIL_CODE);
            }
        });
    }

    /**
     * Unlike the depart and arrive requests, this one carries no coordinates and passes forceEnd
     * through unchanged; the parsed reply goes to mfinishRepairObserver.
     */
    public void orderFinishRepair(String uniqueId, int forceEnd){
        FinishRepairRequestBean bean = new FinishRepairRequestBean();
        bean.setUniqueId(uniqueId);
        bean.setFinishedTime(System.currentTimeMillis());
        bean.setRoId(mOrderDetail.getValue().getRoId());
        bean.setRoNo(mOrderDetail.getValue().getRoNo());
        bean.setPicNum(getPicNum());
        bean.setPicGroupId(currentPicType);
        bean.setRpMaxIndex(UploadPointsUtil.getInstance().beforeArrive(mOrderDetail.getValue().getRoNo()));
        bean.setForceEnd(forceEnd);
        bean.setAssignId(mOrderDetail.getValue().getAssignId());
        bean.setAssignNo(mOrderDetail.getValue().getAssignNo());
        // order status sent when the repair is finished
        bean.setStatus(12151010);
        bean.setRemark(mOrderDetail.getValue().getRemark());
        bean.setFromType(mOrderDetail.getValue().getFromType());
        String body = gson.toJson(bean);
        RepairRepository.orderFinishRepair(body, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String result) {
                // As in the other order callbacks, an empty reply leaves every observer untouched.
                if (!TextUtils.isEmpty(result)) {
                    Logger2.debug(TAG, "orderFinishRepair onSuccess!");
                    try {
                        RepairResponseBean bean = gson.fromJson(result, RepairResponseBean.class);
                        mfinishRepairObserver.setValue(bean);
                    }catch (Exception e){
                        Logger2.error(TAG, "JsonSyntaxException"  + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                Logger2.error(TAG, "orderFinishRepair onFailed" + throwable.toString());
                mFailedObserver.setValue(ORDER_FAIL_CODE);
            }
        });
    }

    /**
     * Reads the customerCare flag for a station from a JSON object reply and posts it to
     * mCustomerCareObserver; when the key is absent, nothing is posted.
     */
    public void stationIsCustomerCare(String stationId){
        RepairRepository.stationIsCustomerCare(stationId, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String result) {
                if (!TextUtils.isEmpty(result)) {
                    Logger2.debug(TAG, "stationIsCustomerCare onSuccess!");
                    try {
                        // The JSONObject constructor throws JSONException when the reply is not a
                        // JSON object, which ends in the toast below.
                        JSONObject object = new JSONObject(result);
                        Iterator iterator = object.keys();
                        while (iterator.hasNext()){
                            String key = (String) iterator.next();
                            if ("customerCare".equals(key)){
                                // org.json getBoolean accepts a boolean or the strings "true" and
                                // "false" in any case; any other value throws JSONException, which
                                // is caught below.
                                mCustomerCareObserver.setValue(object.getBoolean(key));
                            }
                        }
                    }catch (JSONException e){
                        Logger2.error(TAG, "JsonSyntaxException" + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                Logger2.error(TAG, "orderFinishRepair onFailed" + throwable.toString());
                mFailedObserver.setValue(ORDER_FAIL_CODE);
            }
        });
    }

    /**
     * Parses the reply exactly as stationIsCustomerCare does but is queried by orgId; both write
     * into the same observer, so the screen cannot tell which call produced a value.
     */
    public void stationIsCustomerCare2(String orgId){
        RepairRepository.stationIsCustomerCare2(orgId, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String result) {
                if (!TextUtils.isEmpty(result)) {
                    Logger2.debug(TAG, "stationIsCustomerCare onSuccess!");
                    try {
                        JSONObject object = new JSONObject(result);
                        Iterator iterator = object.keys();
                        while (iterator.hasNext()){
                            String key = (String) iterator.next();
                            if ("customerCare".equals(key)){
                                mCustomerCareObserver.setValue(object.getBoolean(key));
                            }
                        }
                    }catch (JSONException e){
                        Logger2.error(TAG, "JsonSyntaxException" + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                Logger2.error(TAG, "orderFinishRepair onFailed" + throwable.toString());
                mFailedObserver.setValue(ORDER_FAIL_CODE);
            }
        });
    }
}
