/*
 * Shows a paged list of notices with title search, pull-to-refresh and load-more. Plain paging
 * calls getNotice, and search calls queryNoticeForTitle with a page size of 20 and a fixed key
 * string. One observer on getNoticeMessage handles the results, using pageNum and loadType to
 * clear, replace or append rows. After the search button is first pressed, isSearch makes every
 * later refresh and load-more send the search request, using whatever text is in the input field
 * at that moment. Tapping a row opens WebviewActivity on a page address built from that row's ID.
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
import com.welvivik.serverstation.databinding.FragmentNoticeBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.webview.WebviewActivity;
import com.welvivik.serverstation.modules.bean.NoticeMessageBean;
import com.welvivik.serverstation.modules.main.MainActivity;
import com.welvivik.serverstation.modules.message.adapter.NoticeMessageAdapter;
import com.welvivik.serverstation.modules.message.viewmodel.MessageViewModel;
import ui.recycler.BaseListAdapter;
import com.welvivik.serverstation.widget.loadrefreshlayout.base.OnLoadListener;

import java.util.ArrayList;

public class NoticeMessageFragment extends TitlebarFragment implements SwipeRefreshLayout.OnRefreshListener,
        OnLoadListener, BaseListAdapter.OnRecyclerViewClickListener {


    private ProgressDialog progressDialog;
    private View mView;
    private FragmentNoticeBinding binding;
    private NoticeMessageAdapter noticeMessageAdapter;
    private MessageViewModel messageViewModel;
    private int pageNum = 1;
    private int total;
    // 1 = refresh, 2 = load more
    private int loadType;
    /**
     * Set to true by the search button and never cleared here, so paging stays in search mode from
     * then on.
     */
    private boolean isSearch;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNoticeBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        initDialog();
        // initView creates the adapter that initListener registers on, so it must run first.
        initView();
        initListener();
        return mView;
    }

    private void initView() {
        messageViewModel =
                new ViewModelProvider(requireActivity()).get(MessageViewModel.class);
        binding.fragmentTitlebar.setTitle("通知公告");
        binding.fragmentTitlebar.setOnBackButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).setMessageFragment(new MessageFragment());
            }
        });
        noticeMessageAdapter = new NoticeMessageAdapter(getActivity(), new ArrayList<>());
        binding.messageRv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.messageRv.setAdapter(noticeMessageAdapter);
        // Set before the first request so the first result replaces the empty adapter.
        loadType = 1;
        messageViewModel.getNoticeMessage().observe(getViewLifecycleOwner(), new Observer<NoticeMessageBean>() {
            @Override
            public void onChanged(NoticeMessageBean noticeMessageBean) {
                if (noticeMessageBean != null && noticeMessageBean.getRows() != null && noticeMessageBean.getRows().size() > 0) {
                    // Clearing on page 1 matters when loadType is still 2, since the search button
                    // does not reset loadType. For example, searching after a load-more has
                    // pageNum 1 and loadType 2, so the old rows are removed and the results are
                    // appended to an empty list.
                    if (pageNum == 1) {
                        noticeMessageAdapter.removeAll();
                    }
                    binding.noticeSwipeRefresh.setVisibility(View.VISIBLE);
                    binding.noticeRlNoData.setVisibility(View.GONE);
                    total = noticeMessageBean.getTotal();
                    if (loadType == 1) {
                        noticeMessageAdapter.replaceAll(noticeMessageBean.getRows());
                        binding.noticeSwipeRefresh.setRefreshing(false);
                    } else if (loadType == 2) {
                        noticeMessageAdapter.addAll(noticeMessageBean.getRows());
                        binding.noticeSwipeRefresh.setLoading(false);
                    }
                } else {
                    // A null or empty first page, for a list or a search, swaps the list for the
                    // no-data view; an empty later page (load-more) leaves the list as it is.
                    if (pageNum == 1) {
                        binding.noticeRlNoData.setVisibility(View.VISIBLE);
                        binding.noticeSwipeRefresh.setVisibility(View.GONE);
                    }
                    if (loadType == 1) {
                        binding.noticeSwipeRefresh.setRefreshing(false);
                    } else if (loadType == 2) {
                        binding.noticeSwipeRefresh.setLoading(false);
                    }
                }
                // Runs for both outcomes, so every response closes the loading dialog.
                hiddenDialog();
            }
        });
        // The first page is requested only after the observer is registered, with the dialog
        // already showing.
        showDialog();
        messageViewModel.getNotice(pageNum);
    }

    /**
     * 初始化监听
     */
    public void initListener() {
        binding.noticeSwipeRefresh.setOnRefreshListener(this);
        binding.noticeSwipeRefresh.setOnLoadListener(this);
        noticeMessageAdapter.setOnRecyclerViewClickListener(this);
        binding.noticeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search starts again from page 1; the observer's pageNum check then clears
                // the earlier rows.
                pageNum = 1;
                isSearch = true;
                String str = binding.noticeEtContent.getText().toString();
                showDialog();
                // Requests page pageNum with 20 rows, using the current field text as the title
                // filter.
                messageViewModel.queryNoticeForTitle(pageNum, 20,"readNoticeDashBord", str);
            }
        });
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
        binding.noticeSwipeRefresh.setLoadEnable(true);
        // A refresh in search mode reads the field again, so text edited after the search is used.
        if (isSearch) {
            showDialog();
            messageViewModel.queryNoticeForTitle(pageNum, 20,"readNoticeDashBord", binding.noticeEtContent.getText().toString());
        } else {
            showDialog();
            messageViewModel.getNotice(pageNum);
        }
    }

    @Override
    public void onLoad() {
        if (pageNum < total) {
            pageNum += 1;
            loadType = 2;
            if (isSearch) {
                showDialog();
                messageViewModel.queryNoticeForTitle(pageNum, 20,"readNoticeDashBord", binding.noticeEtContent.getText().toString());
            } else {
                showDialog();
                messageViewModel.getNotice(pageNum);
            }
        } else {
            binding.noticeSwipeRefresh.setLoading(false);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter's data is cast to RowsBean; a null row at that position opens nothing.
        NoticeMessageBean.RowsBean item = noticeMessageAdapter.getmDatas().get(position);
        if (item != null) {
            // The page address takes the row's ID as its id query parameter.
            String url = "http://notice.example:8000/#/appNoticeShow?id=" + item.getID();
            Intent intent = new Intent(getActivity(), WebviewActivity.class);
            intent.putExtra("url",url);
            startActivity(intent);
        }
    }
}
