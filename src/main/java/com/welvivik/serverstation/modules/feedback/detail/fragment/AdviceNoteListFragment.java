/*
 * Shows the handling records of one feedback record. When the view is created it takes the
 * activity-scoped AdviceSearchViewModel, reads the record from the recordItem argument and asks
 * the view model to load notes for its id. It then watches the note-list and failure streams,
 * switching between the list and an empty-state text and showing errors as toasts. Because the
 * view model belongs to the activity, sibling fragments in that activity share its data.
 */
package com.welvivik.serverstation.modules.feedback.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvivik.serverstation.databinding.FragmentAdviceNoteListBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.permission.utils.CollectionUtils;
import com.welvivik.serverstation.modules.bean.FeedBackApplyListBean;
import com.welvivik.serverstation.modules.feedback.detail.adapter.AdviceDetailImageAdapter;
import com.welvivik.serverstation.modules.feedback.detail.adapter.AdviceNoteAdapter;
import com.welvivik.serverstation.modules.feedback.detail.viewmodel.AdviceSearchViewModel;
import com.welvivik.serverstation.utils.ToastUtils;

public class AdviceNoteListFragment extends TitlebarFragment {
    private static final String TAG = "AdviceNoteListFragment";
    private FragmentAdviceNoteListBinding binding;
    private AdviceDetailImageAdapter mAdapter;
    private AdviceSearchViewModel mViewModel;
    private FeedBackApplyListBean.RowsDTO recordItem;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData runs before initView, so mViewModel is set by the time initView subscribes to
        // it.
        binding = FragmentAdviceNoteListBinding.inflate(inflater, container, false);
        initData();
        initView();
        return binding.getRoot();
    }

    private void initData() {
        // Scoping to the hosting activity gives every fragment in it the same view model instance.
        mViewModel = new ViewModelProvider(requireActivity()).get(AdviceSearchViewModel.class);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The argument is the Serializable record passed in the launching extras under the key
            // recordItem.
            recordItem = (FeedBackApplyListBean.RowsDTO) arguments.getSerializable("recordItem");
        }
        // The request goes out before initView attaches the observers that receive its result.
        mViewModel.queryAdviceNoteList(recordItem.getRecordId());
    }

    private void initView() {
        // A new adapter is made on each view creation; each non-empty result swaps in its own.
        AdviceNoteAdapter adapter = new AdviceNoteAdapter();
        binding.rvSearchList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvSearchList.setAdapter(adapter);
        // Observers are tied to this fragment's view lifecycle, not to the activity's.
        mViewModel.getAdviceNoteList().observe(getViewLifecycleOwner(), adviceNoteList -> {
            if (CollectionUtils.isNotEmpty(adviceNoteList)) {
                binding.tvNoData.setVisibility(View.GONE);
                binding.rvSearchList.setVisibility(View.VISIBLE);
                // A non-empty result replaces the rows already shown, using a fresh adapter.
                AdviceNoteAdapter listAdapter = new AdviceNoteAdapter();
                listAdapter.addAll(adviceNoteList);
                binding.rvSearchList.setAdapter(listAdapter);
            } else {
                // An empty or null result hides the list and shows the no-data text.
                binding.tvNoData.setVisibility(View.VISIBLE);
                binding.rvSearchList.setVisibility(View.GONE);
            }
        });
        mViewModel.getmFailedObservable().observe(getViewLifecycleOwner(), error -> {
            // On failure the loading dialog is closed and the error text is shown as a long toast.
            loadingDialog.dismiss();
            ToastUtils.showLong(error);
        });
    }

}
