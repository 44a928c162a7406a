/*
 * Shows a paged list of feedback records that can be filtered by record number and type, and opens
 * a detail screen for a tapped row. Both view models come from the hosting activity, and results
 * reach the screen through LiveData observers registered in initView. Every refresh path (resume,
 * swipe and filter search) goes through refreshAdviceSearchList, which resets the page to 1, while
 * load-more increments it. The filter popup is built on first use and writes the chosen number and
 * type into adviceNum and adviceType, which every later query reads.
 */
package com.welvivik.serverstation.modules.feedback.detail.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentAdviceRecordSearchListBinding;
import com.welvivik.serverstation.databinding.ItemOrderTypeBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.permission.utils.CollectionUtils;
import com.welvivik.serverstation.modules.bean.AdviceTypeBean;
import com.welvivik.serverstation.modules.feedback.apply.adapter.AdviceApplyListAdapter;
import com.welvivik.serverstation.modules.feedback.apply.viewmodel.AdviceViewModel;
import com.welvivik.serverstation.modules.feedback.detail.activity.AdviceSearchDetailActivity;
import com.welvivik.serverstation.modules.feedback.detail.viewmodel.AdviceSearchViewModel;
import com.welvivik.serverstation.utils.ToastUtils;
import com.welvivik.serverstation.utils.TransInformation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 查询
 */
public class AdviceRecordSearchListFragment extends TitlebarFragment {
    private static final String TAG = AdviceRecordSearchListFragment.class.getName();
    private FragmentAdviceRecordSearchListBinding binding;
    private PopupWindow mScreenPop; //筛选的弹框
    private AdviceSearchViewModel mViewModel; //查询列表 viewModel
    private AdviceApplyListAdapter adviceSearchListAdapter; //查询列表适配器
    private AdviceViewModel mAdviceViewModel;
    /**
     * Minimum gap in milliseconds between accepted row taps. If the last accepted tap was at 1000
     * ms, a tap at 1500 ms is ignored and one at 2000 ms opens the detail screen.
     */
    public static final int MIN_CLICK_DELAY_TIME = 900;
    private long lastClickTime = 0;
    /**
     * Page last requested. Refresh sets it to 1 and load-more pre-increments it, so pages are
     * asked for as 1, 2, 3 with 10 rows each.
     */
    private int currentPageNum = 1;
    /**
     * An empty string means no filter on the record number; it is sent as is to the query.
     */
    String adviceNum = ""; //订单号
    /**
     * Relation type id of the selected type, or empty when the placeholder is selected.
     */
    String adviceType = ""; //工单类型id
    /**
     * Replaced by the observer only when a non-empty list arrives; it gets a placeholder at index
     * 0 when the popup is built.
     */
    private List<AdviceTypeBean> adviceTypeList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAdviceRecordSearchListBinding.inflate(inflater, container, false);
        // The view models must exist before initView registers observers on them.
        initData();
        initView();
        return binding.getRoot();
    }

    private void initData() {
        mViewModel = new ViewModelProvider(requireActivity()).get(AdviceSearchViewModel.class);
        mAdviceViewModel = new ViewModelProvider(requireActivity()).get(AdviceViewModel.class);
        // Starts loading the types early, so the spinner has entries by the time the filter is
        // opened.
        mAdviceViewModel.queryAdviceRelateType();
    }

    private void initView() {
        getTitlebar().setTitle("查询列表");
        getTitlebar().showRightText("筛选", v -> {
            Logger2.debug(TAG, "onClick: 筛选");
            showPopupWindow();
        });
        adviceSearchListAdapter = new AdviceApplyListAdapter(true);
        binding.rvSearchList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvSearchList.setAdapter(adviceSearchListAdapter);
        // A null or empty type list is ignored, and the previous list is kept.
        mAdviceViewModel.getAdviceTypeList().observe(getViewLifecycleOwner(), data -> {
            if (CollectionUtils.isNotEmpty(data)) {
                adviceTypeList = new ArrayList<>(data);
                if (mScreenPop != null) {
                    mScreenPop.dismiss();
                    mScreenPop = null;
                }
            }
        });
        //查询列表
        mViewModel.getAdviceSearchList().observe(getViewLifecycleOwner(), rowsDTOS -> {
            // Closes the loading dialog shown in onResume, for any result, including null.
            loadingDialog.dismiss();
            if (rowsDTOS != null) {
                Logger2.debug(TAG, "onChanged: 刷新数据！");
                adviceSearchListAdapter.addAll(rowsDTOS, true); //刷新
                if (binding.swipeRefresh.isRefreshing()) { //如果正在刷新  则关闭刷新
                    binding.swipeRefresh.setRefreshing(false);
                }
                // An empty result hides the list and shows the no-data text; a non-empty result
                // does the reverse.
                if (rowsDTOS.isEmpty()) {
                    binding.tvNoData.setVisibility(View.VISIBLE);
                    binding.swipeRefresh.setVisibility(View.GONE);
                } else {
                    binding.tvNoData.setVisibility(View.GONE);
                    binding.swipeRefresh.setVisibility(View.VISIBLE);
                }
            }
        });
        //请求失败
        mViewModel.getmFailedObservable().observe(getViewLifecycleOwner(), error -> {
            ToastUtils.showLong(error);
            loadingDialog.dismiss();
            binding.swipeRefresh.setRefreshing(false);
            if (currentPageNum > 1) {
                currentPageNum--;
            }
        });
        //item点击
        adviceSearchListAdapter.setApplyItemClickListener(applyBean -> {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                Intent intent = new Intent(requireActivity(), AdviceSearchDetailActivity.class);
                intent.putExtra("recordItem", applyBean);
                requireActivity().startActivity(intent);
            }
        });
        //加载更多
        adviceSearchListAdapter.setOnLoadMoreListener(v -> {
            Logger2.debug(TAG, "onLoadMore: 加载更多！");
            //Adapter 的数量 减去加载即可
            if (adviceSearchListAdapter.getItemCount() - 1 < mViewModel.getOrderTotal()) {
                mViewModel.queryAdviceSearchRecord(10, ++currentPageNum, adviceNum, adviceType, false);
            } else {
                ToastUtils.showLong("已经没有更多数据了！");
            }
        });
        binding.swipeRefresh.setOnRefreshListener(() -> {
            Logger2.debug(TAG, "onRefresh: 刷新！");
            refreshAdviceSearchList();
        });
    }

    /**
     * 显示筛选窗口
     */
    private void showPopupWindow() {
        // The popup is built on first use and again after a new type list arrives; otherwise later
        // calls reuse it, so the typed number and the selected type persist between openings.
        if (null == mScreenPop) {
            View pop = getLayoutInflater().inflate(R.layout.popup_advice_screen_layout, null);
            mScreenPop = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mScreenPop.setOutsideTouchable(false);
            //使其聚集
            mScreenPop.setFocusable(true);
            //工单类型
            LinearLayout llType = pop.findViewById(R.id.ll_type);
            Spinner spinnerType;
            // On API 23 a dialog-mode Spinner is created in code and added to llType. Other
            // versions show the spinner from the layout.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) { //android6.0手机兼容低版本
                spinnerType = new Spinner(requireActivity(), Spinner.MODE_DIALOG); //6.0手机使用
                ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                spinnerType.setLayoutParams(para);
                llType.addView(spinnerType);
            } else { //其他版本手机使用
                spinnerType = pop.findViewById(R.id.spinner_type);
                spinnerType.setVisibility(View.VISIBLE);
            }
            //工单号
            AppCompatEditText etAdviceNum = pop.findViewById(R.id.et_advice_num);
            etAdviceNum.setTransformationMethod(new TransInformation());

            AdviceTypeBean adviceTypeBean = new AdviceTypeBean();
            adviceTypeBean.setAdviceType("请选择");
            adviceTypeBean.setRelationTypeId("0");
            // Position 0 becomes a placeholder with id "0". The popup is built once per type list,
            // so each list gets the placeholder once.
            adviceTypeList.add(0, adviceTypeBean);
            // The adapter keeps this list reference; a type list that the observer assigns later
            // is shown once the popup is rebuilt.
            spinnerType.setAdapter(new MyAdapter(adviceTypeList));
            // Restores the current filter by selecting the index whose relation id equals
            // adviceType. This is skipped when no type is set.
            for (int i = 0; i < adviceTypeList.size(); i++) {
                if (!TextUtils.isEmpty(adviceType) && adviceType.equals(adviceTypeList.get(i).getRelationTypeId())) {
                    spinnerType.setSelection(i);
                }
            }
            spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int id, long l) {
                    // The position indexes adviceTypeList directly. Position 0 is the placeholder
                    // and clears the type filter; any other position takes that entry's relation
                    // id.
                    if (id != 0) {
                        AdviceTypeBean adviceTypeData = adviceTypeList.get(id);
                        adviceType = adviceTypeData.getRelationTypeId();
                    } else {
                        adviceType = "";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            Button btnClose = pop.findViewById(R.id.btn_close);
            Button btnSearch = pop.findViewById(R.id.btn_search);
            btnSearch.setOnClickListener(v -> {
                // Blank or whitespace-only input clears the number filter; otherwise the trimmed
                // text is used.
                if (etAdviceNum.getText() == null || TextUtils.isEmpty(etAdviceNum.getText().toString().trim())) {
                    adviceNum = "";
                } else {
                    adviceNum = etAdviceNum.getText().toString().trim();
                }
                // Queries page 1 with the new filters before closing the popup.
                refreshAdviceSearchList();
                mScreenPop.dismiss();
            });
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mScreenPop.dismiss();
                }
            });
        }
        // Anchors the popup below the title bar on every call.
        mScreenPop.showAsDropDown(getTitlebar());
    }

    @Override
    public void onResume() {
        // Reloads page 1 on every resume, including on return from the detail screen. It shows the
        // loading dialog that the result and error observers close.
        super.onResume();
        Logger2.debug(TAG, "onRefresh: 刷新！");
        refreshAdviceSearchList();
        loadingDialog.show();
    }

    /**
     * 刷新查询列表
     */
    private void refreshAdviceSearchList() {
        currentPageNum = 1;
        mViewModel.queryAdviceSearchRecord(10, 1, adviceNum, adviceType, true);
    }

    /**
     * Holds the text view of one spinner row; a new one is made on each getView call.
     */
    public class ViewHolder {
        TextView itemText;

        public ViewHolder(ItemOrderTypeBinding binding) {
            itemText = binding.text1;
        }
    }

    /**
     * Spinner adapter over the type list. getItem and getItemId return no data, so selections are
     * read by position from adviceTypeList.
     */
    private class MyAdapter extends BaseAdapter {
        List<AdviceTypeBean> adviceTypeList = new ArrayList<>();

        public MyAdapter(List list) {
            this.adviceTypeList = list;
        }

        @Override
        public int getCount() {
            return adviceTypeList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // Inflates a fresh row on every call and does not reuse convertView. The tag carries
            // the entry's relation id next to its shown name.
            ItemOrderTypeBinding binding = ItemOrderTypeBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            ViewHolder holder = new ViewHolder(binding);
            holder.itemText.setText(adviceTypeList.get(position).getAdviceType());
            holder.itemText.setTag(adviceTypeList.get(position).getRelationTypeId());
            return binding.getRoot();
        }
    }
}
