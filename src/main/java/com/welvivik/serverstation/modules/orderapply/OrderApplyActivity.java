/*
 * Work-order application screen. It shows OrderApplyFragment and FaultListFragment as two tabs of
 * a ViewPager under a title bar. The Verify action validates the VIN, loads faults and posts a
 * FaultPageSwitch event. The activity is registered on the event bus from onCreate until
 * onDestroy. It finishes when an OrderApplyCallback reports success, and swaps the second page
 * when a FaultPageSwitch arrives. It also holds the fault list's scroll state so that a
 * replacement fault page can restore it in onResume.
 */
package com.welvivik.serverstation.modules.orderapply;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import app.eventbus.EventBusManager;
import com.welvivik.serverstation.databinding.ActivityOrderApplyBinding;
import com.welvivik.serverstation.databinding.TitlebarActivityBinding;
import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.orderapply.adapter.BaseFragmentPagerAdapter;
import com.welvivik.serverstation.modules.orderapply.event.FaultPageSwitch;
import com.welvivik.serverstation.modules.orderapply.event.OrderApplyCallback;
import com.welvivik.serverstation.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderApplyActivity extends TitleBarActivity {
    private ActivityOrderApplyBinding binding;

    private ArrayList<String> titleList;
    private BaseFragmentPagerAdapter baseFragmentPagerAdapter;
    private OrderApplyFragment orderApplyFragment;
    private FaultListFragment faultInfoFragment;

    /**
     * The order matters: faultPageSwitch treats index 1 as the fault page, and titleList must
     * match this order position by position.
     */
    public ArrayList<TitlebarFragment> fragments;

    private TitlebarActivityBinding titlebarActivityBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar layout is inflated first and the page layout is added into its container1.
        // The content view is therefore the title bar with the pages below it.
        titlebarActivityBinding = TitlebarActivityBinding.inflate(getLayoutInflater());

        binding = ActivityOrderApplyBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();

        titlebarActivityBinding.container1.addView(view);
        setContentView(titlebarActivityBinding.getRoot());
        initView();
        // Registration comes after initView so that the subscribers always find the adapter and
        // the fragments list already built.
        EventBusManager.register(this);
    }

    public void initView() {
        //页面标题
        titleList = new ArrayList<>();
        // These titles label the tabs by position, matching the fragments list.
        titleList.add("工单信息");
        titleList.add("智能通故障信息");
        fragments = new ArrayList<>();
        orderApplyFragment = new OrderApplyFragment();
        faultInfoFragment = new FaultListFragment();

        fragments.add(orderApplyFragment);
        fragments.add(faultInfoFragment);

        baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, titleList);
        //ViewPager 设置适配器
        binding.applyVp.setAdapter(baseFragmentPagerAdapter);
        binding.applyTab.setupWithViewPager(binding.applyVp);
        titlebarActivityBinding.titlebarview1.setTitle("工单申请");
        // Verify needs a VIN from the order fragment. It shows the dialog, checks the VIN and
        // loads faults into the shared view model. It then posts a new FaultListFragment with an
        // empty VIN and work-order number; that fragment does not load on its own and instead
        // receives the list already held by the activity-scoped view model.
        titlebarActivityBinding.titlebarview1.showRightText("验证",new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                String vin = orderApplyFragment.getVin();
                if(TextUtils.isEmpty(vin)){
                    ToastUtils.showShort("车架号不能为空");
                }else{
                    orderApplyFragment.showDialog();
                    orderApplyFragment.checkVin();
                    faultInfoFragment.loadData(vin);
                    FaultPageSwitch faultPageSwitch = new FaultPageSwitch();
                    faultPageSwitch.setFragment(FaultListFragment.newInstance("",""));
                    EventBusManager.post(faultPageSwitch);
                }

            }
        });
    }

    /**
     * Holds only the fault list's scroll state under LIST_STATE.
     */
    private Bundle bundle;
    private String LIST_STATE = "list_stat";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Runs on the main thread and closes the screen only when the apply result reports success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderApplyCallback(OrderApplyCallback event) {
        if (event != null) {
            if (event.isSuccess()) {
                finish();
            }
        }
    }

    /**
     * ThreadMode.MAIN keeps the fragment swap on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void faultPageSwitch(FaultPageSwitch event) {
        if (event != null) {
            if (event.getFragment() != null) {
                if (fragments != null && fragments.size() > 0) {
                    // The scroll state is saved from the fragment at index 1 of fragments before
                    // the adapter replaces page 1. The replacement's onResume can then restore it
                    // through getRecyclerState.
                    if (fragments.get(1) instanceof FaultListFragment) {
                        ((FaultListFragment) fragments.get(1)).saveInstanceState();
                    }
                }
                baseFragmentPagerAdapter.replaceFragment(1, event.getFragment());
            }
        }
    }

    /**
     * A fresh Bundle is created on every call, so only the most recent state is kept.
     */
    public void saveRecyclerState(Parcelable mRecyclerViewState) {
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
        }
        return null;
    }

}
