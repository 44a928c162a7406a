/*
 * Holds the state of one dispatch work-order screen and sends all of its requests through
 * DispatchRepository. The lookup lists are taken from the application object when the ViewModel is
 * built. The screen sets roId, the repair users, isOut, carType and selectCar through setters
 * before calling addFollowOrderSave, which turns them into one JSON body. Results come back
 * through LiveData: parsed data goes to mWorkOrder, mSvrCarBeanList, mServiceActivity or
 * serviceActivity, success codes go to mDispatchObservable, and every network failure goes to
 * mFailedObservable as ORDER_FAIL_CODE. The callbacks write to the lazily created LiveData fields
 * directly, so the matching getters must be called before a request is sent.
 */
package com.welvivik.serverstation.modules.dispatch.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.logging.Logger2;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.ActivityListBean;
import com.welvivik.serverstation.modules.bean.AddFollowOrderRequestBean;
import com.welvivik.serverstation.modules.bean.DispatchOrderDetailsBean;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.PersonnelBean;
import com.welvivik.serverstation.modules.bean.RejectRecordRequestBean;
import com.welvivik.serverstation.modules.bean.SvrCarBean;
import com.welvivik.serverstation.modules.dispatch.model.DispatchRepository;
import com.welvivik.serverstation.utils.ToastUtils;
import com.welvivik.serverstation.framework.constant.OrderApplyConts;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class DispatchOrderDetailsViewModel extends ViewModel {
    private static final String TAG = DispatchOrderDetailsViewModel.class.getName();
    /**
     * Success codes posted to mDispatchObservable, so one observer can tell which action finished
     * by comparing the value against these constants.
     */
    public static final int DISPATCH_SUCCESS_CODE = 90001;//派发工单成功
    public static final int ACCEPT_ORDER_SUCCESS_CODE = 90002;//接单成功
    public static final int REJECT_ORDER_SUCCESS_CODE = 90003;//拒单成功
    /**
     * Every onFailed callback in this class posts this same value, so an observer cannot tell
     * which request failed.
     */
    public static final int ORDER_FAIL_CODE = 90000;
    /**
     * Created eagerly, unlike the other LiveData fields, so searchActivityList can set it without
     * a getter call first; rejectRecord reads its last value.
     */
    public MutableLiveData<ActivityListBean> serviceActivity = new MutableLiveData<>();

    /**
     * Chosen repair users: addFollowOrderSave needs mainRepairUser to be set and treats
     * deputyRepairUser as optional.
     */
    private PersonnelBean mainRepairUser;
    private PersonnelBean deputyRepairUser;

    public PersonnelBean getDeputyRepairUser() {
        return deputyRepairUser;
    }
    public void setDeputyRepairUser(PersonnelBean deputyRepairUser) {
        this.deputyRepairUser = deputyRepairUser;
    }
    public PersonnelBean getMainRepairUser() {
        return mainRepairUser;
    }
    public void setMainRepairUser(PersonnelBean mainRepairUser) {
        this.mainRepairUser = mainRepairUser;
    }

    public String getOutCar() {
        return outCar;
    }
    public void setOutCar(String outCar) {
        this.outCar = outCar;
    }
    /**
     * Read and written only through its accessors; addFollowOrderSave takes the out-car licence
     * number from selectCar, not from this field.
     */
    private String outCar = "";

    /**
     * Option lists taken from the application object; the getters below return these stored
     * references as they are.
     */
    private List<OrderTypeBean> orderSourceList;
    private List<OrderTypeBean> orderTypeList;
    private List<OrderTypeBean> orderStatusList;
    private List<OrderTypeBean> orderOutList;
    private List<OrderTypeBean> orderSelfBuildList;
    private List<OrderTypeBean> carTypeList;
    private List<OrderTypeBean> rejectTypeList;
    /**
     * Order id used by addFollowOrderSave and rejectRecord; getOrderDetail and the accept, reject
     * and activity-status calls take their own id parameter instead.
     */
    private String roId;
    private int isOut;
    private int roType;
    /**
     * -1 means no car type has been chosen, and addFollowOrderSave then sends neither a car type
     * nor an out car.
     */
    private int carType = -1;
    private SvrCarBean selectCar;
    private final Gson gson = new Gson();
    /**
     * Request map shared between calls: rejectServiceOrder and searchActivityList clear and refill
     * it before each call, so it holds only the keys of the latest request.
     */
    private final Map<String, Object> params = new HashMap<>();

    public List<OrderTypeBean> getOrderSourceList() {
        return orderSourceList;
    }

    public List<OrderTypeBean> getOrderTypeList() {
        return orderTypeList;
    }

    public List<OrderTypeBean> getOrderStatusList() {
        return orderStatusList;
    }

    public List<OrderTypeBean> getOrderOutList() {
        return orderOutList;
    }

    public List<OrderTypeBean> getOrderSelfBuildList() {
        return orderSelfBuildList;
    }

    public List<OrderTypeBean> getCarTypeList() {
        return carTypeList;
    }

    public List<OrderTypeBean> getRejectTypeList() {
        return rejectTypeList;
    }

    public String getRoId() {
        return roId;
    }

    public void setRoId(String roId) {
        this.roId = roId;
    }

    public int getIsOut() {
        return isOut;
    }

    public void setIsOut(int isOut) {
        this.isOut = isOut;
    }

    public int getRoType() {
        return roType;
    }

    public void setRoType(int roType) {
        this.roType = roType;
    }

    public SvrCarBean getSelectCar() {
        return selectCar;
    }

    public void setSelectCar(SvrCarBean selectCar) {
        this.selectCar = selectCar;
    }

    /**
     * Boxes the int field; setCarType unboxes its argument, so passing null throws
     * NullPointerException.
     */
    public Integer getCarType() {
        return carType;
    }

    public void setCarType(Integer carType) {
        this.carType = carType;
    }

    /**
     * Each list reference is read once here; if the application later replaces one of its lists,
     * this ViewModel keeps the old one.
     */
    public DispatchOrderDetailsViewModel() {
        orderSourceList = MyApplication.getApplication().getOrderSourceList();
        orderTypeList = MyApplication.getApplication().getOrderTypeList();
        orderStatusList = MyApplication.getApplication().getOrderStatusList();
        orderOutList = MyApplication.getApplication().getOrderOutList();
        orderSelfBuildList = MyApplication.getApplication().getOrderSelfBuildList();
        carTypeList = MyApplication.getApplication().getOrderCarTypeList();
        rejectTypeList = MyApplication.getApplication().getOrderRejectTypeList();
    }

    private MutableLiveData<DispatchOrderDetailsBean> mWorkOrder;

    /**
     * Created on the first call; getOrderDetail writes to this field and rejectRecord reads from
     * it.
     */
    public MutableLiveData<DispatchOrderDetailsBean> getmWorkOrder() {
        if (mWorkOrder == null) {
            mWorkOrder = new MutableLiveData<>();
        }
        return mWorkOrder;
    }

    private MutableLiveData<List<SvrCarBean>> mSvrCarBeanList;

    public MutableLiveData<List<SvrCarBean>> getmSvrCarBeanList() {
        if (mSvrCarBeanList == null) {
            mSvrCarBeanList = new MutableLiveData<>();
        }
        return mSvrCarBeanList;
    }
    private MutableLiveData<String> mServiceActivity;
    public MutableLiveData<String> getmServiceActivity() {
        if (mServiceActivity == null) {
            mServiceActivity = new MutableLiveData<>();
        }
        return mServiceActivity;
    }


    private MutableLiveData<Integer> mFailedObservable;
    private MutableLiveData<Integer> mDispatchObservable;

    public MutableLiveData<Integer> getmFailedObservable() {
        if (mFailedObservable == null) {
            mFailedObservable = new MutableLiveData<>();
        }
        return mFailedObservable;
    }

    public MutableLiveData<Integer> getmDispatchObservable() {
        if (mDispatchObservable == null) {
            mDispatchObservable = new MutableLiveData<>();
        }
        return mDispatchObservable;
    }

    /**
     * The field starts non-null, so this check only matters if a caller has assigned null to the
     * public field.
     */
    public MutableLiveData<ActivityListBean> getServiceActivity() {
        if (serviceActivity == null) {
            serviceActivity = new MutableLiveData<>();
        }
        return serviceActivity;
    }



    /**
     * Fetches the order by id and parses the body as a DispatchOrderDetailsBean. An empty body
     * publishes nothing, and malformed JSON shows a toast instead of reaching mWorkOrder.
     */
    public void getOrderDetail(String roId) {
        DispatchRepository.queryServiceWorkerOrderById(roId, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String s) {
                if (!TextUtils.isEmpty(s)) {
                    Logger2.debug(TAG, "getOrderDetail onSuccess: ");
                    try {
                        DispatchOrderDetailsBean workOrderBean = gson.fromJson(s, DispatchOrderDetailsBean.class);
                        if (workOrderBean != null) {
                            // setValue must be called on the main thread, so this callback has to
                            // be delivered there.
                            mWorkOrder.setValue(workOrderBean);
                        }
                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                Logger2.error(TAG, "queryServiceWorkerOrderById onFailed: " + throwable.toString());
                mFailedObservable.setValue(ORDER_FAIL_CODE);
            }
        });
    }

    /**
     * Accepts the order; the response body is ignored and only ACCEPT_ORDER_SUCCESS_CODE is
     * posted.
     */
    public void receptServiceOrder(String roId) {
        DispatchRepository.receptServiceOrder(roId, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "receptServiceOrder onSuccess!");
                mDispatchObservable.setValue(ACCEPT_ORDER_SUCCESS_CODE);
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                Logger2.error(TAG, "receptServiceOrder onFailed: " + throwable.toString());
                mFailedObservable.setValue(ORDER_FAIL_CODE);
            }
        });

    }

    /**
     * The reason is sent under the key remark. For example, ("R1", 2, "busy") builds {roId=R1,
     * rejectType=2, remark=busy}.
     */
    public void rejectServiceOrder(String roId, int rejectType, String reason) {
        params.clear();
        params.put("roId", roId);
        params.put("rejectType", rejectType);
        params.put("remark", reason);
        DispatchRepository.rejectServiceOrder(params, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "rejectServiceOrder onSuccess!");
                mDispatchObservable.setValue(REJECT_ORDER_SUCCESS_CODE);
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                Logger2.error(TAG, "rejectServiceOrder onFailed: " + throwable.toString());
                mFailedObservable.setValue(ORDER_FAIL_CODE);
            }
        });
    }

    /**
     * Builds the dispatch request from the fields set earlier and posts DISPATCH_SUCCESS_CODE when
     * the server accepts it.
     */
    public void addFollowOrderSave() {
        AddFollowOrderRequestBean addFollowOrderRequestBean = new AddFollowOrderRequestBean();
        addFollowOrderRequestBean.setRoId(roId);
        // mainRepairUser must be set before this call; if it is null, this line throws before any
        // request is made.
        addFollowOrderRequestBean.setRepairUser(mainRepairUser.getEmpId());
        addFollowOrderRequestBean.setRepairUserName(mainRepairUser.getEmployeeName());
        addFollowOrderRequestBean.setRepairPhone(mainRepairUser.getMobile());
        // Without a deputy, both additional-user fields are sent as empty strings instead of being
        // left unset.
        if (deputyRepairUser == null) {
            addFollowOrderRequestBean.setAdditionalUserName("");
            addFollowOrderRequestBean.setAdditionalUser("");
        } else {
            addFollowOrderRequestBean.setAdditionalUserName(deputyRepairUser.getEmployeeName());
            addFollowOrderRequestBean.setAdditionalUser(deputyRepairUser.getEmpId());
        }
        addFollowOrderRequestBean.setIsOut(isOut);
        // Car type and out car are filled only when isOut is 10041001 and a type has been picked.
        // For example, isOut 10041001 with carType 45061001 and a selected car whose carId is
        // non-empty sends that car's licence number; any other carType sends the type alone.
        if (isOut == OrderApplyConts.ORDER_OUT_YES && carType != -1) {
            addFollowOrderRequestBean.setCarType(carType);
            if (carType == OrderApplyConts.ORDER_CAR_TYPE_SELF_PROVIDED) {//服务车
                // getCarId() must not return null here, because isEmpty is called on its result
                // directly.
                if (selectCar != null && !selectCar.getCarId().isEmpty()) {
                    addFollowOrderRequestBean.setOutCar(selectCar.getLinceNo());
                }
            }
        }
        // The same fixed authCode string is sent with every dispatch request.
        addFollowOrderRequestBean.setAuthCode("newVersion");
        String body = gson.toJson(addFollowOrderRequestBean);
        DispatchRepository.addFollowOrderSave(body, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                mDispatchObservable.setValue(DISPATCH_SUCCESS_CODE);
                Logger2.debug(TAG, "addFollowOrderSave onSuccess!");
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                Logger2.error(TAG, "addFollowOrderSave onFailed: " + throwable.toString());
                mFailedObservable.setValue(ORDER_FAIL_CODE);
            }
        });
    }

    /**
     * Loads the service car list. The TypeToken supplies the List<SvrCarBean> element type, which
     * a plain class literal cannot carry, so Gson builds SvrCarBean objects.
     */
    public void searchSvrCarList() {
        DispatchRepository.searchSvrCarList(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "searchSvrCarList onSuccess!");
                if (!TextUtils.isEmpty(response)) {
                    try {
                        List<SvrCarBean> svrCarBeanList = gson.fromJson(response, new TypeToken<List<SvrCarBean>>(){}.getType());
                        if (svrCarBeanList != null) {
                            mSvrCarBeanList.setValue(svrCarBeanList);
                        }
                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                Logger2.error(TAG, "addFollowOrderSave onFailed: " + throwable.toString());
                mFailedObservable.setValue(ORDER_FAIL_CODE);
            }
        });
    }


    /**
     * Publishes the raw response string to mServiceActivity without parsing it; an empty body is
     * dropped.
     */
    public void checkServiceActivityStatus(String roId) {
        DispatchRepository.checkServiceActivityStatus(roId, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "searchSvrCarList onSuccess!");
                if (!TextUtils.isEmpty(response)) {

                    mServiceActivity.setValue(response);

                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                Logger2.error(TAG, "addFollowOrderSave onFailed: " + throwable.toString());
                mFailedObservable.setValue(ORDER_FAIL_CODE);
            }
        });

    }

    /**
     * Queries activities by paging values and vin, always with fromCreateOrder=1. The result
     * replaces serviceActivity, whose rows rejectRecord later sends.
     */
    public void searchActivityList(int limit,int pageNum,int bussinessType,String vin) {
        params.clear();
        params.put("limit", limit);
        params.put("pageNum", pageNum);
        params.put("bussinessType", bussinessType);
        params.put("vin", vin);
        params.put("fromCreateOrder", 1);
        DispatchRepository.searchActivityList(params, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                if (!TextUtils.isEmpty(response)) {
                    Logger2.debug(TAG, "searchActivityList onSuccess!");
                    try {
                        serviceActivity.setValue(new Gson().fromJson(response, ActivityListBean.class));
                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                Logger2.error(TAG, "searchActivityList onFailed: " + throwable.toString());
                mFailedObservable.setValue(ORDER_FAIL_CODE);
            }
        });
    }


    /**
     * Records a rejection reason together with the order's VIN and the last loaded activity rows.
     * Nothing is posted to mDispatchObservable; the only feedback is a toast of the server's msg.
     */
    public void rejectRecord(String reason) {
        RejectRecordRequestBean rejectRecordRequestBean = new RejectRecordRequestBean();
        rejectRecordRequestBean.setRejectReason(reason);
        rejectRecordRequestBean.setRoId(roId);
        if (getmWorkOrder().getValue() != null) {
            // A loaded order with no VIN sends an empty string; when no order has been loaded, the
            // VIN is left unset.
            rejectRecordRequestBean.setVin(getmWorkOrder().getValue().getVin() != null ? getmWorkOrder().getValue().getVin() : "");
        }
        if (getServiceActivity().getValue() != null && getServiceActivity().getValue().getRows() != null) {
            // The rows are serialised to a JSON string and then nested in the body, so they are
            // encoded twice.
            rejectRecordRequestBean.setRows(gson.toJson(getServiceActivity().getValue().getRows()));
        }
        String body = gson.toJson(rejectRecordRequestBean);

        DispatchRepository.rejectRecord(body, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "rejectRecord onSuccess!");
                if (!TextUtils.isEmpty(response)) {
                    try{
                        JSONObject jsonObject = new JSONObject(response);
                        // Only a non-empty msg is shown. A body without msg shows nothing, and
                        // text that is not JSON shows the generic error toast.
                        if(jsonObject.has("msg")){
                            String  msg=  jsonObject.getString("msg");
                            if(!TextUtils.isEmpty(msg)){
                                ToastUtils.showShort(msg);
                            }
                        }

                    }catch (JSONException e){
                        Logger2.error(TAG,"JSONException " +e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                Logger2.error(TAG, "rejectRecord onFailed: " + throwable.toString());
                mFailedObservable.setValue(ORDER_FAIL_CODE);
            }
        });


    }
}
