/*
 * Shows one of three work order lists, chosen by the ORDER_LIST_TYPE argument, and pages through
 * it using an activity-scoped OrderListViewModel. onCreateView binds the views, sets the title and
 * filter button, and subscribes to the view model's order-list and result-code LiveData. onResume
 * then calls reloadData for page 1 and shows the loading dialog, which onDataChanged dismisses
 * when results arrive. A footer click calls onLoadMore for the next page. Confirming the filter
 * popup calls onFilterConfirm, which writes the criteria into the view model before reloading;
 * pageNum and the view model's filter fields are the state that every load path reads.
 */
package app.workorder.list;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.WorkOrderBean;
import com.welvivik.serverstation.modules.orderlist.OrderDetailsActivity;
import com.sinotrukFwz.dms.R;

import androidx.lifecycle.MutableLiveData;
import d.y.u;

import app.common.DeviceInfo;
import app.logging.Logger2;
import app.ui.base.TitleBarFragment;
import app.ui.binding.SwipeListBinding;
import app.ui.dialog.LoadingDialog;
import app.workorder.viewmodel.OrderListViewModel;
import dispatch.order.adapter.DispatchOrderAdapter;
import text.util.TextHelper;

import java.util.Calendar;
import java.util.List;
import androidx.lifecycle.ViewModelProvider;

/**
 * loadingDialog and getTitleBar are not declared here, so they come from TitleBarFragment; this
 * class only sets the title text and the right-hand button.
 */
public class OrderListFragment extends TitleBarFragment {

    public static final String TAG = OrderListFragment.class.getName();

    /**
     * 视图绑定
     */
    public SwipeListBinding binding;

    /**
     * 页码数字
     * 当前默认加载第一页
     */
    public int pageNum = 1;

    /**
     * 订单列表类型
     * 1 待派工列表，2 待维修列表，3 工单列表
     **/
    public int orderListType;

    /***
     * 订单列表适配器
     */
    public DispatchOrderAdapter adapter;

    /**
     * 工单数据视图模型
     */
    public OrderListViewModel viewModel;

    /**
     * 上次点击列表项的时间，用于忽略重复点击
     */
    public long lastClickTime = 0L;

    /**
     * Created on first use; from API 24 it is kept, so later date picks reuse the same dialog.
     */
    public DatePickerDialog datePickerDialog;
    /**
     * Dismissed by onFilterConfirm after the criteria are applied, so it must be assigned before
     * the confirm button can be tapped.
     */
    public PopupWindow filterPopup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_work_order_list, container, false);

        // 绑定视图，缺少必需的控件时抛出异常
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_dispatch_order_list);
        // Each required child is checked here, so a layout that lacks one fails immediately with
        // the missing resource name rather than later with a bare NullPointerException.
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.rv_dispatch_order_list)));
        }
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        if (swipeRefresh == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.swipe_refresh)));
        }
        TextView tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
        if (tvNoData == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_no_data)));
        }
        // The inflated root is cast to LinearLayout, so the layout's root element must be one.
        binding = new SwipeListBinding((LinearLayout) view, recyclerView, swipeRefresh, tvNoData);

        // 获取工单数据视图模型
        viewModel = new ViewModelProvider(requireActivity()).get(OrderListViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderListType = bundle.getInt("ORDER_LIST_TYPE");
        }
        // Only loadAssignOrders (list type 2) sends this id.
        viewModel.uniqueId = DeviceInfo.getDeviceId(requireActivity());

        // 配置标题栏
        if (1 == orderListType) {
            getTitleBar().setTitle("待派工列表");
        } else if (2 == orderListType) {
            getTitleBar().setTitle("待维修列表");
        } else if (3 == orderListType) {
            getTitleBar().setTitle("工单列表");
        }
        getTitleBar().setRightButton("筛选", new FilterButtonClickListener(this));

        // 初始化RecyclerView
        adapter = new DispatchOrderAdapter(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        // 监听列表项被点击，900毫秒内的重复点击被忽略
        adapter.orderClickListener = (bean) -> {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // The comparison is strict, so a gap of exactly 900 ms is also ignored. Example:
            // clicks at 1000 and 1800 differ by 800, so the second is dropped and lastClickTime
            // stays 1000; a click at 1950 opens the details.
            if ((currentTime - lastClickTime) > 900) {
                lastClickTime = currentTime;
                Intent intent = new Intent(requireActivity(), OrderDetailsActivity.class);
                intent.putExtra("ORDER_RO_ID_KEY", bean.getRoId());
                // The details screen receives the list type as well, alongside the order's id and
                // VIN.
                intent.putExtra("ORDER_LIST_TYPE", orderListType);
                intent.putExtra("ORDER_DETAILS_VIN_KEY", bean.getVin());
                requireActivity().startActivity(intent);
            }
        };

        // 监听页脚布局被点击
        adapter.footerClickListener = this::onLoadMore;

        // The view model starts with these LiveData fields null and its callbacks call setValue on
        // them, so they must exist before the first load is issued from onResume.
        if (viewModel.orderListLiveData == null) {
            viewModel.orderListLiveData = new MutableLiveData<>();
        }
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so a recreated view does not add a second one.
        viewModel.orderListLiveData.observe(getViewLifecycleOwner(), this::onDataChanged);
        if (viewModel.resultCodeLiveData == null) {
            viewModel.resultCodeLiveData = new MutableLiveData<>();
        }
        viewModel.resultCodeLiveData.observe(getViewLifecycleOwner(), new ErrorObserver(this));

        binding.swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        return binding.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug(TAG, "onRefresh: 刷新！");

        // Runs on every resume, so returning from the details screen reloads page 1 with the
        // current filters; onDataChanged dismisses the dialog shown next.
        reloadData();
        loadingDialog.show();
    }

    /**
     * 从第一页重新加载当前类型的工单列表
     */
    public final void reloadData() {
        // Every branch requests 10 rows of page 1 with shouldClear true, so the view model
        // replaces its list rather than appending. Type 2 also passes flag 1 and the device id.
        pageNum = 1;
        if (1 == orderListType) {
            viewModel.loadWorkOrders(10, 1, viewModel.searchParam, viewModel.roType, viewModel.reportRepairDateBegin, viewModel.reportRepairDateEnd, viewModel.reserveTimeBegin, viewModel.reserveTimeEnd, true);
        } else if (2 == orderListType) {
            viewModel.loadAssignOrders(10, 1, 1, viewModel.searchParam, viewModel.roType, viewModel.reportRepairDateBegin, viewModel.reportRepairDateEnd, viewModel.reserveTimeBegin, viewModel.reserveTimeEnd, viewModel.uniqueId, true);
        } else if (3 == orderListType) {
            viewModel.loadSearchOrders(10, 1, viewModel.status, viewModel.searchParam, viewModel.roType, viewModel.reportRepairDateBegin, viewModel.reportRepairDateEnd, viewModel.reserveTimeBegin, viewModel.reserveTimeEnd, true);
        }
    }

    /**
     * 加载更多
     */
    public void onLoadMore(View v) {
        Logger2.debug(TAG, "onLoadMore: 加载更多！");
        // The item count less one is compared with the server total. Example: with 21 items and
        // total 25, 20 < 25, so the next page is requested. With 26 items, 25 is not below 25, so
        // the else branch runs instead.
        if ((adapter.getItemCount() - 1) < viewModel.total) {

            if (1 == orderListType) {
                // pageNum is advanced before the call, so it holds the page just requested.
                // shouldClear is false, so the view model appends this page to those already
                // loaded.
                viewModel.loadWorkOrders(10, ++pageNum, viewModel.searchParam, viewModel.roType, viewModel.reportRepairDateBegin, viewModel.reportRepairDateEnd, viewModel.reserveTimeBegin, viewModel.reserveTimeEnd, false);
            } else if (2 == orderListType) {
                viewModel.loadAssignOrders(10, ++pageNum, 1, viewModel.searchParam, viewModel.roType, viewModel.reportRepairDateBegin, viewModel.reportRepairDateEnd, viewModel.reserveTimeBegin, viewModel.reserveTimeEnd, viewModel.uniqueId, false);
            } else if (3 == orderListType) {
                viewModel.loadSearchOrders(10, ++pageNum, viewModel.status, viewModel.searchParam, viewModel.roType, viewModel.reportRepairDateBegin, viewModel.reportRepairDateEnd, viewModel.reserveTimeBegin, viewModel.reserveTimeEnd, false);
            }

        } else {
            u.F0("已经没有更多数据了！");
        }
    }

    /**
     * 工单数据变化时刷新列表
     */
    public void onDataChanged(List<WorkOrderBean> list) {
        // Dismissed before the null check, so even a null value closes the dialog.
        loadingDialog.dismiss();
        if (list != null) {
            Logger2.debug(TAG, "onChanged: 刷新数据！");
            // The view model's list already holds every page loaded since the last reload, so the
            // adapter's contents are replaced wholesale rather than appended to.
            adapter.orders.clear();
            adapter.orders.addAll(list);
            adapter.notifyDataSetChanged();

            // Stops the pull-to-refresh spinner started by RefreshListener.
            if (binding.swipeRefresh.isRefreshing()) {
                binding.swipeRefresh.setRefreshing(false);
            }

            // An empty result hides the swipe layout and shows the no-data text in its place.
            // Pull-to-refresh is therefore unavailable until a resume or a filter confirm loads
            // data again.
            if (list.isEmpty()) {
                binding.textView.setVisibility(View.VISIBLE);
                binding.swipeRefresh.setVisibility(View.GONE);
            } else {
                binding.textView.setVisibility(View.GONE);
                binding.swipeRefresh.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 确认筛选事件
     */
    public void onFilterConfirm(AppCompatEditText etSearch, TextView tvSelectStartTime, TextView tvSelectEndTime, View filterView) {
        // An empty search field clears searchParam. Non-empty input is upper-cased before use.
        if (etSearch.getText() != null && !TextUtils.isEmpty(etSearch.getText().toString()))
            viewModel.searchParam = etSearch.getText().toString().toUpperCase();
        else viewModel.searchParam = "";
        // The placeholder text shown before any date is picked is stored as an empty string, the
        // same as the view model's default.
        String startDate = tvSelectStartTime.getText().toString();
        startDate = "请选择日期".equals(startDate) ? "" : startDate;
        viewModel.reportRepairDateBegin = startDate;
        // The second date view is the reserve date row (tv_reserve_time), not a repair end date.
        String endDate = tvSelectEndTime.getText().toString();
        endDate = "请选择日期".equals(endDate) ? "" : endDate;
        viewModel.reserveTimeBegin = endDate;

        // A missing selection or a code_id of 0 gives an empty roType; otherwise roType is built
        // from the selected type's code_id.
        OrderTypeBean orderTypeBean = viewModel.orderTypeOne;
        if (orderTypeBean != null && orderTypeBean.code_id != 0) {
            viewModel.roType = TextHelper.appendIntString(new StringBuilder(), viewModel.orderTypeOne.code_id, "");
        } else viewModel.roType = "";

        orderTypeBean = viewModel.orderTypeTwo;
        if (orderTypeBean != null && orderTypeBean.code_id != 0) {
            // The second selection sets status, which only loadSearchOrders (list type 3) sends.
            viewModel.status = TextHelper.appendIntString(new StringBuilder(), viewModel.orderTypeTwo.code_id, "");
        } else viewModel.status = "";

        // reloadData resets to page 1 with the new criteria before the popup closes.
        reloadData();
        filterPopup.dismiss();
    }

    /**
     * Exposes the inherited loadingDialog through a static call that takes the fragment.
     */
    public static LoadingDialog getLoadingDialog(OrderListFragment fragment) {
        return fragment.loadingDialog;
    }

    /**
     * 显示日期选择框，选择的日期写入给定的文本控件
     */
    public static void showDatePicker(OrderListFragment fragment, TextView textView) {
        DatePickerDialog dialog = fragment.datePickerDialog;
        // Reuse requires both a stored dialog and API 24 or higher; in every other case a fresh
        // dialog is built, stored and shown.
        if (dialog != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 复用已有的对话框，API 24 起才能更换监听器
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Below API 24 the listener cannot be replaced, so a new dialog is created
                // for each pick instead.
                dialog.setOnDateSetListener(new ReusedDatePickerListener(fragment, textView));
            }
            fragment.datePickerDialog.show();
        } else {
            // A new dialog opens on today's date. Calendar.MONTH is zero-based, which is the month
            // form DatePickerDialog expects.
            Calendar calendar = Calendar.getInstance();
            fragment.datePickerDialog = new DatePickerDialog(fragment.requireActivity(), new OrderDatePickerListener(fragment, textView),
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            fragment.datePickerDialog.show();
        }
    }
}
