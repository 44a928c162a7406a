/*
 * Shows a paged list of work orders of one of three kinds, chosen by the "ORDER_LIST_TYPE"
 * argument (1, 2 or 3). That value picks both the title and which WorkOrderListViewModel loader is
 * called. Every reload and every screening search goes through refreshOrderList, which resets
 * paging to page 1. The load-more listener asks for the next page of 10 with the same filters,
 * which are kept in the activity-scoped view model. Results come back through the view model's
 * LiveData, whose observer fills the adapter and switches the empty-state text. A popup built once
 * gathers filters into the view model before refreshing, and tapping an item opens
 * OrderDetailsActivity.
 */
package com.welvivik.serverstation.modules.orderlist.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentWorkOrderListBinding;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.orderlist.OrderDetailsActivity;
import dispatch.order.adapter.OrderTypeSpinnerAdapter;
import com.welvivik.serverstation.modules.orderlist.adapter.WorkOrderListAdapter;
import com.welvivik.serverstation.modules.orderlist.viewmodel.WorkOrderListViewModel;
import app.common.DeviceInfo;
import com.welvivik.serverstation.utils.SharedPrefrenceUtils;
import com.welvivik.serverstation.utils.ToastUtils;
import com.welvivik.serverstation.utils.TransInformation;
import com.welvivik.serverstation.framework.constant.OrderApplyConts;
import com.welvivik.serverstation.framework.constant.OrderListOptionConts;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * loadingDialog and getTitlebar() are inherited from TitlebarFragment; loadingDialog is shown in
 * onResume and dismissed by both LiveData observers.
 */
public class WorkOrderListFragment extends TitlebarFragment {

    /**
     * Minimum gap in milliseconds between two accepted item taps. For example, taps at 1000 ms and
     * 1500 ms open only one details screen, because 500 is not greater than 900.
     */
    public static final int MIN_CLICK_DELAY_TIME = 900;
    /**
     * Stays 0 when no arguments are given; then no title is set and refreshOrderList and load-more
     * request nothing.
     */
    private int orderListType;
    private static final String TAG = WorkOrderListFragment.class.getName();
    private FragmentWorkOrderListBinding binding;
    private WorkOrderListViewModel mViewModel;
    private WorkOrderListAdapter workOrderListAdapter;
    /**
     * Last requested page. refreshOrderList resets it to 1 and load-more pre-increments it, so the
     * first load-more asks for page 2.
     */
    private int currentPageNum = 1;
    /**
     * Starts at 0, so the first tap always passes the delay check.
     */
    private long lastClickTime = 0L;
    /**
     * Built on the first screening tap and reused afterwards, so spinner, text and date selections
     * persist between openings.
     */
    private PopupWindow mScreenPop;
    /**
     * Created on the first date tap and shared by both date rows; reusing it keeps the last picked
     * date as the starting value.
     */
    private DatePickerDialog datePickerDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before initView, which wires its views.
        binding = FragmentWorkOrderListBinding.inflate(inflater, container, false);

        // Must run before initView, which reads orderListType and mViewModel.
        initData();
        initView();

        return binding.getRoot();
    }

    private void initData() {
        // Scoped to the activity rather than the fragment, so the filters and loaded list outlive
        // this fragment's view and are shared with anything else in the activity that uses
        // WorkOrderListViewModel.
        mViewModel = new ViewModelProvider(requireActivity()).get(WorkOrderListViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderListType = bundle.getInt("ORDER_LIST_TYPE");
        }
        // The device id is only passed on by the type-2 queries, through getUniqueId().
        mViewModel.setUniqueId(DeviceInfo.getDeviceId(requireActivity()));
    }

    private void initView() {

        if (OrderListOptionConts.ORDER_LIST_DISPATCH == orderListType) {
            getTitlebar().setTitle("待派工列表");
        } else if (OrderListOptionConts.ORDER_LIST_REPAIR == orderListType) {
            getTitlebar().setTitle("待维修列表");
        } else if (OrderListOptionConts.ORDER_LIST_SEARCH == orderListType) {
            getTitlebar().setTitle("工单列表");
        }
        getTitlebar().showRightText("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "onClick: 筛选");
                showPopupWindow();
            }
        });
        workOrderListAdapter = new WorkOrderListAdapter(true);
        binding.rvDispatchOrderList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvDispatchOrderList.setAdapter(workOrderListAdapter);

        workOrderListAdapter.setWorkOrderItemClickListener(workOrderBean -> {

            // Debounce: a tap is ignored unless more than MIN_CLICK_DELAY_TIME ms have passed
            // since the last accepted one. This stops double taps from starting
            // OrderDetailsActivity twice.
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
                SharedPrefrenceUtils.saveInt(requireActivity(), "repair_role", 0);
                lastClickTime = currentTime;
                Intent intent = new Intent(requireActivity(), OrderDetailsActivity.class);
                // The details screen receives the order's roId, VIN, roNo and fault-code mark,
                // plus this list's type.
                intent.putExtra("ORDER_RO_ID_KEY", workOrderBean.getRoId());
                intent.putExtra("ORDER_LIST_TYPE", orderListType);
                intent.putExtra("ORDER_DETAILS_VIN_KEY", workOrderBean.getVin());
                intent.putExtra("ORDER_RO_NO_KEY", workOrderBean.getRoNo());
                intent.putExtra("KEY_FAULT_CODE_MARK", workOrderBean.getKeyFaultCodeMark());
                requireActivity().startActivity(intent);
            }
        });

        workOrderListAdapter.setOnLoadMoreListener(v -> {
            Logger2.debug(TAG, "onLoadMore: 加载更多！");
            // One is subtracted from the adapter count before it is compared with the server
            // total. For example, 20 loaded orders give a count of 21, and 21-1=20; with a total
            // of 20 no page is requested and the toast shows instead.
            if (workOrderListAdapter.getItemCount()-1 < mViewModel.getOrderTotal()) {
                if (OrderListOptionConts.ORDER_LIST_DISPATCH == orderListType) {
                    // The page size is fixed at 10. The final false differs from the true that
                    // refreshOrderList passes for page 1.
                    mViewModel.updateDispatchOrderList(10, ++currentPageNum, mViewModel.getSearchParam(), mViewModel.getRoType(), mViewModel.getReportRepairDateBegin(),
                            mViewModel.getReportRepairDateEnd(), mViewModel.getReserveTimeBegin(), mViewModel.getReserveTimeEnd(),false);
                } else if (OrderListOptionConts.ORDER_LIST_REPAIR == orderListType) {
                    // Type 2 also passes a fixed 1 as the third argument and the device id stored
                    // in initData.
                    mViewModel.updateRepairOrderList(10, ++currentPageNum, 1, mViewModel.getSearchParam(), mViewModel.getRoType(), mViewModel.getReportRepairDateBegin(),
                            mViewModel.getReportRepairDateEnd(), mViewModel.getReserveTimeBegin(), mViewModel.getReserveTimeEnd(),mViewModel.getUniqueId(),false);
                } else if (OrderListOptionConts.ORDER_LIST_SEARCH == orderListType) {
                    // Type 3 also passes roStatus, which only the type-3 popup lets the user
                    // choose.
                    mViewModel.updateSearchOrderList(10, ++currentPageNum, mViewModel.getRoStatus(), mViewModel.getSearchParam(), mViewModel.getRoType(), mViewModel.getReportRepairDateBegin(),
                            mViewModel.getReportRepairDateEnd(), mViewModel.getReserveTimeBegin(), mViewModel.getReserveTimeEnd(),false);
                }
            } else {
                ToastUtils.showLong("已经没有更多数据了！");
            }
        });

        // The activity is the lifecycle owner, so updates arrive while the activity is started.
        // Every non-null update dismisses the loading dialog and stops the swipe indicator.
        mViewModel.getmWorkOrderList().observe(requireActivity(), workOrderBeans -> {
            loadingDialog.dismiss();
            if (workOrderBeans != null) {
                Logger2.debug(TAG, "onChanged: 刷新数据！");
                workOrderListAdapter.addAll(workOrderBeans,true);
                if (binding.swipeRefresh.isRefreshing()) {
                    binding.swipeRefresh.setRefreshing(false);
                }
                // An empty result hides the whole SwipeRefreshLayout and shows tvNoData in its
                // place. The list stays hidden until a later non-empty result arrives.
                if (workOrderBeans.isEmpty()){
                    binding.tvNoData.setVisibility(View.VISIBLE);
                    binding.swipeRefresh.setVisibility(View.GONE);
                } else {
                    binding.tvNoData.setVisibility(View.GONE);
                    binding.swipeRefresh.setVisibility(View.VISIBLE);
                }
            }
        });

        // On failure the loading dialog is dismissed, the swipe indicator stops and a failed
        // load-more page is requested again next time; the adapter is not touched, so the items
        // already shown remain.
        mViewModel.getmFailedObservable().observe(requireActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                loadingDialog.dismiss();
                if (currentPageNum > 1) {
                    currentPageNum--;
                }
                binding.swipeRefresh.setRefreshing(false);
            }
        });

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger2.debug(TAG, "onRefresh: 刷新！");
                refreshOrderList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 every time the fragment resumes, for example on returning from the
        // details screen. The filters kept in the view model are applied again.
        Logger2.debug(TAG, "onRefresh: 刷新！");
        refreshOrderList();
        // Shown after the request starts; either the list observer or the failure observer
        // dismisses it.
        loadingDialog.show();
    }

    private void refreshOrderList() {
        // Paging restarts at 1, so a later load-more continues from page 2 of the new result.
        currentPageNum = 1;
        if (OrderListOptionConts.ORDER_LIST_DISPATCH == orderListType) {
            mViewModel.updateDispatchOrderList(10, 1, mViewModel.getSearchParam(), mViewModel.getRoType(), mViewModel.getReportRepairDateBegin(),
                    mViewModel.getReportRepairDateEnd(), mViewModel.getReserveTimeBegin(), mViewModel.getReserveTimeEnd(), true);
        } else if (OrderListOptionConts.ORDER_LIST_REPAIR == orderListType) {
            mViewModel.updateRepairOrderList(10, 1, 1, mViewModel.getSearchParam(), mViewModel.getRoType(), mViewModel.getReportRepairDateBegin(), mViewModel.getReportRepairDateEnd(), mViewModel.getReserveTimeBegin(), mViewModel.getReserveTimeEnd(),mViewModel.getUniqueId(), true);
        } else if (OrderListOptionConts.ORDER_LIST_SEARCH == orderListType) {
            mViewModel.updateSearchOrderList(10, 1, mViewModel.getRoStatus(), mViewModel.getSearchParam(), mViewModel.getRoType(), mViewModel.getReportRepairDateBegin(), mViewModel.getReportRepairDateEnd(), mViewModel.getReserveTimeBegin(), mViewModel.getReserveTimeEnd(), true);
        }
    }

    private void showPopupWindow() {
        // The popup and its listeners are created only on the first call; later calls just show it
        // again.
        if (mScreenPop == null) {
            //加载布局
            View view = getLayoutInflater().inflate(R.layout.popup_screen_layout, null);
            //参数：布局、宽度、高度 同xml
            mScreenPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //不允许外部触摸
            mScreenPop.setOutsideTouchable(false);
            //设置焦点 避免EditText无法编辑的问题
            mScreenPop.setFocusable(true);

            LinearLayout llRoStatus = view.findViewById(R.id.ll_ro_status);
            LinearLayout llRoStatusItem = view.findViewById(R.id.ll_ro_status_itme);
            Spinner spinnerRoStatus;
            // On API 23 exactly, a dialog-mode Spinner is created in code and added to the row
            // container. On other versions the layout's spinner_ro_status is used and made
            // visible.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                spinnerRoStatus = new Spinner(requireActivity(), Spinner.MODE_DIALOG);
                ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                spinnerRoStatus.setLayoutParams(para);
                llRoStatusItem.addView(spinnerRoStatus);
            } else {
                spinnerRoStatus = view.findViewById(R.id.spinner_ro_status);
                spinnerRoStatus.setVisibility(View.VISIBLE);
            }

            AppCompatEditText etVin = view.findViewById(R.id.et_vin_or_ro_num);
            etVin.setTransformationMethod(new TransInformation());

            LinearLayout llRoType = view.findViewById(R.id.ll_ro_type);
            Spinner spinnerRoType;
            // Same API 23 rule as the status spinner: a code-built dialog-mode Spinner goes into
            // ll_ro_type, otherwise spinner_ro_status's sibling spinner_ro_type is used.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                spinnerRoType = new Spinner(requireActivity(), Spinner.MODE_DIALOG);
                ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                spinnerRoType.setLayoutParams(para);
                llRoType.addView(spinnerRoType);
            } else {
                spinnerRoType = view.findViewById(R.id.spinner_ro_type);
                spinnerRoType.setVisibility(View.VISIBLE);
            }

            LinearLayout llRepairTime = view.findViewById(R.id.ll_repair_time);
            TextView tvRepairTime = view.findViewById(R.id.tv_repair_time);
            LinearLayout llReserveTime = view.findViewById(R.id.ll_reserve_time);
            TextView tvReserveTime = view.findViewById(R.id.tv_reserve_time);
            Button btnClose = view.findViewById(R.id.btn_close);
            Button btnSearch = view.findViewById(R.id.btn_search);

            // The status filter exists only for list type 3; the other types hide its row.
            if (OrderListOptionConts.ORDER_LIST_SEARCH == orderListType) {
                llRoStatus.setVisibility(View.VISIBLE);
                List<OrderTypeBean> orderStatusList = new ArrayList<>();
                // A placeholder with code_id 0 sits at position 0. The search handler treats code
                // 0 as no status filter.
                OrderTypeBean orderTypeBean = new OrderTypeBean();
                orderTypeBean.setCode_id(0);
                orderTypeBean.setCode_cn_desc("请选择");
                orderStatusList.add(orderTypeBean);
                // Statuses are copied from MyApplication when the popup is built. Because the
                // popup is built once, later changes to that list do not reach this spinner.
                orderStatusList.addAll(MyApplication.getApplication().getOrderStatusList());
                OrderTypeSpinnerAdapter roStatusAdapter = new OrderTypeSpinnerAdapter(requireActivity(), orderStatusList);
                spinnerRoStatus.setAdapter(roStatusAdapter);
                spinnerRoStatus.setSelection(0);
                spinnerRoStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes orderStatusList, the same list given to the
                        // adapter, so the index and the bean match.
                        mViewModel.setOrderStatusBean(orderStatusList.get(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        Logger2.debug(TAG, "onNothingSelected!");
                    }
                });
            } else {
                llRoStatus.setVisibility(View.GONE);
            }

            // Type options follow the same pattern: a code-0 "请选择" placeholder, then the
            // application's type list.
            List<OrderTypeBean> orderTypeList = new ArrayList<>();
            OrderTypeBean orderTypeBean = new OrderTypeBean();
            orderTypeBean.setCode_id(0);
            orderTypeBean.setCode_cn_desc("请选择");
            orderTypeList.add(orderTypeBean);
            orderTypeList.addAll(MyApplication.getApplication().getOrderTypeList());
            OrderTypeSpinnerAdapter roTypeAdapter = new OrderTypeSpinnerAdapter(requireActivity(), orderTypeList);
            spinnerRoType.setAdapter(roTypeAdapter);
            spinnerRoType.setSelection(0);

            spinnerRoType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    mViewModel.setOrderTypeBean(orderTypeList.get(position));
                    // Code 12121001 shows only the repair-date row, while 12121003 shows both date
                    // rows. Any other code hides both and blanks their text, so the search sends
                    // empty dates. Every type change resets the dates to the prompt.
                    if (OrderApplyConts.ORDER_TYPE_REPAIR == mViewModel.getOrderTypeBean().getCode_id()) {
                        llRepairTime.setVisibility(View.VISIBLE);
                        llReserveTime.setVisibility(View.GONE);
                        tvRepairTime.setText("请选择日期");
                        tvReserveTime.setText("请选择日期");
                    } else if (OrderApplyConts.ORDER_TYPE_APPOINTMENT == mViewModel.getOrderTypeBean().getCode_id()) {
                        llReserveTime.setVisibility(View.VISIBLE);
                        llRepairTime.setVisibility(View.VISIBLE);
                        tvRepairTime.setText("请选择日期");
                        tvReserveTime.setText("请选择日期");
                    } else {
                        llReserveTime.setVisibility(View.GONE);
                        llRepairTime.setVisibility(View.GONE);
                        tvRepairTime.setText("");
                        tvReserveTime.setText("");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    Logger2.debug(TAG, "onNothingSelected!");
                }
            });

            // Both date rows open the same shared dialog; the tapped TextView is passed so the
            // picked date can be written into it.
            tvRepairTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePickDlg(tvRepairTime);
                }
            });

            tvReserveTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePickDlg(tvReserveTime);
                }
            });
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mScreenPop.dismiss();
                }
            });
            btnSearch.setOnClickListener(v -> {

                // The search text is upper-cased, so "abc1" becomes "ABC1". An empty field clears
                // the search.
                if (etVin.getText() != null && !TextUtils.isEmpty(etVin.getText().toString())) {
                    mViewModel.setSearchParam(etVin.getText().toString().toUpperCase());
                } else {
                    mViewModel.setSearchParam("");
                }
                // 维修日期
                String repairTime = tvRepairTime.getText().toString();
                // The prompt text stands for no date, so an unset date is sent as an empty string.
                // Only the Begin setters are called here.
                if ("请选择日期".equals(repairTime)) {
                    repairTime = "";
                }
                mViewModel.setReportRepairDateBegin(repairTime);
                // 预约日期
                String reserveTime = tvReserveTime.getText().toString();
                if ("请选择日期".equals(reserveTime)) {
                    reserveTime = "";
                }
                mViewModel.setReserveTimeBegin(reserveTime);
                // No selection, or the code-0 placeholder, clears the type filter; otherwise the
                // numeric code is sent as a string.
                if (mViewModel.getOrderTypeBean() != null && mViewModel.getOrderTypeBean().getCode_id() != 0) {
                    mViewModel.setRoType("" + mViewModel.getOrderTypeBean().getCode_id());
                } else {
                    mViewModel.setRoType("");
                }
                // Same rule for status: code 0 or no bean gives an empty roStatus.
                if (mViewModel.getOrderStatusBean() != null && mViewModel.getOrderStatusBean().getCode_id() != 0) {
                    mViewModel.setRoStatus("" + mViewModel.getOrderStatusBean().getCode_id());
                } else {
                    mViewModel.setRoStatus("");
                }
                // The filters are stored first, then page 1 is reloaded with them.
                refreshOrderList();
                mScreenPop.dismiss();
            });
        }
        // Anchored just below the title bar, spanning the full width set when the popup was built.
        mScreenPop.showAsDropDown(getTitlebar());
    }

    private void showDatePickDlg(TextView textView) {
        if (datePickerDialog != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setOnDateSetListener exists only from API 24. On those versions the reused dialog's
            // listener is replaced so the date goes into the TextView tapped now; below it a new
            // dialog is made for each pick.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Calendar月份是从0开始,所以month要加1
                        String m = String.valueOf(month + 1);
                        String d = String.valueOf(day);
                        // The month is shifted from 0-based and both parts are zero-padded. For
                        // example, month index 0 and day 7 give "01" and "07", so the text reads
                        // year-01-07.
                        if (month + 1 < 10) {
                            m = "0" + m;
                        }
                        if (day < 10) {
                            d = "0" + day;
                        }
                        textView.setText(year + "-" + m + "-" + d);
                    }
                });
            }
            // 显示
            datePickerDialog.show();
        } else {
            // The first dialog opens on today's date taken from the device calendar.
            Calendar calendar = Calendar.getInstance();
            datePickerDialog = new DatePickerDialog(requireActivity(), new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // Calendar月份是从0开始,所以month要加1
                    String m = String.valueOf(month + 1);
                    String d = String.valueOf(day);
                    // Same padding as above: month index 8 becomes "09" and day 10 stays "10".
                    if (month + 1 < 10) {
                        m = "0" + m;
                    }
                    if (day < 10) {
                        d = "0" + day;
                    }
                    textView.setText(year + "-" + m + "-" + d);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            // 显示
            datePickerDialog.show();
        }
    }

}
