/*
 * Shows the message tab's landing list: two fixed entries drawn by MessageAdapter in a
 * RecyclerView that cannot be pulled to refresh. The count on the second entry comes from
 * HomeViewModel's LiveData. Each value it emits replaces that entry, and the whole list is then
 * sent to the adapter again.
 */
package com.welvivik.serverstation.modules.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentMessageBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.bean.MessageBean;
import com.welvivik.serverstation.modules.home.viewmodel.HomeViewModel;
import com.welvivik.serverstation.modules.message.adapter.MessageAdapter;
import com.welvivik.serverstation.modules.message.viewmodel.MessageViewModel;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends TitlebarFragment {
    private View mView;
    private FragmentMessageBinding binding;
    private MessageAdapter messageAdapter;
    private MessageViewModel messageViewModel;
    private List<MessageBean> list;
    private HomeViewModel homeViewModel;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMessageBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        initView();
        return mView;
    }

    private void initView() {
        // Both view models are scoped to the host activity, so they hold the same instances and
        // state as other fragments of that activity.
        messageViewModel =
                new ViewModelProvider(requireActivity()).get(MessageViewModel.class);
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        binding.fragmentTitlebar.setTitle(R.string.string_tab_msg);
        binding.fragmentTitlebar.enableBackButton(false);
        // Both entries start with a count of 0. Index 1 is the slot the observer overwrites, so
        // the order of these two adds matters.
        list = new ArrayList<>();
        list.add(new MessageBean(1,"通知公告",0));
        list.add(new MessageBean(2,"待维修信息",0));
        messageAdapter = new MessageAdapter(getActivity());
        binding.messageRv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.messageRv.setAdapter(messageAdapter);
        messageAdapter.updateOptions(list);
        // The list changes only through the observer, so swipe refresh is turned off.
        binding.messageSwipeRefresh.setEnabled(false);
        // If LiveData already holds a value, it is delivered once the view has started.
        homeViewModel.getMyAllMessageForIsRead().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The entry is replaced rather than mutated, so its id and title stay fixed. For
                // example, an emitted 3 gives MessageBean(2, same title, 3).
                list.set(1,new MessageBean(2,"待维修信息",integer));
                messageAdapter.updateOptions(list);
            }
        });
        homeViewModel.getAllMessageForIsRed();
    }
}
