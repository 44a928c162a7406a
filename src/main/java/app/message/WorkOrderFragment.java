/*
 * Shows a paged list of the user's messages with pull-to-refresh and load-more. onRefresh, onLoad
 * and onResume set loadMode and pageIndex before they ask the activity-scoped MessageViewModel for
 * a page. When the page arrives, WorkOrderListObserver reads those fields to replace or append
 * rows and to update totalCount. A progress dialog is shown before each request and dismissed by
 * the observer.
 */
package app.message;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivik.serverstation.modules.orderlist.WorkOrderListActivity;
import com.sinotrukFwz.dms.R;

import androidx.lifecycle.ViewModelProvider;

import app.notice.adapter.MyMessageAdapter;
import app.message.viewmodel.MessageViewModel;
import app.ui.base.TitleBarFragment;
import app.ui.binding.FragmentMessageBinding;
import ui.recycler.OnItemClickListener;
import ui.recycler.loadmore.OnLoadListener;

import java.util.ArrayList;

public class WorkOrderFragment extends TitleBarFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadListener, OnItemClickListener {
    public FragmentMessageBinding binding;
    public View rootView;
    public MessageViewModel viewModel;
    public MyMessageAdapter adapter;

    /**
     * Set by the observer from the server's total; onLoad compares the next page number against
     * it.
     */
    public int totalCount;
    public int pageIndex = 1;
    /**
     * 1 means replace the list (refresh or resume) and 2 means append (load-more); the observer
     * branches on this value.
     */
    public int loadMode;

    public ProgressDialog progressDialog;
    public void showProgress() {
        // Shows the dialog only after onCreateView has created it and only when it is not already
        // showing.
        if (progressDialog == null || progressDialog.isShowing()) {
        } else {
            progressDialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMessageBinding.inflate(inflater, container, false);
        rootView = binding.root;

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("\u52a0\u8f7d\u4e2d...");
        progressDialog.setIndeterminate(true);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.progress_rotate);
        progressDialog.setIndeterminateDrawable(drawable);
        progressDialog.setCancelable(false);

        // Scoped to the activity, so this view model instance is shared with other fragments of
        // the same activity.
        viewModel = new ViewModelProvider(requireActivity()).get(MessageViewModel.class);

        binding.titleBar.setTitle("\u5f85\u7ef4\u4fee\u4fe1\u606f");
        binding.titleBar.setOnBackButtonClickListener(new WorkOrderBackClickListener(this));

        adapter = new MyMessageAdapter(getActivity(), new ArrayList<>());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        // Observed with the view lifecycle, so delivery stops once the view is destroyed.
        viewModel.getMyMessages().observe(getViewLifecycleOwner(), new WorkOrderListObserver(this));
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadListener(this);
        adapter.itemClickListener = this;

        return rootView;
    }

    @Override
    public void onRefresh() {
        loadMode = 1;
        pageIndex = 1;
        binding.refreshLayout.setLoadEnable(true);
        showProgress();
        viewModel.loadMyMessages(pageIndex);
    }

    @Override
    public void onLoad() {
        loadMode = 2;
        // pageIndex is incremented even when it passes totalCount, so no request goes out until a
        // refresh resets it to 1. For example, with totalCount 3 and pageIndex 3 the next value is
        // 4, which exceeds 3, so nothing is loaded.
        if (++pageIndex <= totalCount) {
            showProgress();
            viewModel.loadMyMessages(pageIndex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page in replace mode, so the list and pageIndex stay consistent.
        loadMode = 1;
        pageIndex = 1;
        binding.refreshLayout.setLoadEnable(true);
        showProgress();
        viewModel.loadMyMessages(pageIndex);
    }

    @Override
    public void onItemClick(View v, int pos) {
        Intent i = new Intent(getActivity(), WorkOrderListActivity.class);
        i.putExtra("ORDER_LIST_TYPE", 2);
        getActivity().startActivity(i);
    }
}
