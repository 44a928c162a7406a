/*
 * Shows a paged list of notices with pull-to-refresh, load-more and a text search, and opens a
 * tapped notice in a web view. onCreateView checks every required view, builds the binding,
 * spinner dialog and adapter, subscribes to the activity-scoped view model's notices LiveData and
 * requests page 1. onRefresh and onLoad share page, loadType and searching to choose between a
 * plain page request and a filtered request, and they show the dialog before each one. The
 * fragment is its own refresh, load and item click listener.
 */
package app.message;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivik.serverstation.framework.webview.WebviewActivity;
import com.welvivik.serverstation.modules.bean.NoticeMessageBean;
import com.welvivik.serverstation.widget.TitleBarView;
import com.welvivik.serverstation.widget.loadrefreshlayout.RecyclerRefreshLayout;
import com.sinotrukFwz.dms.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.ListPageBinding;
import app.ui.base.TitleBarFragment;
import app.notice.adapter.NoticeAdapter;
import app.message.viewmodel.MessageViewModel;
import ui.recycler.BaseListAdapter;
import ui.recycler.loadmore.OnLoadListener;

import java.util.ArrayList;

/**
 * 通知
 */

public class NoticeFragment extends TitleBarFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadListener, BaseListAdapter.OnItemClickListener {
    public View fragmentView;
    public ListPageBinding binding;
    /**
     * 1-based page of the most recent request; onRefresh resets it to 1 and onLoad advances it by
     * one.
     */
    public int page = 1;
    /**
     * Upper bound that onLoad checks before requesting; it is not assigned in this class, and
     * while it is 0 onLoad requests nothing.
     */
    public int totalPages;
    public MessageViewModel viewModel;
    public NoticeAdapter adapter;
    /**
     * 1 marks a request for a fresh first page (initial load or refresh) and 2 a request for an
     * appended page; this class only writes it.
     */
    public int loadType;
    /**
     * Read by onLoad and onRefresh to pick the filtered request; it is not assigned in this class.
     */
    public boolean searching;
    /**
     * Spinner dialog built in onCreateView; the user can't dismiss it, because both cancel options
     * are turned off.
     */
    public ProgressDialog loadingDialog3;

    /**
     * Does nothing before onCreateView has built the dialog or while it is already showing, so
     * back-to-back requests don't show it twice.
     */
    public void showLoadingDialog() {
        if (loadingDialog3 != null && !loadingDialog3.isShowing()) {
            loadingDialog3.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notice, container, false);
        // Id of the first required view that is not found in the layout
        int missingId;
        // Each lookup stores its ID in missingId first, so a break leaves the ID of the failing
        // view for the exception below; reaching the end of the block returns the view instead.
        missingView:
        {
            missingId = R.id.fragment_titlebar;
            TitleBarView titleBar = (TitleBarView) rootView.findViewById(R.id.fragment_titlebar);
            if (titleBar == null) {
                break missingView;
            }
            missingId = R.id.message_rv;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.message_rv);
            if (recyclerView == null) {
                break missingView;
            }
            missingId = R.id.message_tv_no_data;
            TextView noDataText = (TextView) rootView.findViewById(R.id.message_tv_no_data);
            if (noDataText == null) {
                break missingView;
            }
            missingId = R.id.notice_button;
            TextView searchButton = (TextView) rootView.findViewById(R.id.notice_button);
            if (searchButton == null) {
                break missingView;
            }
            missingId = R.id.notice_et_content;
            EditText contentInput = (EditText) rootView.findViewById(R.id.notice_et_content);
            if (contentInput == null) {
                break missingView;
            }
            missingId = R.id.notice_rl_no_data;
            RelativeLayout noDataLayout = (RelativeLayout) rootView.findViewById(R.id.notice_rl_no_data);
            if (noDataLayout == null) {
                break missingView;
            }
            missingId = R.id.notice_swipe_refresh;
            RecyclerRefreshLayout refreshLayout = (RecyclerRefreshLayout) rootView.findViewById(R.id.notice_swipe_refresh);
            if (refreshLayout == null) {
                break missingView;
            }
            // The layout root is cast to LinearLayout, so the root element of fragment_notice must
            // be one.
            this.binding = new ListPageBinding((LinearLayout) rootView, titleBar, recyclerView, noDataText,
                    searchButton, contentInput, noDataLayout, refreshLayout);
            fragmentView = binding.rootLayout;
            loadingDialog3 = new ProgressDialog(getActivity());
            loadingDialog3.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog3.setCanceledOnTouchOutside(false);
            loadingDialog3.setMessage("加载中...");
            loadingDialog3.setIndeterminate(true);
            Drawable customDrawable = getActivity().getResources().getDrawable(R.drawable.progress_rotate);
            loadingDialog3.setIndeterminateDrawable(customDrawable);
            loadingDialog3.setCancelable(false);
            //ACTIVITY级别的viewmodel
            viewModel = new ViewModelProvider(requireActivity()).get(MessageViewModel.class);
            //标题栏
            binding.titleBar.setTitle("通知公告");
            binding.titleBar.setOnBackButtonClickListener(new DefaultOnButtonClickListener(this));

            adapter = new NoticeAdapter(getActivity(), new ArrayList<>());
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.recyclerView.setAdapter(adapter);
            loadType = 1;
            // The activity-scoped view model may already hold this LiveData from an earlier use,
            // so it is only created when absent; an existing value is kept, and LiveData hands
            // that current value to the new observer once it is active.
            if (viewModel.notices == null) {
                viewModel.notices = new MutableLiveData<>();
            }
            // Bound to the view lifecycle, so the observer is removed when the view is destroyed
            // and a recreated view does not add a second one.
            viewModel.notices.observe(getViewLifecycleOwner(), new NoticeListObserver(this));

            // The dialog is shown before the first request, and page is still 1 here.
            showLoadingDialog();
            viewModel.loadNotices(page);

            // These listeners are attached only after the first request has been issued.
            binding.refreshLayout.setOnRefreshListener(this);
            binding.refreshLayout.setOnLoadListener(this);

            //条目的点击事件--查看详情
            adapter.onItemClickListener = this;
            binding.label2.setOnClickListener(new SearchClickListener(this));
            return fragmentView;
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is used as given, and a null entry makes the click do nothing.
        NoticeMessageBean.RowsBean item = adapter.items.get(position);
        if (item != null) {
            String before_id = "https://portal.example:1443/#/appNoticeShow?id=";
            String end_id = item.ID;
            // The detail address is the fixed prefix with the item's ID appended; a null ID is
            // appended as the text "null".
            String url = new StringBuilder(before_id).append(end_id).toString();
            // WebviewActivity receives the full address under the "url" extra.
            Intent intent = new Intent(getActivity(), WebviewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    @Override
    public void onLoad() {
        // Worked case: with page 3 and totalPages 3, nextPage is 4, loadType becomes 2 and page
        // becomes 4, but 4 > 3, so nothing is requested and page stays 4 until onRefresh sets it
        // back to 1.
        int nextPage = page + 1;
        loadType = 2;
        page = nextPage;
        if (nextPage <= totalPages) {
            // While searching, the next page comes from loadNoticesPage with page size 20, the
            // fixed key and the current input text, so the filter is read from the box again on
            // each load.
            if (searching) {
                showLoadingDialog();
                viewModel.loadNoticesPage(page, 20, "readNoticeDashBord", binding.input.getText().toString());
            } else {
                showLoadingDialog();
                viewModel.loadNotices(page);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always starts over at page 1 as a fresh load and turns load-more back on for
        // the refresh layout.
        loadType = 1;
        page = 1;
        binding.refreshLayout.setLoadEnable(true);
        // onLoad makes the same searching choice, so a refresh during a search reloads the
        // filtered first page.
        if (searching) {
            showLoadingDialog();
            viewModel.loadNoticesPage(page, 20, "readNoticeDashBord", binding.input.getText().toString());
        } else {
            showLoadingDialog();
            viewModel.loadNotices(page);
        }

    }

}
