/*
 * Builds an order-detail screen as swipeable tabs. It reads the list type, VIN and order number
 * from the fragment arguments and picks a details fragment by type. That fragment is paired with a
 * fault list tab, plus a diagnostic report tab for any type other than 1 or 2. The fragment is
 * registered on the event bus while it lives, and a FaultPageSwitch event swaps the fragment in
 * the visible tab. It also keeps one saved list-state Parcelable that other code stores and reads
 * back.
 */
package com.welvivik.serverstation.modules.orderlist.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.eventbus.EventBusManager;
import com.welvivik.serverstation.databinding.OrderDetailsFragmentBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.dispatch.fragment.DispatchOrderDetailsFragment;
import com.welvivik.serverstation.modules.orderapply.DiagnosticReportFragment;
import com.welvivik.serverstation.modules.orderapply.FaultListFragment;
import com.welvivik.serverstation.modules.orderapply.adapter.BaseFragmentPagerAdapter;
import com.welvivik.serverstation.modules.orderapply.event.FaultPageSwitch;
import com.welvivik.serverstation.modules.ordersearch.fragment.SearchOrderDetailsFragment;
import com.welvivik.serverstation.modules.repair.fragment.RepairDetailsFragment;
import com.welvivik.serverstation.framework.constant.OrderListOptionConts;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//工单详情 维修
public class OrderDetailsFragment extends TitlebarFragment {

    /**
     * Starts empty, but becomes null if the arguments lack this key, since Bundle.getString
     * returns null for a missing key.
     */
    private String vin = "";
    private String roNo;
    public static final String ORDER_DETAILS_VIN_KEY = "ORDER_DETAILS_VIN_KEY";
    private final ArrayList<String> titleList = new ArrayList<>();
    private final List<TitlebarFragment> fragments = new ArrayList<>();
    private BaseFragmentPagerAdapter baseFragmentPagerAdapter;
    /**
     * 1 selects dispatch details, 2 repair details and 3 search details; the value also decides
     * whether two or three tabs are built.
     */
    private int orderListType;
    private TitlebarFragment orderDetailsFragment;
    private OrderDetailsFragmentBinding binding;
    /**
     * Key under which saveRecyclerState stores the list state in the bundle field.
     */
    private String LIST_STATE = "list_stat";
    /**
     * Holds only the list state from saveRecyclerState; unrelated to the arguments bundle read in
     * initView.
     */
    private Bundle bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration must happen before any FaultPageSwitch is posted; onDestroy undoes it.
        EventBusManager.register(this);
        binding = OrderDetailsFragmentBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }


    private void initView() {
        // This local shadows the bundle field, so the saved list state is not touched here.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderListType = bundle.getInt("ORDER_LIST_TYPE");
            vin = bundle.getString(ORDER_DETAILS_VIN_KEY);
            roNo = bundle.getString("ORDER_RO_NO_KEY");
        }

        // Both pages get the same VIN and order number; the report page is used only in the
        // three-tab branch.
        FaultListFragment faultListFragment = FaultListFragment.newInstance(vin, roNo);
        DiagnosticReportFragment reportFragment = DiagnosticReportFragment.newInstance(vin, roNo);
        if (OrderListOptionConts.ORDER_LIST_DISPATCH == orderListType) {
            getTitlebar().setTitle("派单详情");
            orderDetailsFragment = new DispatchOrderDetailsFragment();
        } else if (OrderListOptionConts.ORDER_LIST_REPAIR == orderListType) {
            getTitlebar().setTitle("维修详情");
            RepairDetailsFragment repairOrderDetailsFragment = new RepairDetailsFragment();
            // The repair details page gets the same fault list instance that becomes tab 1.
            repairOrderDetailsFragment.setFaultListFragment(faultListFragment);
            orderDetailsFragment = repairOrderDetailsFragment;
        } else if (OrderListOptionConts.ORDER_LIST_SEARCH == orderListType) {
            getTitlebar().setTitle("工单详情");
            orderDetailsFragment = new SearchOrderDetailsFragment();
        }

        // The arguments must carry ORDER_LIST_TYPE 1, 2 or 3, because only those values assign
        // orderDetailsFragment before this call.
        orderDetailsFragment.setArguments(bundle);
        titleList.clear();
        fragments.clear();
        if (OrderListOptionConts.ORDER_LIST_DISPATCH == orderListType || OrderListOptionConts.ORDER_LIST_REPAIR == orderListType) {
            titleList.add("工单信息");
            titleList.add("智能通故障信息");
            fragments.add(orderDetailsFragment);
            fragments.add(faultListFragment);
            baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments, titleList);
            binding.viewPager.setAdapter(baseFragmentPagerAdapter);
            binding.viewPager.setCurrentItem(0);
            // A limit equal to the tab count keeps every page alive while switching tabs.
            binding.viewPager.setOffscreenPageLimit(2);
            binding.tabLayout.setupWithViewPager(binding.viewPager);
        } else {
            titleList.add("工单信息");
            titleList.add("智能通故障信息");
            titleList.add("诊断报告");
            fragments.add(orderDetailsFragment);
            fragments.add(faultListFragment);
            fragments.add(reportFragment);
            baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments, titleList);
            binding.viewPager.setAdapter(baseFragmentPagerAdapter);
            binding.viewPager.setCurrentItem(0);
            binding.viewPager.setOffscreenPageLimit(3);
            binding.tabLayout.setupWithViewPager(binding.viewPager);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void faultPageSwitch(FaultPageSwitch event) {
        // The incoming fragment replaces whichever tab is showing, not a fixed index.
        int curItem = binding.viewPager.getCurrentItem();
        if (event != null && event.getFragment() != null) {
            if (fragments != null && fragments.size() > 0) {
                // Index 1 holds the fault list as built in initView; it is saved only when it is
                // still that type at that slot.
                if (fragments.get(1) instanceof FaultListFragment) {
                    ((FaultListFragment) fragments.get(1)).saveInstanceState();
                }
            }
            baseFragmentPagerAdapter.replaceFragment(curItem, event.getFragment());
        }
    }

    public void saveRecyclerState(Parcelable mRecyclerViewState) {
        // Each call creates a new Bundle, so only the most recent state is kept.
        bundle = new Bundle();
        if (bundle != null) {
            bundle.putParcelable(LIST_STATE, mRecyclerViewState);
        }
    }


    /**
     * Returns null until saveRecyclerState has been called at least once.
     */
    public Parcelable getRecyclerState() {
        if (bundle != null) {
            return bundle.getParcelable(LIST_STATE);
        } else {
            return null;
        }

    }


}
