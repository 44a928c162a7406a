/*
 * Holds the filter criteria and the accumulated order list for the order list screen, and fetches
 * pages from the server through Retrofit. Each load method refills the shared params map, enqueues
 * a request, and in its callback parses the JSON body into OrderListBean with Gson. The callback
 * then stores the server total, replaces or extends orderList, and publishes that same list
 * through orderListLiveData. Network errors post 0 to resultCodeLiveData. Both LiveData fields
 * must be assigned before any load starts, because the callbacks call setValue on them without
 * checking.
 */
package app.workorder.viewmodel;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.OrderListBean;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.WorkOrderBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.logging.Logger2;
import app.network.ApiClient;
import app.network.BaseCallback;
import retrofit2.Call;
import text.util.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工单数据视图模型<br>
 * 查询订单信息,存在 3 种情况
 * <ul>
 *     <li>待派工工单 {@link #loadWorkOrders(int, int, String, String, String, String, String, String, boolean)}</li>
 *     <li>待维修工单 {@link #loadAssignOrders(int, int, int, String, String, String, String, String, String, String, boolean)}</li>
 *     <li>更新筛选工单列表 {@link #loadSearchOrders(int, int, String, String, String, String, String, String, String, boolean)}</li>
 * </ul>
 */
public class OrderListViewModel extends ViewModel {
    /**
     * Fixed log tag used by all three callbacks.
     */
    public static String getTag() {
        return "e.a.e.d.n.c.a";
    }

    /**
     * Every publish passes the orderList instance itself, so observers receive the same mutable
     * list each time.
     */
    public MutableLiveData<List<WorkOrderBean>> orderListLiveData;
    public MutableLiveData<Integer> resultCodeLiveData;
    /**
     * Accumulates pages across load-more calls. It is cleared when shouldClear is true, and in
     * loadWorkOrders also when the server reports a total of 0.
     */
    public final List<WorkOrderBean> orderList = new ArrayList<>();
    public final Gson gson = new Gson();
    /**
     * One map is reused for every request. Each load clears it first, so keys used by only one
     * query kind (flag, uniqueId, status) are not carried into another.
     */
    public final Map<String, Object> params = new HashMap<>();

    /**
     * Server total from the last parsed response; the fragment compares it with the loaded count
     * to decide whether another page exists.
     */
    public int total;
    /**
     * All start empty; the fragment's filter confirm overwrites them and stores an empty string
     * for any criterion left unset.
     */
    public String status = "", // 工单状态
            roType = "", // 工单类型
            searchParam = "", // 搜索条件
            reportRepairDateBegin = "", // 报修起始时间
            reportRepairDateEnd = "", // 报修终止时间
            reserveTimeBegin = "", // 预约开始时间
            reserveTimeEnd = "", // 预约终止时间
            uniqueId = ""; // 设备id

    /**
     * Selected type items; the fragment turns their code_id into roType and status.
     */
    public OrderTypeBean orderTypeOne, orderTypeTwo;

    /**
     * 查询待派工工单信息
     *
     * @param limit                 int 每页显示条数
     * @param pageNum               int 页码数
     * @param searchParam           String 查询条件
     * @param roType                String 过滤某一工单类型
     * @param reportRepairDateBegin String 查询时间段开始时间
     * @param reportRepairDateEnd   String 查询时间段结束时间
     * @param reserveTimeBegin      String 预约开始时间
     * @param reserveTimeEnd        String 预约结束时间
     * @param shouldClear           boolean 是否先清空已加载的工单
     */

    public void loadWorkOrders(int limit, int pageNum, String searchParam, String roType,
                               String reportRepairDateBegin, String reportRepairDateEnd,
                               String reserveTimeBegin, String reserveTimeEnd, boolean shouldClear) {
        params.clear();
        params.put("limit", limit);
        params.put("pageNum", pageNum);
        params.put("searchParam", searchParam);
        params.put("roType", roType);
        params.put("reportRepairDateBegin", reportRepairDateBegin);
        params.put("reportRepairDateEnd", reportRepairDateEnd);
        params.put("reserveTimeBegin", reserveTimeBegin);
        params.put("reserveTimeEnd", reserveTimeEnd);

        // The callback uses setValue, which LiveData only accepts on the main thread, so
        // BaseCallback must deliver results there.
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onSuccess(Call call, Object responseBody) {
                String res = (String) responseBody;
                // An empty body publishes nothing, so observers see no change at all.
                if (!TextUtils.isEmpty(res)) {
                    Logger2.debug(getTag(), "queryServiceWorkerOrder onSuccess: ");
                    try {
                        OrderListBean bean = gson.fromJson(res, OrderListBean.class);
                        total = bean.getTotal();

                        // A total of 0 clears and publishes even on a load-more call with
                        // shouldClear false. If the body also carries a non-null list, that list
                        // is appended and published a second time.
                        if (total == 0) {
                            orderList.clear();
                            orderListLiveData.setValue(orderList);
                        }

                        if (bean.getOrderList() != null) {
                            // Reloads pass true and replace the list; load-more passes false and
                            // appends.
                            if (shouldClear) orderList.clear();
                            orderList.addAll(bean.getOrderList());
                            orderListLiveData.setValue(orderList);
                        }
                    } catch (JsonSyntaxException jse) {
                        // total is assigned only after parsing succeeds, so on a parse error both
                        // total and orderList keep their previous values.
                        TextHelper.logJsonErrorAndToast(jse, TextHelper.startBuilder("JsonSyntaxException: "), getTag(), "服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onError(Call call, Throwable t) {
                // Posts 0 without logging the throwable, unlike the other two loads.
                resultCodeLiveData.setValue(0);
            }
        };

        ApiClient.getApiService().queryWorkOrders(params).enqueue(callback);
    }

    /**
     * 获取待维修订单集合
     *
     * @param limit                 int 每页显示条数
     * @param pageNum               int 页码数
     * @param flag                  int 查询标志
     * @param searchParam           String 查询条件
     * @param roType                String 过滤某一工单类型
     * @param reportRepairDateBegin String 查询时间段开始时间
     * @param reportRepairDateEnd   String 查询时间段结束时间
     * @param reserveTimeBegin      String 预约开始时间
     * @param reserveTimeEnd        String 预约结束时间
     * @param uniqueId              String 设备id
     * @param shouldClear           boolean 是否先清空已加载的工单
     */
    public void loadAssignOrders(int limit, int pageNum, int flag, String searchParam, String roType,
                                 String reportRepairDateBegin, String reportRepairDateEnd,
                                 String reserveTimeBegin, String reserveTimeEnd, String uniqueId, boolean shouldClear) {

        params.clear();
        params.put("limit", limit);
        params.put("pageNum", pageNum);
        // The fragment always passes 1 here, and passes the device id as uniqueId.
        params.put("flag", flag);
        params.put("searchParam", searchParam);
        params.put("roType", roType);
        params.put("reportRepairDateBegin", reportRepairDateBegin);
        params.put("reportRepairDateEnd", reportRepairDateEnd);
        params.put("reserveTimeBegin", reserveTimeBegin);
        params.put("reserveTimeEnd", reserveTimeEnd);
        params.put("uniqueId", uniqueId);

        BaseCallback callback = new BaseCallback() {
            @Override
            public void onSuccess(Call call, Object responseBody) {
                String res = (String) responseBody;
                if (!TextUtils.isEmpty(res)) {
                    Logger2.debug(getTag(), "queryServiceAssignOrder onSuccess: ");
                    try {
                        OrderListBean bean = gson.fromJson(res, OrderListBean.class);

                        // Unlike loadWorkOrders, a zero total with a null list leaves orderList
                        // untouched and publishes nothing.
                        total = bean.getTotal();
                        if (bean.getOrderList() != null) {
                            if (shouldClear) orderList.clear();
                            orderList.addAll(bean.getOrderList());
                            orderListLiveData.setValue(orderList);
                        }

                    } catch (JsonSyntaxException jse) {
                        TextHelper.logJsonErrorAndToast(jse, TextHelper.startBuilder("JsonSyntaxException: "), getTag(), "服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onError(Call call, Throwable t) {
                String tag = getTag();
                // The failure is logged before the error code is posted.
                TextHelper.logThrowable(t, TextHelper.startBuilder("onFailed: "), tag);

                resultCodeLiveData.setValue(0);
            }
        };

        ApiClient.getApiService().queryOrders(params).enqueue(callback);
    }

    /**
     * Follows the same flow as loadAssignOrders but sends status instead of flag and uniqueId, and
     * uses the same queryOrders endpoint, so only the parameter keys distinguish the two queries.
     */
    public void loadSearchOrders(int limit, int pageNum, String status, String searchParam, String roType,
                                 String reportRepairDateBegin, String reportRepairDateEnd,
                                 String reserveTimeBegin, String reserveTimeEnd, boolean shouldClear) {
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

        BaseCallback callback = new BaseCallback() {
            @Override
            public void onSuccess(Call call, Object responseBody) {
                String res = (String) responseBody;
                if (!TextUtils.isEmpty(res)) {
                    Logger2.debug(getTag(), "updateSearchOrderList onSuccess: ");
                    try {
                        OrderListBean bean = gson.fromJson(res, OrderListBean.class);

                        total = bean.getTotal();
                        if (bean.getOrderList() != null) {
                            if (shouldClear) orderList.clear();
                            orderList.addAll(bean.getOrderList());
                            orderListLiveData.setValue(orderList);
                        }

                    } catch (JsonSyntaxException jse) {
                        TextHelper.logJsonErrorAndToast(jse, TextHelper.startBuilder("JsonSyntaxException: "), getTag(), "服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onError(Call call, Throwable t) {
                String tag = getTag();
                TextHelper.logThrowable(t, TextHelper.startBuilder("queryServiceAssignOrder onFailed: "), tag);

                resultCodeLiveData.setValue(0);
            }
        };

        // The queryOrders call is shared with loadAssignOrders; loadWorkOrders uses
        // queryWorkOrders.
        ApiClient.getApiService().queryOrders(params).enqueue(callback);
    }
}
