/*
 * Shows the full function menu as three four-column grids (repair, service and manager) fed by
 * HomeViewModifyModel. onCreateView inflates the binding, and initView then caches the knowledge
 * URL, gives each grid its adapter and click listener, and finally observes and requests the menu
 * map. Every tap goes to HomeClickDispatcher with the item's option code and the latest cached
 * knowledge URL. The view model is scoped to the activity, so it lives as long as the activity and
 * is shared with any fragment that obtains it from the same activity.
 */
package com.welvivik.serverstation.modules.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.welvivik.serverstation.databinding.FragmentFunctionBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.bean.HomeOptionsBean;
import com.welvivik.serverstation.modules.home.adapter.HomeManagerAdapter;
import com.welvivik.serverstation.modules.home.adapter.HomeRepairAdapter;
import com.welvivik.serverstation.modules.home.adapter.HomeServiceAdapter;
import com.welvivik.serverstation.modules.home.viewmodel.HomeViewModifyModel;

import java.util.List;
import java.util.Map;

public class FunctionFragment extends TitlebarFragment {
    private FragmentFunctionBinding binding;
    private HomeRepairAdapter repairAdapter;
    private HomeServiceAdapter serviceAdapter;
    private HomeManagerAdapter managerAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Latest value from getKnowledgeUrl. It stays null until the first emission, and in that case
     * the dispatcher falls back to its built-in address.
     */
    private String knowledgeUrl;
    private HomeViewModifyModel homeViewModel;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFunctionBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        initView();
        return mView;
    }

    private void initView() {
        // requireActivity needs the fragment to be attached, which holds during onCreateView.
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModifyModel.class);
        setKnowledgeUrl();
        setRecycleViewByRepair();
        setRecycleViewByService();
        setRecycleViewByManager();
        // Menu data comes last so that the adapters already exist. LiveData can deliver a held
        // value as soon as it is observed, and the null checks would then hide every section.
        getMenuData();
    }

    private void setKnowledgeUrl() {
        // Each emission is only cached here; it is read when an option is tapped.
        homeViewModel.getKnowledgeUrl().observe(getViewLifecycleOwner(), s -> knowledgeUrl = s);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the knowledge URL whenever the fragment resumes, so a tap uses a current
        // value.
        homeViewModel.getKnowledgePlat();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // onResume does not run when a fragment is only shown again through show/hide, so the
            // URL is also refreshed here once the fragment becomes visible.
            homeViewModel.getKnowledgePlat();
        }
    }

    private void getMenuData() {
        homeViewModel.getHomeFunctionData().observe(getViewLifecycleOwner(), new Observer<Map<String, List<HomeOptionsBean>>>() {
            @Override
            public void onChanged(Map<String, List<HomeOptionsBean>> stringListMap) {
                // An empty map leaves all sections as they were. Each section is shown only when
                // its list under "repair", "service" or "manager" is non-empty and its adapter
                // exists; otherwise it is hidden.
                if (!stringListMap.isEmpty()) {
                    List<HomeOptionsBean> repairList = stringListMap.get("repair");
                    List<HomeOptionsBean> serviceList = stringListMap.get("service");
                    List<HomeOptionsBean> managerList = stringListMap.get("manager");

                    if (!repairList.isEmpty() && repairAdapter != null) {
                        //下面列表数据
                        repairAdapter.updateOptions(repairList);
                        binding.homeRlRepair.setVisibility(View.VISIBLE);
                    } else {
                        binding.homeRlRepair.setVisibility(View.GONE);
                    }

                    if (!serviceList.isEmpty() && serviceAdapter != null) {
                        serviceAdapter.updateOptions(serviceList);
                        binding.homeRlService.setVisibility(View.VISIBLE);
                    } else {
                        binding.homeRlService.setVisibility(View.GONE);
                    }

                    if (!managerList.isEmpty() && managerAdapter != null) {
                        managerAdapter.updateOptions(managerList);
                        binding.homeRlManager.setVisibility(View.VISIBLE);
                    } else {
                        binding.homeRlManager.setVisibility(View.GONE);
                    }

                }

            }
        });
        // The request is issued after the observer is registered, so its result reaches the
        // observer.
        homeViewModel.getHomeFunctionDataList();
    }

    private void setRecycleViewByRepair() {
        repairAdapter = new HomeRepairAdapter(getContext());
        // A GridLayoutManager can serve only one RecyclerView, so each grid gets a new one; the
        // field keeps only the last one created.
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        binding.homeRvRepair.setLayoutManager(gridLayoutManager);
        binding.homeRvRepair.setAdapter(repairAdapter);
        if (repairAdapter != null) {
            // A null item sends code 0, which matches no branch in HomeClickDispatcher, so nothing
            // opens.
            repairAdapter.setmOnoptionClickListener(new HomeRepairAdapter.OnOptionClickListener() {
                @Override
                public void clickOption(int positison, HomeOptionsBean item) {
                    // 处理点击
                    HomeClickDispatcher.dispatch(getActivity(), item != null ? item.getOptionCode() : 0, knowledgeUrl);
                }
            });
        }
    }

    private void setRecycleViewByService() {
        serviceAdapter = new HomeServiceAdapter(getContext());
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        binding.homeRvService.setLayoutManager(gridLayoutManager);
        binding.homeRvService.setAdapter(serviceAdapter);
        if (serviceAdapter != null) {
            // The service grid uses the same dispatch rule as the repair grid.
            serviceAdapter.setmOnoptionClickListener(new HomeServiceAdapter.OnOptionClickListener() {
                @Override
                public void clickOption(int positison, HomeOptionsBean item) {
                    // 处理点击
                    HomeClickDispatcher.dispatch(getActivity(), item != null ? item.getOptionCode() : 0, knowledgeUrl);
                }
            });
        }
    }

    private void setRecycleViewByManager() {
        managerAdapter = new HomeManagerAdapter(getContext());
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        binding.homeRvManager.setLayoutManager(gridLayoutManager);
        binding.homeRvManager.setAdapter(managerAdapter);
        if (managerAdapter != null) {
            // The manager grid also reads knowledgeUrl at tap time, not at setup time.
            managerAdapter.setmOnoptionClickListener(new HomeManagerAdapter.OnOptionClickListener() {
                @Override
                public void clickOption(int positison, HomeOptionsBean item) {
                    // 处理点击
                    HomeClickDispatcher.dispatch(getActivity(), item != null ? item.getOptionCode() : 0, knowledgeUrl);
                }
            });
        }
    }
}
