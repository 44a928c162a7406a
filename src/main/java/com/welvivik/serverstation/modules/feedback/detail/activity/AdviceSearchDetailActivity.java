/*
 * Shows one feedback record as a two-tab pager. The first tab holds the record's details and the
 * second its handling history, and both get the same launch extras. The pager layout is nested
 * inside the title-bar layout's container. While the activity is alive it listens on the event
 * bus: a successful OrderApplyCallback closes it, and a FaultPageSwitch swaps the second page for
 * a supplied fragment. It also keeps one Parcelable list state in a private Bundle, which callers
 * store and read back.
 */
package com.welvivik.serverstation.modules.feedback.detail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import app.eventbus.EventBusManager;
import com.welvivik.serverstation.databinding.ActivityOrderApplyBinding;
import com.welvivik.serverstation.databinding.TitlebarActivityBinding;
import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.feedback.detail.fragment.AdviceNoteListFragment;
import com.welvivik.serverstation.modules.feedback.detail.fragment.AdviceSearchDetailFragment;
import com.welvivik.serverstation.modules.orderapply.FaultListFragment;
import com.welvivik.serverstation.modules.orderapply.adapter.BaseFragmentPagerAdapter;
import com.welvivik.serverstation.modules.orderapply.event.FaultPageSwitch;
import com.welvivik.serverstation.modules.orderapply.event.OrderApplyCallback;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：反馈明细
 */
public class AdviceSearchDetailActivity extends TitleBarActivity {
    private AdviceSearchDetailFragment adviceSearchDetailFragment;
    private AdviceNoteListFragment adviceNoteListFragment;
    private TitlebarActivityBinding titlebarActivityBinding;
    /**
     * Public so other components can reach the pages. Index 0 is the detail page and index 1 is
     * the page that faultPageSwitch replaces.
     */
    public ArrayList<TitlebarFragment> fragments;
    private BaseFragmentPagerAdapter baseFragmentPagerAdapter;
    private ArrayList<String> titleList;
    private ActivityOrderApplyBinding binding;

    /**
     * Key under which saveRecyclerState stores the list state in bundle.
     */
    private String LIST_STATE = "list_stat";
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlebarActivityBinding = TitlebarActivityBinding.inflate(getLayoutInflater());
        binding = ActivityOrderApplyBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        // The pager layout is added into the title-bar container before the outer root becomes the
        // content view, so the title bar and the tabs show together.
        titlebarActivityBinding.container1.addView(view);
        setContentView(titlebarActivityBinding.getRoot());
        initView();
        // Registration comes after initView, so the event handlers find the fragments and the
        // adapter already built. onDestroy unregisters to balance it.
        EventBusManager.register(this);
    }

    private void initView() {
        titlebarActivityBinding.titlebarview1.setTitle("信息反馈明细");
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        titleList = new ArrayList<>();
        titleList.add("反馈明细");
        titleList.add("处理记录");
        fragments = new ArrayList<>();
        adviceSearchDetailFragment = new AdviceSearchDetailFragment();
        adviceNoteListFragment = new AdviceNoteListFragment();
        // Both pages get the same extras Bundle as arguments, so each reads the same record from
        // it.
        adviceSearchDetailFragment.setArguments(extras);
        adviceNoteListFragment.setArguments(extras);
        fragments.add(adviceSearchDetailFragment);
        fragments.add(adviceNoteListFragment);
        // titleList and fragments must stay in the same order: tab 0 pairs the first title with
        // the detail fragment.
        baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, titleList);
        binding.applyVp.setAdapter(baseFragmentPagerAdapter);
        binding.applyVp.setCurrentItem(0);
        // The tab layout is bound after the adapter is set, so its tabs are built from the
        // adapter's pages.
        binding.applyTab.setupWithViewPager(binding.applyVp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderApplyCallback(OrderApplyCallback event) {
        // Only a successful result closes the screen. Null or failed events are ignored.
        if (event != null && event.isSuccess()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void faultPageSwitch(FaultPageSwitch event) {
        if (event != null) {
            // Events with no fragment are ignored. Otherwise page 1 is replaced, and if it is a
            // FaultListFragment it is first asked to save its state.
            if (event.getFragment() != null) {
                if (fragments != null && fragments.size() > 0) {
                    if (fragments.get(1) instanceof FaultListFragment) {
                        ((FaultListFragment) fragments.get(1)).saveInstanceState();
                    }
                }
                baseFragmentPagerAdapter.replaceFragment(1, event.getFragment());
            }
        }
    }

    public void saveRecyclerState(Parcelable mRecyclerViewState) {
        // Each call creates a fresh Bundle, so only the latest state is kept.
        bundle = new Bundle();
        if (bundle != null) {
            bundle.putParcelable(LIST_STATE, mRecyclerViewState);
        }
    }


    /**
     * Returns null until saveRecyclerState has been called.
     */
    public Parcelable getRecyclerState() {
        if (bundle != null) {
            return bundle.getParcelable(LIST_STATE);
        }
        return null;
    }


}
