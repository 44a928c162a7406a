/*
 * Drives the work-order application screen. Each method sends one request through
 * OrderApplyRepository or DispatchRepository and turns the string reply into LiveData values,
 * toasts or an OrderApplyCallback event. Submitting is a chain: getStationInfo stores the
 * OrderApplyBean and then, depending on the station's SELF_INSURANCE_STATION value and the order's
 * roType, either saves at once or first runs one vehicle check (queryIsSelfCar, queryIsSecondCar
 * or queryCarIsSell) that then calls saveOrder. The checks and saveOrder all read the stored bean,
 * so getStationInfo must run before any of them. Most failure and stop paths post true to
 * isLoading.
 */
package com.welvivik.serverstation.modules.orderapply.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.ActivityListBean;
import com.welvivik.serverstation.modules.bean.FaultInfoBean;
import com.welvivik.serverstation.modules.bean.FaultPicInfoBean;
import com.welvivik.serverstation.modules.bean.FaultStateBean;
import com.welvivik.serverstation.modules.bean.FundBean;
import com.welvivik.serverstation.modules.bean.OrderApplyBean;
import com.welvivik.serverstation.modules.bean.VinInfoBean;
import com.welvivik.serverstation.modules.dispatch.model.DispatchRepository;
import com.welvivik.serverstation.modules.orderapply.event.OrderApplyCallback;
import com.welvivik.serverstation.modules.orderapply.model.OrderApplyRepository;
import com.welvivik.serverstation.utils.ToastUtils;
import com.welvivik.serverstation.framework.constant.OrderApplyConts;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;

public class OrderApplyViewModel extends ViewModel {
    /**
     * Created lazily by getVinInfo. queryVinInfo writes to this field, so getVinInfo must have
     * been called before a reply containing SERIES_ID arrives.
     */
    private MutableLiveData<VinInfoBean> vinInfo;
    /**
     * Set by getStationInfo, then read by the check methods for the VIN and by saveOrder as the
     * JSON body. It stays null until getStationInfo runs.
     */
    private OrderApplyBean orderApplyBean;
    /**
     * Posted true on the failure and stop paths of the submit chain and in both queryVinInfo
     * callbacks; nothing here ever posts false.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public MutableLiveData<ActivityListBean> serviceActivity = new MutableLiveData<>();
    public MutableLiveData<List<FundBean>> fund = new MutableLiveData<>();
    /**
     * Created lazily by getFaultInfos and filled by queryFaultList.
     */
    private MutableLiveData<List<FaultInfoBean>> faultInfoList;
    /**
     * Created lazily by getFaultInfo and filled by queryFaultInfo.
     */
    private MutableLiveData<List<FaultPicInfoBean>> faultPicInfo;
    //校验vin成功
    public MutableLiveData<Boolean> isCheckSuccess = new MutableLiveData<>();
    //校验vin是否为买断服务产品
    public MutableLiveData<Boolean> isBuyOut = new MutableLiveData<>();
    /**
     * Receives the data of a queryFaultCount reply whose code is 200.
     */
    public MutableLiveData<FaultStateBean.DataDTO> faultCount = new MutableLiveData<>();
    /**
     * Created lazily by getFailedObservable. It receives the msg of a queryFaultCount reply whose
     * code is not 200.
     */
    private MutableLiveData<String> failedObservable;
    /**
     * One request map is reused by queryFaultCount. It is cleared and refilled on every call, so
     * no keys from an earlier query carry over.
     */
    private final HashMap<String, Object> params = new HashMap<>();

    public LiveData<VinInfoBean> getVinInfo() {
        if (vinInfo == null) {
            vinInfo = new MutableLiveData<>();
        }
        return vinInfo;
    }

    /**
     * faultCount is already created when the object is built, so callers get the same instance
     * that queryFaultCount writes to.
     */
    public MutableLiveData<FaultStateBean.DataDTO> getFaultCount() {
        if (faultCount == null) {
            faultCount = new MutableLiveData<>();
        }
        return faultCount;

    }

    public MutableLiveData<String> getFailedObservable() {
        if (failedObservable == null) failedObservable = new MutableLiveData<>();
        return failedObservable;
    }


    /**
     * 查询vin信息
     */
    public void queryVinInfo(String vin) {
        OrderApplyRepository.queryVinInfo(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String s) {
                // isLoading gets true on every reply, before parsing, so it is posted even when
                // the body turns out to be unusable.
                isLoading.setValue(true);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A reply without SERIES_ID posts nothing more, so isCheckSuccess, isBuyOut
                    // and vinInfo all stay unchanged.
                    if (jsonObject.has("SERIES_ID")) {
                        VinInfoBean vinInfoBean = new Gson().fromJson(s, VinInfoBean.class);
                        if (vinInfoBean != null) {
                            // mdService is boxed, so it is null-checked before the comparison.
                            // Example: an mdService of 10041001 posts isBuyOut true and shows the
                            // toast, while any other value or null posts isCheckSuccess true. In
                            // both cases vinInfo receives the bean.
                            if (vinInfoBean.getMdService() !=null && 10041001 == vinInfoBean.getMdService()) {
                                isBuyOut.setValue(true);
                                ToastUtils.showLong("买断服务车辆，无法进行售前和售后报修");
                            } else {
                                isCheckSuccess.setValue(true);
                            }
                            vinInfo.setValue(vinInfoBean);
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON is only printed, and no observer is told.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                isLoading.setValue(true);
            }
        }, vin);
    }

    /**
     * 保存工单
     */
    public void saveOrder() {
        // The body is the stored orderApplyBean serialized by Gson, so the value set by
        // getStationInfo is what gets submitted.
        OrderApplyRepository.saveOrder(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String s) {
                ToastUtils.showShort("工单申请成功");
                // Success is reported through the event bus rather than through LiveData, and
                // isLoading is not touched on this path.
                OrderApplyCallback event = new OrderApplyCallback();
                event.setSuccess(true);
                EventBusManager.post(event);
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                try {
                    // The failure message is tried as JSON. The generic toast is skipped only when
                    // the message parses and contains an errorMsg key. An empty message, a
                    // non-JSON message or JSON without errorMsg all show the toast.
                    if (!TextUtils.isEmpty(throwable.getMessage())) {
                        JSONObject jsonObject = new JSONObject(throwable.getMessage());
                        if (!jsonObject.has("errorMsg")) {
                            ToastUtils.showLong("工单申请失败");
                        }
                    } else {
                        ToastUtils.showLong("工单申请失败");
                    }
                } catch (Exception e) {
                    ToastUtils.showLong("工单申请失败");
                }
                // Runs after every failure branch, including the branch where parsing fails.
                isLoading.setValue(true);
            }
        }, new Gson().toJson(orderApplyBean));
    }

    /**
     * 查询该站是否在保险
     */
    public void getStationInfo(OrderApplyBean orderApplyBean) {
        // Stored first because saveOrder and the check methods read this field later in the chain.
        this.orderApplyBean = orderApplyBean;
        OrderApplyRepository.getStationInfo(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String s) {
                try {
                    // An empty reply, a missing key or any station value other than the two codes
                    // below ends the chain with no further request and without posting isLoading.
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject jsonObject = new JSONObject(s);
                        String stationId = "";
                        if (jsonObject.has("SELF_INSURANCE_STATION")) {
                            stationId = jsonObject.getString("SELF_INSURANCE_STATION");
                            // Routing example: station 10041001 with roType 12121004 goes to
                            // queryIsSelfCar, and with roType 12121002 it goes straight to
                            // saveOrder. Station 10041002 with 12121004, 12121006 or 12121007
                            // saves directly, with 12121008 it goes to queryIsSecondCar, and with
                            // any other roType it goes to queryCarIsSell.
                            if ("10041001".equals(stationId)) {
                                //保险站
                                int orderType = orderApplyBean.getRoType();
                                if (orderType == OrderApplyConts.ORDER_TYPE_REPAIR || orderType == OrderApplyConts.ORDER_TYPE_SERVICE_ACTIVITY || orderType == OrderApplyConts.ORDER_TYPE_SIGN_BILL
                                        || orderType == OrderApplyConts.ORDER_TYPE_FOUNDATION || orderType == OrderApplyConts.ORDER_TYPE_USED_CAR) {
                                    queryIsSelfCar();
                                } else {
                                    saveOrder();
                                }
                            } else if ("10041002".equals(stationId)) {
                                int orderType = orderApplyBean.getRoType();
                                if (orderType == OrderApplyConts.ORDER_TYPE_SERVICE_ACTIVITY || orderType == OrderApplyConts.ORDER_TYPE_SIGN_BILL || orderType == OrderApplyConts.ORDER_TYPE_FOUNDATION) {
                                    saveOrder();
                                } else if (orderType == OrderApplyConts.ORDER_TYPE_USED_CAR) {
                                    queryIsSecondCar();
                                } else {
                                    queryCarIsSell();
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    // Only an exception thrown during parsing or routing posts isLoading here.
                    isLoading.setValue(true);
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                isLoading.setValue(true);
            }
        }, orderApplyBean.getVin());
    }

    /**
     * 是否为自有车
     */
    public void queryIsSelfCar() {
        OrderApplyRepository.queryIsSelfCar(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String s) {
                try {
                    if (!TextUtils.isEmpty(s)) {
                        // Only a case-insensitive OK continues to saveOrder. Any other non-empty
                        // text is shown as it is and ends the chain with isLoading true, and an
                        // empty reply does nothing at all.
                        if ("OK".equalsIgnoreCase(s)) {
                            saveOrder();
                        } else {
                            ToastUtils.showLong(s);
                            isLoading.setValue(true);
                        }
                    }
                } catch (Exception e) {
                    isLoading.setValue(true);
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                isLoading.setValue(true);
            }
        }, orderApplyBean.getVin());
    }

    /**
     * 车辆是否回销成功
     */
    public void queryCarIsSell() {
        OrderApplyRepository.queryCarIsSell(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String s) {
                try {
                    if (!TextUtils.isEmpty(s)) {
                        // Here a non-OK reply is only shown as a toast. saveOrder runs in every
                        // case that gets past parsing, including an empty reply.
                        if (!"OK".equalsIgnoreCase(s)) {
                            ToastUtils.showLong(s);
                        }
                    }
                    saveOrder();
                } catch (Exception e) {
                    isLoading.setValue(true);
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                isLoading.setValue(true);
            }
        }, orderApplyBean.getVin());
    }


    /**
     * 是否为二手车
     */
    public void queryIsSecondCar() {
        // The order type is always sent as 12121008, the only roType that getStationInfo routes
        // here.
        OrderApplyRepository.queryIsSecondCar(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String s) {
                try {
                    if (!TextUtils.isEmpty(s)) {
                        // Follows the same rule as queryIsSelfCar: only an OK reply leads to
                        // saveOrder.
                        if ("OK".equalsIgnoreCase(s)) {
                            saveOrder();
                        } else {
                            ToastUtils.showLong(s);
                            isLoading.setValue(true);
                        }
                    }
                } catch (Exception e) {
                    isLoading.setValue(true);
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                isLoading.setValue(true);
            }
        }, orderApplyBean.getVin(), "12121008");
    }

    /**
     * 活动
     */
    public void searchActivityList(int limit, int pageNum, int bussinessType, String vin) {
        Map<String, Object> data = new HashMap<>();
        data.clear();
        data.put("limit", limit);
        data.put("pageNum", pageNum);
        data.put("bussinessType", bussinessType);
        data.put("vin", vin);
        // fromCreateOrder is always sent as 1 by this method.
        data.put("fromCreateOrder", 1);
        DispatchRepository.searchActivityList(data, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String json) {
                // An empty reply leaves serviceActivity unchanged. A Gson syntax error or a
                // request failure posts null, so observers must handle a null value.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        ActivityListBean activityListBean = new Gson().fromJson(json, ActivityListBean.class);
                        serviceActivity.setValue(activityListBean);

                    } catch (JsonSyntaxException e) {
                        serviceActivity.setValue(null);
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                serviceActivity.setValue(null);
            }
        });
    }

    /**
     * 返费
     */
    public void searchFundList(String vin) {
        Map<String, Object> map = new HashMap<>();
        // The key is upper-case VIN here, while searchActivityList sends lower-case vin.
        map.put("VIN", vin);
        DispatchRepository.searchFundList(map, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String json) {
                if (!TextUtils.isEmpty(json)) {
                    try {
                        Gson gson = new Gson();
                        // The reply is parsed as a top-level JSON array through a TypeToken. An
                        // empty reply leaves fund unchanged, and a syntax error or a request
                        // failure posts null.
                        List<FundBean> list = gson.fromJson(json, new TypeToken<List<FundBean>>() {
                        }.getType());
                        fund.setValue(list);

                    } catch (JsonSyntaxException e) {
                        fund.setValue(null);
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                fund.setValue(null);
            }
        });

    }

    /**
     * 查询默认故障
     */
    public LiveData<List<FaultInfoBean>> getFaultInfos() {
        if (faultInfoList == null) {
            faultInfoList = new MutableLiveData<>();
        }
        return faultInfoList;
    }

    /**
     * 查询默认故障
     */
    public void queryFaultList(String vin) {
        OrderApplyRepository.queryDefaultInfo(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String json) {
                try {
                    if (!TextUtils.isEmpty(json)) {
                        List<FaultInfoBean> faultInfoList = new Gson().fromJson(json, new TypeToken<List<FaultInfoBean>>() {
                        }.getType());
                        // The local list shadows the field, so OrderApplyViewModel.this is needed
                        // to reach the LiveData, which getFaultInfos must already have created.
                        OrderApplyViewModel.this.faultInfoList.setValue(faultInfoList);
                    }
                } catch (Exception e) {
                    // An empty reply or a parse error leaves faultInfoList unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                // A failure is only logged, and observers receive nothing.
                Logger2.error("OrderApplyViewModel", "queryFaultList onFailed" + throwable.toString());
            }
        }, vin);
    }


    /**
     * 获取故障信息
     */
    public LiveData<List<FaultPicInfoBean>> getFaultInfo() {
        if (faultPicInfo == null) {
            faultPicInfo = new MutableLiveData<>();
        }
        return faultPicInfo;
    }

    /**
     * 获取故障信息
     */
    public void queryFaultInfo(FaultInfoBean faultInfoBean) {
        // SPN, FMI and ENGINE_NO are passed from the bean to the request unchanged.
        OrderApplyRepository.queryRepairGuidePic(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String json) {
                try {
                    if (!TextUtils.isEmpty(json)) {
                        List<FaultPicInfoBean> faultInfoList = new Gson().fromJson(json, new TypeToken<List<FaultPicInfoBean>>() {
                        }.getType());
                        // As in queryFaultList, an empty reply or a parse error leaves
                        // faultPicInfo unchanged.
                        faultPicInfo.setValue(faultInfoList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
               // A failure only shows the throwable's message as a toast, and faultPicInfo is not
               // updated.
               ToastUtils.showShort(throwable.getMessage());
            }
        }, faultInfoBean.getSPN(), faultInfoBean.getFMI(), faultInfoBean.getENGINE_NO());
    }

    /**
     * 获取故障处理状态
     */
    public void queryFaultCount(String faultCode, String spn, String fmi) {
        params.clear();
        params.put("faultCode", faultCode);
        params.put("spn", spn);
        params.put("fmi", fmi);
        // userId is read through the application's stored user info, so a logged-in user's data
        // must be present before this is called.
        params.put("userId", MyApplication.getApplication().getUserInfoBean().getData().getrData().getUserCode());
        OrderApplyRepository.queryFaultCount(params, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String json) {
                if (!TextUtils.isEmpty(json)) {
                    FaultStateBean faultStateBean = new Gson().fromJson(json, FaultStateBean.class);
                    // Only code 200 counts as success and sends the data to faultCount. Any other
                    // code sends msg to failedObservable, which getFailedObservable must have
                    // created first.
                    if (faultStateBean.getCode() == 200) {
                        FaultStateBean.DataDTO data = faultStateBean.getData();
                        faultCount.setValue(data);
                    } else {
                        failedObservable.setValue(faultStateBean.getMsg());
                    }
                }
            }
            @Override
            public void onFailed(Call call, Throwable throwable) {
                // A failure only shows the throwable's message; neither faultCount nor
                // failedObservable is updated.
                ToastUtils.showShort(throwable.getMessage());
            }
        });

    }
}
