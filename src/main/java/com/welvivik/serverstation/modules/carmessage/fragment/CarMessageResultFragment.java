/*
 * Shows the paged result of a vehicle-information query for the chassis and engine numbers it
 * receives as arguments. It requests the first page when its view is built. Each list the shared
 * view model publishes replaces the adapter contents and switches between showing the list and the
 * no-data text. Pull-to-refresh starts again at page 1, while the adapter's footer asks for the
 * next page as long as fewer rows are shown than the view model's total. A failure signal from the
 * view model closes the loading dialog and the refresh spinner and steps the page back, so a failed
 * page is asked for again.
 */
package com.welvivik.serverstation.modules.carmessage.fragment;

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
import com.welvivik.serverstation.databinding.FragmentCarMessageResultBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.bean.CarMessageBean;
import com.welvivik.serverstation.modules.carmessage.adapter.CarMessageQueueAdapter;
import com.welvivik.serverstation.modules.carmessage.viewmodel.CarMessageQueueViewModel;
import com.welvivik.serverstation.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CarMessageResultFragment extends TitlebarFragment {

    private CarMessageQueueViewModel viewModel;
    private View view;
    private FragmentCarMessageResultBinding binding;
    /**
     * Page number of the last request: set to 1 on refresh and incremented before each load-more
     * request.
     */
    private int currentPageNum = 1;
    private static final String TAG = CarMessageResultFragment.class.getName();
    private CarMessageQueueAdapter messageQueueAdapter;
    /**
     * Both default to empty strings and are overwritten only when arguments exist; the argument
     * keys match the ones CarMessageFragment puts in its intent.
     */
    private String chassisNo = "";
    private String engineNo1 = "";

    @Subscribe
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCarMessageResultBinding.inflate(inflater, container, false);
        viewModel = new ViewModelProvider(getActivity()).get(CarMessageQueueViewModel.class);// 创建ViewModel对象
        view = binding.getRoot();
        // initView runs before the first request, so the observers and the adapter are in place
        // when results arrive.
        initView();
        Bundle arguments = getArguments();
        if (null != arguments) {
            chassisNo = arguments.getString("chassisNo");
            engineNo1 = arguments.getString("engineNo1");
        }
        // The dialog is closed by either the result observer or the failure observer.
        loadingDialog.show();
        // Requests the first page of 10 rows; the last argument is true here and on refresh, and
        // false on load-more.
        viewModel.getCarMessageQueueViewModel(10, currentPageNum, chassisNo, engineNo1, true);
        return view;
    }

    private void initView() {
        binding.rvDispatchOrderList.setLayoutManager(new LinearLayoutManager(getContext()));
        messageQueueAdapter = new CarMessageQueueAdapter(getContext(), true);
        binding.rvDispatchOrderList.setAdapter(messageQueueAdapter);

        //车辆信息返回
        viewModel.getQueueList().observe(getActivity(), new Observer<List<CarMessageBean.RowsDTO>>() {
            @Override
            public void onChanged(List<CarMessageBean.RowsDTO> rowsDTOS) {
                loadingDialog.dismiss();
                if (rowsDTOS != null) {
                    // Each published list replaces the adapter contents rather than being
                    // appended.
                    messageQueueAdapter.addAll(rowsDTOS, true);
                    if (binding.swipeRefresh.isRefreshing()) {
                        binding.swipeRefresh.setRefreshing(false);
                    }
                    // An empty list hides the refresh container and shows the no-data text; a null
                    // list changes nothing except closing the dialog.
                    if (rowsDTOS.isEmpty()) {
                        //控制无数据时的显示
                        binding.tvNoData.setVisibility(View.VISIBLE);
                        binding.swipeRefresh.setVisibility(View.GONE);
                    } else {
                        binding.tvNoData.setVisibility(View.GONE);
                        binding.swipeRefresh.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        //加载更多回调（设置到adpeter点击事件中）
        messageQueueAdapter.setOnLoadMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "onLoadMore: 加载更多！");
                // getItemCount includes the footer, so subtracting 1 gives the rows shown. With 10
                // rows shown and a total of 25, page 2 is requested; with 25 of 25 shown, the
                // no-more toast appears instead.
                if ((messageQueueAdapter.getItemCount() - 1) < viewModel.getOrderTotal()) {
                    // currentPageNum is incremented before the call, so the request asks for the
                    // next page.
                    viewModel.getCarMessageQueueViewModel(10, ++currentPageNum, chassisNo, engineNo1, false);
                } else {
                    ToastUtils.showLong("已经没有更多数据了！");
                }
            }
        });

        //App刷新回调监听
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger2.debug(TAG, "onRefresh: 刷新！");
                // Resetting to page 1 means the next load-more asks for page 2 again.
                currentPageNum = 1;
                viewModel.getCarMessageQueueViewModel(10, currentPageNum, chassisNo, engineNo1, true);
            }
        });

        //加载数据失败
        viewModel.getmFailedObservable().observe(requireActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                loadingDialog.dismiss();
                // Stops the refresh spinner on failure, whether it was started by a pull or not.
                binding.swipeRefresh.setRefreshing(false);
                if (currentPageNum > 1) {
                    currentPageNum--;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }
}
