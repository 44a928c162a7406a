/*
 * Shows the details of one pairing record and lets the user confirm it. On view creation the
 * fragment takes the activity-scoped HomeViewModel and reads "marryId" from the host activity's
 * intent. It then observes the view model's binding info and asks it to query that id; each
 * MarryInfoBean it emits fills five text fields and is kept for the confirm button. The fragment
 * stays on the event bus from view creation until destroy, and a RefreshScanDataEvent closes the
 * host activity.
 */
package com.welvivik.serverstation.modules.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.eventbus.EventBusManager;
import com.welvivik.serverstation.databinding.FragmentMarryBindingBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.bean.MarryInfoBean;
import com.welvivik.serverstation.modules.home.viewmodel.HomeViewModel;
import com.welvivik.serverstation.modules.orderapply.event.RefreshScanDataEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarryBindingFragment extends TitlebarFragment {

    private static final String TAG = MarryBindingFragment.class.getName();
    private FragmentMarryBindingBinding binding;

    /**
     * Latest bean from the view model; it stays null until the first emission, and until then the
     * confirm button does nothing.
     */
    private MarryInfoBean marryInfoBean;
    private String marryId;
    private HomeViewModel homeViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMarryBindingBinding.inflate(inflater, container, false);
        initView();
        initListener();
        // Paired with the unregister in onDestroy, not in a view callback, so events keep arriving
        // for as long as the fragment exists.
        EventBusManager.register(this);
        return binding.getRoot();
    }

    public void initView() {
        // Scoping to the activity makes this fragment share one HomeViewModel instance, and its
        // LiveData, with everything else in that activity.
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            marryId = intent.getStringExtra("marryId");
        }
        homeViewModel.getBindingInfo().observe(requireActivity(), new Observer<MarryInfoBean>() {
            @Override
            public void onChanged(MarryInfoBean marryInfoBean) {
                MarryBindingFragment.this.marryInfoBean = marryInfoBean;
                binding.bindingTextVinVal.setText(marryInfoBean.getVIN());
                binding.bindingTextPerposeStationVal.setText(marryInfoBean.getDES_DEALER_NAME());
                binding.bindingTextPerposeStatusVal.setText(marryInfoBean.getDES_STATUS_NAME());
                binding.bindingTextStationVal.setText(marryInfoBean.getSTATION_DEALER_NAME());
                binding.bindingTextStatusVal.setText(marryInfoBean.getSTATION_STATUS_NAME());

            }
        });
        // Runs after the observer is attached, so this query's result reaches the fields above;
        // marryId is null when the intent had no such extra.
        homeViewModel.queryMarryInfo(marryId);
    }

    private void initListener() {
        binding.bingdingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (marryInfoBean != null) {
                    homeViewModel.marrySure(marryInfoBean);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPartCodeViewEvent(RefreshScanDataEvent refreshScanDataEvent) {
        // Ends the whole host activity, not only this fragment, whenever any RefreshScanDataEvent
        // is posted.
        getActivity().finish();
    }
}
