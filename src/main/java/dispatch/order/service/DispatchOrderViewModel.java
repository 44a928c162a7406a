/*
 * Holds dispatch-screen state and runs two Retrofit queries whose callbacks post their results
 * into public LiveData fields. searchActivities refills the shared parameters map, while
 * searchSvrCars sends no parameters. On success each query decodes JSON with Gson and posts the
 * result. On a network failure it posts 90000 to errorEvent, and on malformed JSON it logs the
 * error and shows a fixed message. The order callback classes in this package write to these same
 * public fields, so this object is their shared state.
 */
package dispatch.order.service;

import android.text.TextUtils;

import app.logging.Logger2;
import app.network.ApiClient;
import app.network.BaseCallback;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.ActivityListBean;
import com.welvivik.serverstation.modules.bean.DispatchOrderDetailsBean;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.PersonnelBean;
import com.welvivik.serverstation.modules.bean.SvrCarBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import retrofit2.Call;
import text.util.TextHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DispatchOrderViewModel extends ViewModel {

    public MutableLiveData<ActivityListBean> activityList = new MutableLiveData<>();
    public MutableLiveData<List<SvrCarBean>> svrCarList = new MutableLiveData<>();

    /**
     * Each failure handler that works on this view model posts the same value, 90000, so an
     * observer cannot tell from the value alone which request failed.
     */
    public MutableLiveData<Integer> errorEvent = new MutableLiveData<>();

    /**
     * Not created at construction; OrderDetailCallback writes to this field directly, so it relies
     * on getOrderDetail having created it first.
     */
    public MutableLiveData<DispatchOrderDetailsBean> orderDetail;

    /**
     * Receives success codes from the order callbacks: 90001 from AddFollowOrderCallback, 90002
     * from ReceptOrderCallback and 90003 from RejectOrderCallback.
     */
    public MutableLiveData<Integer> statusCode;

    /**
     * Receives the raw, undecoded JSON string from SearchSvrCarCallback.
     */
    public MutableLiveData<String> searchResult;

    public int filterType = -1;

    public SvrCarBean selectedSvrCar;

    public PersonnelBean selectedPersonnel;

    public PersonnelBean otherPersonnel;

    public int tabIndex;

    public List<OrderTypeBean> orderTypes;
    public List<OrderTypeBean> serviceTypes;
    public List<OrderTypeBean> faultTypes;
    public List<OrderTypeBean> rescueTypes;
    public List<OrderTypeBean> repairTypes;
    public List<OrderTypeBean> installTypes;
    public List<OrderTypeBean> inspectTypes;

    public int pageIndex;

    public String searchText = "";
    public String vin;

    public final Gson gson;
    /**
     * Reused for every activity search; searchActivities clears and refills it, so it only ever
     * holds the arguments of the latest call.
     */
    public final Map<String, Object> parameters;

    /**
     * The type-list fields reference the application singleton's list objects, so a change made
     * through either reference is visible through the other.
     */
    public DispatchOrderViewModel() {
        MyApplication application = MyApplication.instance;
        orderTypes = application.tireOrderTypes;
        serviceTypes = application.serviceOrderTypes;
        faultTypes = application.washOrderTypes;
        rescueTypes = application.fuelOrderTypes;
        repairTypes = application.parkingOrderTypes;
        installTypes = application.towOrderTypes;
        inspectTypes = application.maintenanceOrderTypes;

        gson = new Gson();
        parameters = new HashMap<>();
    }

    public Integer getFilterType() {
        return filterType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public MutableLiveData<ActivityListBean> getActivityList() {
        if (activityList == null) {
            activityList = new MutableLiveData<>();
        }

        return activityList;
    }

    public void setTabIndex(int type) {
        tabIndex = type;
    }

    public MutableLiveData<DispatchOrderDetailsBean> getOrderDetail() {
        if (orderDetail == null) {
            orderDetail = new MutableLiveData<>();
        }

        return orderDetail;
    }


    /**
     * Rebuilds the query on each call (limit = pageSize, pageNum = pageIndex, bussinessType =
     * type, vin, and fromCreateOrder fixed at 1) and enqueues it. The result arrives later on
     * activityList or errorEvent. The pageIndex parameter shadows the field and leaves it
     * unchanged.
     */
    public void searchActivities(int pageSize, int pageIndex, int type, String vin) {
        parameters.clear();
        parameters.put("limit", pageSize);
        parameters.put("pageNum", pageIndex);
        parameters.put("bussinessType", type);
        parameters.put("vin", vin);
        parameters.put("fromCreateOrder", 1);

        BaseCallback callback = new BaseCallback() {
            @Override
            public void onError(Call call, Throwable t) {
                TextHelper.logThrowable(t, TextHelper.startBuilder("searchActivityList onFailed: "), DispatchOrderViewModel.getTag());
                errorEvent.setValue(90000);
            }

            @Override
            public void onSuccess(Call call, Object result) {
                String jsonData = (String) result;

                // A null or empty body is ignored: nothing is posted, so observers keep their
                // previous value.
                if (!TextUtils.isEmpty(jsonData)) {
                    Logger2.debug(DispatchOrderViewModel.getTag(), "searchActivityList onSuccess!");

                    try {
                        Gson gson = new Gson();
                        // A body of JSON null decodes to null and is posted as is, whereas the
                        // svr-car path skips null.
                        ActivityListBean responseBean = gson.fromJson(jsonData, ActivityListBean.class);

                        activityList.setValue(responseBean);

                    } catch (JsonSyntaxException e) {
                        // Malformed JSON does not touch errorEvent, so observers see it
                        // differently from a network failure.
                        TextHelper.logJsonErrorAndToast(e, TextHelper.startBuilder("JsonSyntaxException: "), DispatchOrderViewModel.getTag(), "服务器数据错误，请联系管理员");
                    }
                }
            }
        };

        ApiClient.getApiService().searchActivityList(parameters).enqueue(callback);
    }

    /**
     * Decodes through SvrCarListTypeToken so that Gson builds a List<SvrCarBean> rather than a
     * list of generic maps.
     */
    public void searchSvrCars() {
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onError(Call call, Throwable t) {
                TextHelper.logThrowable(t, TextHelper.startBuilder("addFollowOrderSave onFailed: "), DispatchOrderViewModel.getTag());
                errorEvent.setValue(90000);
            }

            @Override
            public void onSuccess(Call call, Object result) {
                String jsonStr = (String) result;
                Logger2.debug(DispatchOrderViewModel.getTag(), "searchSvrCarList onSuccess!");

                if (!TextUtils.isEmpty(jsonStr)) {
                    try {
                        List<SvrCarBean> carList = gson.fromJson(jsonStr, new SvrCarListTypeToken().getType());
                        // A body of JSON null decodes to null and is skipped rather than posted.
                        if (carList != null) {
                            svrCarList.setValue(carList);
                        }
                    } catch (JsonSyntaxException e) {
                        TextHelper.logJsonErrorAndToast(e, TextHelper.startBuilder("JsonSyntaxException: "), DispatchOrderViewModel.getTag(), "服务器数据错误，请联系管理员");
                    }
                }
            }
        };

        ApiClient.getApiService().searchSvrCarList().enqueue(callback);
    }

    public void resetPersonnel(PersonnelBean personnel) {
        selectedPersonnel = null;
    }

    public static String getTag() {
        return "e.a.e.d.d.g.f";
    }
}
