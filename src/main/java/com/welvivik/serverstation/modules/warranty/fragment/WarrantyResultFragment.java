/*
 * Shows the paged warranty records for one chassis number and part code, with pull-to-refresh and
 * load-more. The query values arrive as fragment arguments. Every request goes through
 * WarrantyViewModel.getCarQueueViewModel with a page size of 10, and the result comes back through
 * LiveData observers set up in initView. loadType records which gesture started the current
 * request, so the observer knows whether to replace or append rows and which spinner to stop.
 * pageNum and total decide when load-more should stop.
 */
package com.welvivik.serverstation.modules.warranty.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.serverstation.databinding.FragmentWarrantyResultBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.bean.WarrantyBean;
import com.welvivik.serverstation.modules.warranty.adapter.WarrantyAdapter;
import com.welvivik.serverstation.modules.warranty.viewmodel.WarrantyViewModel;
import com.welvivik.serverstation.widget.loadrefreshlayout.base.OnLoadListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class WarrantyResultFragment extends TitlebarFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadListener {
    private static final String TAG = WarrantyResultFragment.class.getName();

    private View view;
    private FragmentWarrantyResultBinding binding;
    private WarrantyViewModel viewModel;
    private WarrantyAdapter mWarrantyAdapter;
    /**
     * 1 means refresh (replace rows) and 2 means load more (append rows); it is set before each
     * request and read when the result arrives.
     */
    private int loadType;
    private int pageNum = 1;
    /**
     * Copied from the last non-empty response and compared against pageNum in onLoad.
     */
    private int total;
    private String chassisNo = "",engineNo1="";

    @Subscribe
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册订阅者
        EventBusManager.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentWarrantyResultBinding.inflate(inflater, container, false);
        view = binding.getRoot();

        Bundle arguments = getArguments();
        if (arguments != null) {
            // The keys match the extras WarrantyFragment sets; a missing key makes getString
            // return null, replacing the empty-string default.
            chassisNo = arguments.getString("chassisNo");
            engineNo1=arguments.getString("engineNo1");
        }

        initView();

        initListener();


        return view;
    }

    private void initView() {

        // Scoped to the activity, so the ViewModel and its LiveData outlive this fragment's view.
        // The observers below use the fragment's view lifecycle as owner and are removed when
        // the view is destroyed.
        viewModel = new ViewModelProvider(getActivity()).get(WarrantyViewModel.class);

        mWarrantyAdapter = new WarrantyAdapter(getContext(), new ArrayList<>());
        binding.rvDispatchOrderList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvDispatchOrderList.setAdapter(mWarrantyAdapter);

        loadType = 1;//刷新标志

        //异常事件观察
        viewModel.getmFailedObservable().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer errCode) {
                // Any failure closes the whole screen; the spinners and the loading dialog are
                // still stopped in the same callback.
                getActivity().finish();
                binding.messageSwipeRefresh.setLoading(false);
                binding.messageSwipeRefresh.setRefreshing(false);
                loadingDialog.dismiss();
            }
        });

        //queueList
        viewModel.getQueueList().observe(getViewLifecycleOwner(), new Observer<WarrantyBean>() {
            @Override
            public void onChanged(WarrantyBean mBean) {
                loadingDialog.dismiss();
                // An empty or missing row list hides the whole list and shows the no-data view,
                // except on load-more, where the rows already loaded stay.
                if (mBean == null || mBean.getRows() == null || mBean.getRows().size() <= 0) {
                    if (loadType != 2) {
                        binding.tvNoData.setVisibility(View.VISIBLE);
                        binding.messageSwipeRefresh.setVisibility(View.GONE);
                    }
                    if (loadType == 1) {
                        binding.messageSwipeRefresh.setRefreshing(false);
                    } else if (loadType == 2) {
                        binding.messageSwipeRefresh.setLoading(false);
                    }
                } else {
                    binding.messageSwipeRefresh.setVisibility(View.VISIBLE);
                    binding.tvNoData.setVisibility(View.GONE);

                    total = mBean.getTotal();

                    // Refresh replaces the adapter contents, while load-more appends the new page
                    // to the rows already shown.
                    if (loadType == 1) {
                        mWarrantyAdapter.replaceAll(mBean.getRows());
                        binding.messageSwipeRefresh.setRefreshing(false);
                    } else if (loadType == 2) {

                        mWarrantyAdapter.addAll(mBean.getRows());
                        binding.messageSwipeRefresh.setLoading(false);
                    }
                }
            }
        });

        // First request: page 1 with loadType 1, so the observer replaces the empty list.
        loadingDialog.show();
        viewModel.getCarQueueViewModel(10, pageNum, chassisNo,engineNo1);

    }


    public void initListener(){

        binding.messageSwipeRefresh.setOnRefreshListener(this);
        binding.messageSwipeRefresh.setOnLoadListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消订阅者
        EventBusManager.unregister(this);
    }

    @Override
    public void onRefresh() {
        Logger2.info(TAG, "下拉刷新");
        loadType = 1;
        // Refresh always restarts from page 1 and re-enables load-more on the layout.
        pageNum = 1;
        binding.messageSwipeRefresh.setLoadEnable(true);
        loadingDialog.show();
        viewModel.getCarQueueViewModel(10, pageNum, chassisNo,engineNo1);

    }

    @Override
    public void onLoad() {
        Logger2.info(TAG, "上拉加载");
        // pageNum is raised before the check and is never rolled back, so repeated loads past
        // total keep counting until onRefresh resets it. Example: with total 3, the loads that
        // reach pages 2 and 3 fetch them. The next load makes pageNum 4 and shows the no-more-data
        // alert.
        pageNum++;
        loadType = 2;
        Logger2.info(TAG, "pageNum==" + pageNum + "total==" + total);

        if (pageNum <= total) {
            loadingDialog.show();
            viewModel.getCarQueueViewModel(10, pageNum, chassisNo,engineNo1);
        } else {
            alert("已经没有更多数据了");
            binding.messageSwipeRefresh.setLoading(false);
        }

    }
}
