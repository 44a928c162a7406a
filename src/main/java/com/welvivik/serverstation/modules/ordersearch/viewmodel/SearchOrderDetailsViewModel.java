/*
 * Backs the detail screen of a searched repair order. The constructor reads the application's
 * lists for order status, source, type, out and car type into fields, which the getters hand out.
 * getOrderDetail fetches one order by id through SearchRepository, parses it with Gson into
 * RepairOrderDetailBean and publishes it to mOrderDetail, while a network failure posts 0 to
 * mFailedObservable. roId and vin are plain fields that callers set and read back; no request here
 * reads them by itself.
 */
package com.welvivik.serverstation.modules.ordersearch.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.logging.Logger2;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.ordersearch.model.SearchRepository;
import com.welvivik.serverstation.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import retrofit2.Call;

public class SearchOrderDetailsViewModel extends ViewModel {
    private static final String TAG = SearchOrderDetailsViewModel.class.getName();

    private final Gson gson = new Gson();
    private List<OrderTypeBean> orderStatusList;
    private List<OrderTypeBean> orderOutList;
    private List<OrderTypeBean> orderSourceList;
    private List<OrderTypeBean> orderTypeList;
    private List<OrderTypeBean> carTypeList;

    /**
     * Created lazily by getmOrderDetail; getOrderDetail's callback writes the field directly, so
     * that getter must run before a response arrives. The same holds for mFailedObservable.
     */
    private MutableLiveData<RepairOrderDetailBean> mOrderDetail;
    private MutableLiveData<Integer> mFailedObservable;

    private String roId;
    private String vin;

    /**
     * The lists are read once here; the getters return these stored references, so a list the
     * application replaces later is not seen by this instance.
     */
    public SearchOrderDetailsViewModel(){
        orderStatusList = MyApplication.getApplication().getOrderStatusList();
        orderSourceList = MyApplication.getApplication().getOrderSourceList();
        orderTypeList = MyApplication.getApplication().getOrderTypeList();
        orderOutList = MyApplication.getApplication().getOrderOutList();
        carTypeList = MyApplication.getApplication().getOrderCarTypeList();
    }

    public List<OrderTypeBean> getOrderStatusList() {
        return orderStatusList;
    }

    public List<OrderTypeBean> getOrderSourceList() {
        return orderSourceList;
    }

    public List<OrderTypeBean> getOrderOutList() { return orderOutList; }

    public List<OrderTypeBean> getOrderTypeList() { return orderTypeList; }

    public List<OrderTypeBean> getCarTypeList() { return carTypeList; }

    public MutableLiveData<RepairOrderDetailBean> getmOrderDetail() {
        if (mOrderDetail == null) {
            mOrderDetail = new MutableLiveData<>();
        }
        return mOrderDetail;
    }

    public MutableLiveData<Integer> getmFailedObservable() {
        if (mFailedObservable == null) {
            mFailedObservable = new MutableLiveData<>();
        }
        return mFailedObservable;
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

    /**
     * The parameter shadows the roId field: the request uses the argument, never the value stored
     * by setRoId.
     */
    public void getOrderDetail(String roId) {
        SearchRepository.queryServiceAssignOrderById(roId,new HttpCallback<String>() {

            @Override
            public void onSuccess(Call<String> call, String response) {
                Logger2.debug(TAG, "getOrderDetail onSuccess！");
                // An empty body is ignored without a toast or failure signal, as is a body that
                // Gson parses to null.
                if (!TextUtils.isEmpty(response)) {
                    Logger2.debug(TAG, "getOrderDetail onSuccess！");
                    try {
                        RepairOrderDetailBean workOrderBean = gson.fromJson(response, RepairOrderDetailBean.class);
                        if (workOrderBean != null) {
                            mOrderDetail.setValue(workOrderBean);
                        }
                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        // A malformed body shows a server-data-error toast instead of posting to
                        // mFailedObservable, so observers of that LiveData only hear about network
                        // failures.
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call<String> call, Throwable t) {
                mFailedObservable.setValue(0);
                Logger2.error(TAG, "onFailed: " + t.toString());
            }
        });
    }
}
