/*
 * Shows a paged list of messages with pull-to-refresh and load-more. Requests are sent through the
 * activity-scoped MessageViewModel's getAllMessage. A single observer on the LiveData from
 * getMyAllMessage receives the results and uses loadType to decide whether to replace or append
 * rows. pageNum, total and loadType are shared between the listener callbacks and that observer,
 * so every callback sets them before it issues its request. A progress dialog that cannot be
 * cancelled is shown before each request and closed by the observer. Tapping any row opens
 * WorkOrderListActivity.
 */
package com.welvivik.serverstation.modules.message;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentMessageBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.bean.MyMessageBean;
import com.welvivik.serverstation.modules.main.MainActivity;
import com.welvivik.serverstation.modules.message.adapter.MyMessageAdapter;
import com.welvivik.serverstation.modules.message.viewmodel.MessageViewModel;
import com.welvivik.serverstation.modules.orderlist.WorkOrderListActivity;
import ui.recycler.BaseListAdapter;
import com.welvivik.serverstation.widget.loadrefreshlayout.base.OnLoadListener;

import java.util.ArrayList;

public class MyMessageFragment extends TitlebarFragment implements SwipeRefreshLayout.OnRefreshListener,
        OnLoadListener, BaseListAdapter.OnRecyclerViewClickListener {

    private ProgressDialog progressDialog;
    private View mView;
    private FragmentMessageBinding binding;
    private MyMessageAdapter myMessageAdapter;
    private MessageViewModel messageViewModel;
    /**
     * Page number for the next request; it starts at 1 and goes back to 1 on refresh.
     */
    private int pageNum = 1;
    /**
     * Taken from the last non-empty response; onLoad compares pageNum against it to decide whether
     * to fetch.
     */
    private int total;
    // 1 = refresh, 2 = load more
    private int loadType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMessageBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        // initDialog runs first so the dialog exists before any request. initView must come before
        // initListener, because initListener uses the adapter that initView creates.
        initDialog();
        initView();
        initListener();
        return mView;
    }

    private void initView() {
        messageViewModel =
                new ViewModelProvider(requireActivity()).get(MessageViewModel.class);
        binding.fragmentTitlebar.setTitle("待维修信息");
        // Back swaps in a fresh MessageFragment through MainActivity; the cast requires the host
        // to be MainActivity.
        binding.fragmentTitlebar.setOnBackButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).setMessageFragment(new MessageFragment());
            }
        });
        myMessageAdapter = new MyMessageAdapter(getActivity(), new ArrayList<>());
        binding.messageRv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.messageRv.setAdapter(myMessageAdapter);
        // One observer handles every emission, whichever page was requested. Refresh and load-more
        // are told apart only by loadType.
        messageViewModel.getMyAllMessage(pageNum).observe(getViewLifecycleOwner(), new Observer<MyMessageBean>() {
            @Override
            public void onChanged(MyMessageBean myMessageBean) {
                // A null or empty response hides the list and shows the no-data view, except
                // during load-more.
                if (myMessageBean != null && myMessageBean.getRows() != null && myMessageBean.getRows().size() > 0) {
                    binding.messageSwipeRefresh.setVisibility(View.VISIBLE);
                    binding.noticeRlNoData.setVisibility(View.GONE);
                    total = myMessageBean.getTotal();
                    // A loadType of 1 replaces the rows and 2 appends them. Any other value
                    // changes only visibility and the dialog.
                    if (loadType == 1) {
                        myMessageAdapter.replaceAll(myMessageBean.getRows());
                        binding.messageSwipeRefresh.setRefreshing(false);
                    } else if (loadType == 2) {
                        myMessageAdapter.addAll(myMessageBean.getRows());
                        binding.messageSwipeRefresh.setLoading(false);
                    }
                } else {
                    if (loadType != 2) {
                        binding.noticeRlNoData.setVisibility(View.VISIBLE);
                        binding.messageSwipeRefresh.setVisibility(View.GONE);
                    }
                    if (loadType == 1) {
                        binding.messageSwipeRefresh.setRefreshing(false);
                    } else if (loadType == 2) {
                        binding.messageSwipeRefresh.setLoading(false);
                    }
                }
                // Runs in both branches, so every response closes the loading dialog.
                hiddenDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads from the first page as a refresh, so the list and
        // pageNum stay consistent.
        loadType = 1;
        pageNum = 1;
        binding.messageSwipeRefresh.setLoadEnable(true);
        showDialog();
        messageViewModel.getAllMessage(pageNum);
    }

    /**
     * 初始化监听
     */
    public void initListener() {
        binding.messageSwipeRefresh.setOnRefreshListener(this);
        binding.messageSwipeRefresh.setOnLoadListener(this);
        myMessageAdapter.setOnRecyclerViewClickListener(this);
    }


    /**
     * 初始化网络请求loading提示
     */
    public void initDialog() {
        progressDialog = new ProgressDialog(getActivity());//初始化ProgressDialog
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);//对话框外点击无效
        progressDialog.setMessage("加载中...");
        progressDialog.setIndeterminate(true);
        Drawable indeterminateDrawable = getActivity().getResources().getDrawable(
                R.drawable.progress_rotate);
        progressDialog.setIndeterminateDrawable(indeterminateDrawable);
        progressDialog.setCancelable(false);//对话框显示时,点击返回键无效

    }

    public void showDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hiddenDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onRefresh() {
        loadType = 1;
        pageNum = 1;
        // Load-more is switched back on whenever the list is refreshed.
        binding.messageSwipeRefresh.setLoadEnable(true);
        showDialog();
        messageViewModel.getAllMessage(pageNum);
    }

    @Override
    public void onLoad() {
        if (pageNum < total) {
            pageNum += 1;
            loadType = 2;
            showDialog();
            messageViewModel.getAllMessage(pageNum);
        } else {
            binding.messageSwipeRefresh.setLoading(false);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is ignored; every row opens the same list with ORDER_LIST_TYPE 2.
        Intent intent = new Intent(getActivity(), WorkOrderListActivity.class);
        intent.putExtra("ORDER_LIST_TYPE",2);
        getActivity().startActivity(intent);
    }
}
