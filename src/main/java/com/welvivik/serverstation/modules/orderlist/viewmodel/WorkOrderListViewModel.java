/*
 * Holds the work-order list for a list screen and loads it from the server one page at a time.
 * Each update method rebuilds the shared params map and sends it through DispatchRepository or
 * RepairRepository. The JSON reply is parsed with Gson into an OrderListBean, whose orders either
 * replace or extend the single mOrderList, which is then pushed to the mWorkOrderList LiveData. A
 * failed request pushes 0 to mFailedObservable instead. Both LiveData getters must be called
 * before any response arrives, because the callbacks write to those fields directly. The filter
 * fields and beans are only stored here for the screen and are never read by the requests.
 */
package com.welvivik.serverstation.modules.orderlist.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.logging.Logger2;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.OrderListBean;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.WorkOrderBean;
import com.welvivik.serverstation.modules.dispatch.model.DispatchRepository;
import com.welvivik.serverstation.modules.repair.model.RepairRepository;
import com.welvivik.serverstation.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class WorkOrderListViewModel extends ViewModel {

    private static final String TAG = WorkOrderListViewModel.class.getName();

    /**
     * Created lazily by getmWorkOrderList. It is always given the same mOrderList instance, so
     * observers see the pages added so far.
     */
    private MutableLiveData<List<WorkOrderBean>> mWorkOrderList;
    /**
     * Collects orders across pages. It is cleared only when ifClear is set or, for the dispatch
     * query, when the server reports a total of zero.
     */
    private final List<WorkOrderBean> mOrderList = new ArrayList<>();
    private final Gson gson = new Gson();
    /**
     * A single map reused by every request. Each update method clears it first, so keys that only
     * one query sends, such as flag or uniqueId, are not carried into the next query.
     */
    private final Map<String, Object> params = new HashMap<>();

    private MutableLiveData<Integer> mFailedObservable;//引入错误失败观察者

    /**
     * Overwritten by whichever of the three queries last parsed a reply; 0 until then.
     */
    private int orderTotal;//订单的总数量

    /**
     * This and the filter fields below are only kept through getters and setters. The update
     * methods take their filters as arguments instead.
     */
    private String roStatus = "" ;//订单状态
    private String searchParam = "" ;//搜索参数
    private String roType = "" ;//订单类型
    private String reportRepairDateBegin = "" ;//报修开始时间
    private String reportRepairDateEnd = "" ;//报修结束时间
    private String reserveTimeBegin = "" ;//预约开始时间
    private String reserveTimeEnd = "" ;//预约结束时间

    private OrderTypeBean orderTypeBean;//订单类型的bean
    private OrderTypeBean orderStatusBean;//订单状态的bean

    private String uniqueId = "";//报修单号


    /**
     * Creates the LiveData on the first call. It must run before a response arrives, since
     * onSuccess calls setValue on the field directly.
     */
    public MutableLiveData<List<WorkOrderBean>> getmWorkOrderList() {
        if (mWorkOrderList == null) {
            mWorkOrderList = new MutableLiveData<>();
        }
        return mWorkOrderList;
    }

    /**
     * Receives the value 0 on every network failure; no other value is ever posted.
     */
    public MutableLiveData<Integer> getmFailedObservable() {
        if (mFailedObservable == null) {
            mFailedObservable = new MutableLiveData<>();
        }
        return mFailedObservable;
    }

    /**
     * 请求派单 的列表的信息
     */
    public void updateDispatchOrderList(int limit, int pageNum, String searchParam,
                                        String roType, String reportRepairDateBegin,
                                        String reportRepairDateEnd, String reserveTimeBegin,
                                        String reserveTimeEnd, final boolean ifClear) {
        params.clear();
        params.put("limit", limit);
        params.put("pageNum", pageNum);
        params.put("searchParam", searchParam);
        params.put("roType", roType);
        params.put("reportRepairDateBegin", reportRepairDateBegin);
        params.put("reportRepairDateEnd", reportRepairDateEnd);
        params.put("reserveTimeBegin", reserveTimeBegin);
        params.put("reserveTimeEnd", reserveTimeEnd);
        DispatchRepository.queryServiceWorkerOrder(params,new HttpCallback<String>(){
            @Override
            public void onSuccess(Call<String> call, String data) {
                // An empty body is ignored: neither the list nor the failure observer changes.
                if (!TextUtils.isEmpty(data)) {
                    Logger2.debug(TAG, "queryServiceWorkerOrder onSuccess: ");
                    try{
                        OrderListBean orderListBean = gson.fromJson(data, OrderListBean.class);
                        orderTotal = orderListBean.getTotal();
                        // A zero total clears and publishes an empty list even when ifClear is
                        // false, so stale rows disappear once the server reports no matches. If
                        // the order list is also non-null, the list is published again below.
                        if( orderTotal == 0){
                            mOrderList.clear();
                            mWorkOrderList.setValue(mOrderList);
                        }
                        if (orderListBean.getOrderList() != null) {
                            // ifClear decides between replacing and appending. For example, page 1
                            // with ifClear true and 10 orders gives 10 rows; page 2 with ifClear
                            // false and 10 more orders gives 20 rows.
                            if (ifClear) {
                                mOrderList.clear();
                            }
                            mOrderList.addAll(orderListBean.getOrderList());
                            mWorkOrderList.setValue(mOrderList);
                        }
                    }catch (JsonSyntaxException e){
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call<String> call, Throwable t) {
                mFailedObservable.setValue(0);
            }
        });
    }

    /**
     * 维修工单的列表的信息
     */
    public void updateRepairOrderList(int limit, int pageNum, int flag, String searchParam,
                                      String roType, String reportRepairDateBegin,
                                      String reportRepairDateEnd, String reserveTimeBegin,
                                      String reserveTimeEnd,String uniqueId, boolean ifClear) {
        // Unlike the dispatch query, this one also sends flag and uniqueId. It has no zero-total
        // branch, so a reply with a null order list keeps the previous rows.
        params.clear();
        params.put("limit", limit);
        params.put("pageNum", pageNum);
        params.put("flag", flag);
        params.put("searchParam", searchParam);
        params.put("roType", roType);
        params.put("reportRepairDateBegin", reportRepairDateBegin);
        params.put("reportRepairDateEnd", reportRepairDateEnd);
        params.put("reserveTimeBegin", reserveTimeBegin);
        params.put("reserveTimeEnd", reserveTimeEnd);
        params.put("uniqueId", uniqueId);
        RepairRepository.queryServiceAssignOrder(params, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, String string) {
                if (!TextUtils.isEmpty(string)) {
                    Logger2.debug(TAG, "queryServiceAssignOrder onSuccess: ");
                    try{
                        OrderListBean orderListBean = gson.fromJson(string, OrderListBean.class);
                        orderTotal = orderListBean.getTotal();
                        // A null order list leaves mOrderList untouched, even when ifClear is
                        // true.
                        if (orderListBean.getOrderList() != null) {
                            if (ifClear) {
                                mOrderList.clear();
                            }
                            mOrderList.addAll(orderListBean.getOrderList());
                            mWorkOrderList.setValue(mOrderList);
                        }
                    }catch (JsonSyntaxException e){
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call<String> call, Throwable t) {
                // Logs the cause before notifying observers; the dispatch query notifies without
                // logging.
                Logger2.error(TAG, "onFailed: " + t.toString());
                mFailedObservable.setValue(0);
            }
        });
    }

    /**
     * 搜索订单的       的列表的信息
     */
    public void updateSearchOrderList(int limit, int pageNum, String status, String searchParam,
                                      String roType, String reportRepairDateBegin,
                                      String reportRepairDateEnd, String reserveTimeBegin,
                                      String reserveTimeEnd, boolean ifClear) {
        // Calls the same repository method as updateRepairOrderList but filters by status and
        // sends no flag or uniqueId.
        params.clear();
        params.put("limit", limit);
        params.put("pageNum", pageNum);
        params.put("status", status);
        params.put("searchParam", searchParam);
        params.put("roType", roType);
        params.put("reportRepairDateBegin", reportRepairDateBegin);
        params.put("reportRepairDateEnd", reportRepairDateEnd);
        params.put("reserveTimeBegin", reserveTimeBegin);
        params.put("reserveTimeEnd", reserveTimeEnd);
        RepairRepository.queryServiceAssignOrder(params, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, String string) {
                if (!TextUtils.isEmpty(string)) {
                    // Logged under this method's name, which tells these replies apart from the
                    // repair query that shares the endpoint.
                    Logger2.debug(TAG, "updateSearchOrderList onSuccess: ");
                    try{
                        OrderListBean orderListBean = gson.fromJson(string, OrderListBean.class);
                        orderTotal = orderListBean.getTotal();
                        if (orderListBean.getOrderList() != null) {
                            if (ifClear) {
                                mOrderList.clear();
                            }
                            mOrderList.addAll(orderListBean.getOrderList());
                            mWorkOrderList.setValue(mOrderList);
                        }
                    }catch (JsonSyntaxException e){
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call<String> call, Throwable t) {
                Logger2.error(TAG, "queryServiceAssignOrder onFailed: " + t.toString());
                mFailedObservable.setValue(0);
            }
        });
    }

    /**
     * Read by the screen after a LiveData update. It reflects the most recent parsed reply,
     * whichever query sent it.
     */
    public int getOrderTotal(){
        return orderTotal;
    }

    public String getRoStatus() {
        return roStatus;
    }

    public void setRoStatus(String roStatus) {
        this.roStatus = roStatus;
    }

    public String getSearchParam() {
        return searchParam;
    }

    public void setSearchParam(String searchParam) {
        this.searchParam = searchParam;
    }

    public String getRoType() {
        return roType;
    }

    public void setRoType(String roType) {
        this.roType = roType;
    }

    public String getReportRepairDateBegin() {
        return reportRepairDateBegin;
    }

    public void setReportRepairDateBegin(String reportRepairDateBegin) {
        this.reportRepairDateBegin = reportRepairDateBegin;
    }

    public String getReportRepairDateEnd() {
        return reportRepairDateEnd;
    }

    public void setReportRepairDateEnd(String reportRepairDateEnd) {
        this.reportRepairDateEnd = reportRepairDateEnd;
    }

    public String getReserveTimeBegin() {
        return reserveTimeBegin;
    }

    public void setReserveTimeBegin(String reserveTimeBegin) {
        this.reserveTimeBegin = reserveTimeBegin;
    }

    public String getReserveTimeEnd() {
        return reserveTimeEnd;
    }

    public void setReserveTimeEnd(String reserveTimeEnd) {
        this.reserveTimeEnd = reserveTimeEnd;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public OrderTypeBean getOrderTypeBean() {
        return orderTypeBean;
    }

    public void setOrderTypeBean(OrderTypeBean orderTypeBean) {
        this.orderTypeBean = orderTypeBean;
    }

    /**
     * Status selections are stored with the same OrderTypeBean type as order-type selections.
     */
    public OrderTypeBean getOrderStatusBean() {
        return orderStatusBean;
    }

    public void setOrderStatusBean(OrderTypeBean orderStatusBean) {
        this.orderStatusBean = orderStatusBean;
    }
}
