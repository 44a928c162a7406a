/*
 * Drives the activity-vehicle search screen. The user enters an 8-character VIN or fills it by
 * scanning, then searches, pulls to refresh, or taps the footer to load the next page. Every
 * request goes through CarQueueViewModel with a page size of 10. Results come back through two
 * LiveData observers: the list observer fills the adapter and toggles the empty view, and the
 * failure observer hides the list. Both observers dismiss the loading dialog and re-enable the
 * search button that a search disables. currentPageNum is shared by search, refresh and load-more,
 * and scan results arrive as an EventBus event that writes into the VIN field.
 */
package com.welvivik.serverstation.modules.activitycarqueue.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentCarqueueBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;
import com.welvivik.serverstation.framework.permission.callback.CallBack1;
import com.welvivik.serverstation.modules.activitycarqueue.adapter.CarQueueAdapter;
import com.welvivik.serverstation.modules.activitycarqueue.viewmodel.CarQueueViewModel;
import com.welvivik.serverstation.modules.bean.QueueBean;
import com.welvivik.serverstation.modules.orderapply.HomeCaptureActivity;
import com.welvivik.serverstation.modules.orderapply.event.RefreshScanDataEvent;
import app.common.DebounceClickListener;
import com.welvivik.serverstation.utils.StringUtil;
import com.welvivik.serverstation.utils.ToastUtils;
import com.welvivik.serverstation.utils.TransInformation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarQueueFragment extends TitlebarFragment {
    private static final String TAG=CarQueueFragment.class.getName();

    private FragmentCarqueueBinding bind;
    private CarQueueAdapter carQueueAdapter;
    /**
     * One-based page index. Load-more increments it; refresh and search reset it to 1.
     */
    private int currentPageNum = 1;
    private CarQueueViewModel viewModel;

    /**
     * The fragment registers in onCreate and unregisters in onDestroy, so it receives scan events
     * for the whole fragment lifetime, not just while its view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ViewModel must exist before initView, which attaches observers and click handlers
        // that call it.
        viewModel = new ViewModelProvider(this).get(CarQueueViewModel.class);
        bind = FragmentCarqueueBinding.inflate(inflater, container, false);
        loadingDialog.setMessage("等一会，还没好");
        View view = bind.getRoot();
        initView();
        return view;
    }

    private void initView() {
        // Applies a custom display transformation from TransInformation to how the VIN text is
        // shown.
        bind.applyEtVin.setTransformationMethod(new TransInformation());
        bind.applyEtVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any typing shows the cursor again, undoing the hidden cursor set when a scan
                // result fills the field.
                bind.applyEtVin.setCursorVisible(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        bind.applyIvVin.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Scanning only starts from the granted callback; nothing here handles a denied
                // request.
                String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                SettingInfo settingInfo = new SettingInfo();
                settingInfo.setMessage(getActivity().getString(R.string.msg_chec_permission, "相机权限、位置权限"));
                settingInfo.setPositiveText("我知道了");
                settingInfo.setNegativeText("离开");
                ZhPermission.getInstance().prepare().setPermissions(permissions)
                        .setSettingInfo(settingInfo)
                        .setGranted(new CallBack1<List<String>>() {
                            @Override
                            public void onCallBack(List<String> strings) {
                                Intent captureIntent = new Intent(getActivity(), HomeCaptureActivity.class);
                                startActivity(captureIntent);
                            }
                        })
                        .request(getActivity());
            }
        });

        bind.carQueue.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Validation order: an empty field gets its own prompt before the exact-length
                // check, so "1234567" (7 characters) gets the 8-character prompt.
                if (TextUtils.isEmpty(bind.applyEtVin.getText().toString())) {
                    alert("请输入车架号！");
                    return;
                }
                if (bind.applyEtVin.getText().toString().length() != 8) {
                    alert("请输入8位车架号");
                    return;
                }
                // Blocks repeat searches until either the list observer or the failure observer
                // sets clickable back to true.
                bind.carQueue.setClickable(false);

                String mVin = bind.applyEtVin.getText().toString();
                currentPageNum = 1;
                loadingDialog.show();
                // Requests 10 rows for the VIN; the final flag is true here and in refresh, and
                // false only for load-more.
                viewModel.getCarQueueViewModel(10, currentPageNum, mVin, true);

            }
        });

        carQueueAdapter = new CarQueueAdapter(getContext(), true);
        bind.rvDispatchOrderList.setAdapter(carQueueAdapter);
        bind.rvDispatchOrderList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Both observers are tied to the hosting activity's lifecycle rather than to the fragment.
        viewModel.getQueueList().observe(getActivity(), new Observer<List<QueueBean.RowsDTO>>() {
            @Override
            public void onChanged(List<QueueBean.RowsDTO> rowsDTOS) {
                loadingDialog.dismiss();
                bind.swipeRefresh.setVisibility(View.VISIBLE);
                bind.carQueue.setClickable(true);
                // A null list only clears the busy state: the dialog is dismissed, the list is
                // shown and the button is re-enabled, while the adapter keeps its old rows.
                if (rowsDTOS != null) {
                    // Every delivered list replaces the adapter contents, including lists produced
                    // by load-more requests.
                    carQueueAdapter.addAll(rowsDTOS, true);
                    if (bind.swipeRefresh.isRefreshing()) {
                        bind.swipeRefresh.setRefreshing(false);
                    }
                    // An empty result swaps the list for the no-data text; this is the only place
                    // the no-data text is shown.
                    if (rowsDTOS.isEmpty()) {
                        bind.tvNoData.setVisibility(View.VISIBLE);
                        bind.swipeRefresh.setVisibility(View.GONE);
                    } else {
                        bind.tvNoData.setVisibility(View.GONE);
                        bind.swipeRefresh.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

        carQueueAdapter.setOnLoadMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "onLoadMore: 加载更多！");
                //判断是否还有更多数据
                if ((carQueueAdapter.getItemCount() - 1) < viewModel.getOrderTotal()) {
                    // Pre-increment advances the shared page before the call, and it uses the VIN
                    // currently in the field, which may have been edited since the last search.
                    viewModel.getCarQueueViewModel(10, ++currentPageNum, bind.applyEtVin.getText().toString(), false);
                } else {
                    ToastUtils.showLong("已经没有更多数据了！");
                }
            }
        });

        bind.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger2.debug(TAG, "onRefresh: 刷新！");
                // Resetting to page 1 means a later load-more starts again from page 2.
                currentPageNum = 1;
                viewModel.getCarQueueViewModel(10, currentPageNum, bind.applyEtVin.getText().toString(), true);
            }
        });

        // The emitted Integer is not read; any failure re-enables the button, dismisses the dialog
        // and hides the list.
        viewModel.getmFailedObservable().observe(requireActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                bind.carQueue.setClickable(true);
                loadingDialog.dismiss();
                bind.swipeRefresh.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Delivered on the main thread because it writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPartCodeViewEvent(RefreshScanDataEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getScanData())) {
            // The scanned text is passed through StringUtil.exChange before filling the field. The
            // cursor is then hidden, and stays hidden until the TextWatcher sees the next edit.
            bind.applyEtVin.setText(StringUtil.exChange(event.getScanData()));
            bind.applyEtVin.setCursorVisible(false);
        }
    }
}
