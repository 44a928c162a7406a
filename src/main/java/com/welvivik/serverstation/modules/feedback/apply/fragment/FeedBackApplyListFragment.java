/*
 * Shows a paged, searchable list of advice applications in a RecyclerView, with the data fetched
 * through an AdviceViewModel shared at activity scope. Resuming, pulling to refresh and pressing
 * the keyboard search action all reset to page 1 and query with the trimmed search text, while
 * scrolling to load more asks for the next page. Results and failures come back through LiveData
 * observers, which dismiss the loading dialog that onResume shows. The title bar's right text
 * opens FeedBackApplyOrEditActivity in submit mode, and tapping a row opens it in edit mode with
 * that record.
 */
package com.welvivik.serverstation.modules.feedback.apply.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.logging.Logger2;
import com.welvivik.serverstation.databinding.FragmentFeedBackApplyListBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.feedback.apply.activity.FeedBackApplyOrEditActivity;
import com.welvivik.serverstation.modules.feedback.apply.adapter.AdviceApplyListAdapter;
import com.welvivik.serverstation.modules.feedback.apply.viewmodel.AdviceViewModel;
import com.welvivik.serverstation.utils.ToastUtils;

import java.util.Calendar;

public class FeedBackApplyListFragment extends TitlebarFragment {
    private static final String TAG = FeedBackApplyListFragment.class.getName();
    private FragmentFeedBackApplyListBinding binding;
    /**
     * Page index of the last request, starting at 1; a refresh sets it back to 1 and load more
     * pre-increments it before sending.
     */
    private int currentPageNum = 1;
    private AdviceViewModel mViewModel;
    /**
     * Time in milliseconds of the last accepted row tap; together with MIN_CLICK_DELAY_TIME it
     * throttles repeated opening of the edit screen.
     */
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 900;
    private AdviceApplyListAdapter adviceApplyListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFeedBackApplyListBinding.inflate(inflater, container, false);
        // initData must run before initView, because initView registers observers on mViewModel
        // and would dereference null otherwise.
        initData();
        initView();
        return binding.getRoot();
    }

    private void initData() {
        // Fetched from the activity's ViewModelProvider, so any other fragment of this activity
        // asking for AdviceViewModel gets the same instance and LiveData.
        mViewModel = new ViewModelProvider(requireActivity()).get(AdviceViewModel.class);
    }


    private void initView() {
        getTitlebar().setTitle("申请列表");
        getTitlebar().showRightText("新增", v -> {
            Intent intent = new Intent(requireActivity(), FeedBackApplyOrEditActivity.class);
            intent.putExtra("adviceType", "adviceSubmit");
            requireActivity().startActivity(intent);
        });
        adviceApplyListAdapter = new AdviceApplyListAdapter(true);
        binding.rvFeedBackApplyList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvFeedBackApplyList.setAdapter(adviceApplyListAdapter);

        //申请列表监听
        mViewModel.getFeedBackApplyList().observe(getViewLifecycleOwner(), rowsDTOS -> {
            loadingDialog.dismiss();
            // A null emission only dismisses the dialog and leaves the list, the refresh spinner
            // and the empty view untouched.
            if (rowsDTOS != null) {
                Logger2.debug(TAG, "onChanged: 刷新数据！");
                adviceApplyListAdapter.addAll(rowsDTOS, true);
                if (binding.swipeRefresh.isRefreshing()) {
                    binding.swipeRefresh.setRefreshing(false);
                }
                // An empty result hides the whole swipe layout and shows tvNoData instead, and a
                // non-empty result reverses that.
                if (rowsDTOS.isEmpty()) {
                    binding.tvNoData.setVisibility(View.VISIBLE);
                    binding.swipeRefresh.setVisibility(View.GONE);
                } else {
                    binding.tvNoData.setVisibility(View.GONE);
                    binding.swipeRefresh.setVisibility(View.VISIBLE);
                }
            }
        });

        //请求失败监听
        mViewModel.getmFailedObservable().observe(getViewLifecycleOwner(), error -> {
            ToastUtils.showLong(error);
            loadingDialog.dismiss();
            binding.swipeRefresh.setRefreshing(false);
            if (currentPageNum > 1) {
                currentPageNum--;
            }
        });


        adviceApplyListAdapter.setApplyItemClickListener(applyBean -> {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Strict greater-than against 900 ms: with lastClickTime 1000, a tap at 1500
            // (difference 500) is ignored and a tap at 2000 (difference 1000) opens the editor and
            // becomes the new lastClickTime.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                Intent intent = new Intent(requireActivity(), FeedBackApplyOrEditActivity.class);
                intent.putExtra("adviceType", "adviceEdit");
                intent.putExtra("relationTypeId", applyBean.getRelationTypeId());
                intent.putExtra("recordItem", applyBean);
                requireActivity().startActivity(intent);
            }
        });


        //申请列表上拉加载更多监听
        adviceApplyListAdapter.setOnLoadMoreListener(v -> {
            Logger2.debug(TAG, "onLoadMore: 加载更多！");
            // Asks for more only while the adapter count minus one is below getOrderTotal(); e.g.
            // with 21 items and a total of 25, 20 < 25, so page currentPageNum + 1 is requested
            // with the current filter, passing false where a refresh passes true.
            if (adviceApplyListAdapter.getItemCount() - 1 < mViewModel.getOrderTotal()) {
                mViewModel.queryAdviceApplyRecord(10, ++currentPageNum, binding.etAdvice.getText().toString().trim(), "90381001", false);
            } else {
                ToastUtils.showLong("已经没有更多数据了！");
            }
        });

        //申请列表下拉刷新监听
        binding.swipeRefresh.setOnRefreshListener(() -> {
            Logger2.debug(TAG, "onRefresh: 刷新！");
            refreshAdviceApplyList();
        });

        //enter搜索
        binding.etAdvice.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the query so the refreshed list is not covered.
                inputMethodManager.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                refreshAdviceApplyList();
                return true;
            }
            return false;
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug(TAG, "onRefresh: 刷新！");
        // Because this runs on every resume, coming back from FeedBackApplyOrEditActivity reloads
        // page 1 with the current search text.
        refreshAdviceApplyList();
        loadingDialog.show();
    }

    private void refreshAdviceApplyList() {
        // The reset keeps paging consistent, so the next load more asks for page 2.
        currentPageNum = 1;
        mViewModel.queryAdviceApplyRecord(10, 1, binding.etAdvice.getText().toString().trim(), "90381001", true);
    }
}
