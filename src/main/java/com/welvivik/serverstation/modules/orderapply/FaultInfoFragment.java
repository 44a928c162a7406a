/*
 * Displays one fault's maintenance advice and its pictures. The FaultInfoBean arrives in the
 * arguments through newInstance. initView fills the text fields, hides the code, time and
 * description rows, and asks the activity-scoped OrderApplyViewModel for the fault's pictures,
 * which appear in a three-column grid only when the observed list is non-empty. The button posts a
 * FaultPageSwitch event that carries a new FaultListFragment, so whichever subscriber handles that
 * event swaps in the list page.
 */
package com.welvivik.serverstation.modules.orderapply;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.eventbus.EventBusManager;
import com.welvivik.serverstation.databinding.ItemFaultInfoBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.bean.FaultInfoBean;
import com.welvivik.serverstation.modules.bean.FaultPicInfoBean;
import com.welvivik.serverstation.modules.orderapply.adapter.FaultInfoAdapter;
import com.welvivik.serverstation.modules.orderapply.event.FaultPageSwitch;
import com.welvivik.serverstation.modules.orderapply.viewmodel.OrderApplyViewModel;

import java.util.List;

public class FaultInfoFragment extends TitlebarFragment {
    private static final String TAG = FaultInfoFragment.class.getName();
    private ItemFaultInfoBinding binding;
    /**
     * The argument key is public, but newInstance is the shown way to fill it.
     */
    public static final String KEY_ITEM = "item";
    private FaultInfoBean faultInfoBean;
    private OrderApplyViewModel orderApplyViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ItemFaultInfoBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        orderApplyViewModel = new ViewModelProvider(requireActivity()).get(OrderApplyViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the argument is missing, faultInfoBean stays null and the text setup below is
            // skipped.
            faultInfoBean = (FaultInfoBean) bundle.getSerializable(KEY_ITEM);
        }
        if (faultInfoBean != null) {
            // Every field gets its text first; the visibility changes below decide which rows are
            // actually seen.
            binding.faultTvCodeVal.setText(faultInfoBean.getFAULT_CODE());
            binding.faultTvSPNVal.setText(faultInfoBean.getSPN());
            binding.faultTvFMIVal.setText(faultInfoBean.getFMI());
            binding.faultTvTimeVal.setText(faultInfoBean.getTIMES());
            binding.faultTvDesVal.setText(faultInfoBean.getFAULT());
            // The title reads "repair guidance" and the advice label reads "engine", whatever the
            // fault is.
            binding.faultTvTitle.setText("维修指导");
            binding.faultTvSuggestions.setText("发动机");
            binding.faultTvSuggestionsVal.setText(faultInfoBean.getMAINTENANCE_ADVICE());
            binding.faultButton.setText("返回");

            // These rows and dividers are hidden only when a bean is present; without one, the
            // layout defaults stay.
            binding.faultRlCode.setVisibility(View.GONE);
            binding.faultRlTime.setVisibility(View.GONE);
            binding.faultRlDes.setVisibility(View.GONE);
            binding.faultViewTime.setVisibility(View.GONE);
            binding.faultViewSuggestions.setVisibility(View.GONE);
            binding.faultViewCode.setVisibility(View.GONE);
            binding.faultView.setVisibility(View.GONE);
            binding.faultLlInfo.setVisibility(View.GONE);

        }
        binding.faultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaultPageSwitch faultPageSwitch = new FaultPageSwitch();
                // The list page is created with empty strings for both of its arguments.
                faultPageSwitch.setFragment(FaultListFragment.newInstance("", ""));
                EventBusManager.post(faultPageSwitch);
            }
        });
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed and
        // is added again on the next onCreateView.
        orderApplyViewModel.getFaultInfo().observe(getViewLifecycleOwner(), new Observer<List<FaultPicInfoBean>>() {
            @Override
            public void onChanged(List<FaultPicInfoBean> faultPicInfoBeans) {
                // A null or empty picture list hides the grid instead of leaving stale pictures on
                // screen.
                if (faultPicInfoBeans != null && faultPicInfoBeans.size() > 0) {
                    // A new adapter and layout manager are built on every emission, with three
                    // columns per row.
                    FaultInfoAdapter faultInfoAdapter = new FaultInfoAdapter(getActivity(), faultPicInfoBeans);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                    binding.faultInfoRv.setLayoutManager(gridLayoutManager);
                    binding.faultInfoRv.setAdapter(faultInfoAdapter);
                    binding.faultInfoRv.setVisibility(View.VISIBLE);
                } else {
                    binding.faultInfoRv.setVisibility(View.GONE);
                }
            }
        });
        // The query runs on every view creation, and the bean it receives may be null when the
        // argument was missing.
        orderApplyViewModel.queryFaultInfo(faultInfoBean);

    }

    /**
     * Stores the fault bean as a Serializable argument, so it can be restored when the fragment is
     * recreated.
     */
    public static FaultInfoFragment newInstance(FaultInfoBean item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ITEM, item);
        FaultInfoFragment fragment = new FaultInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


}
