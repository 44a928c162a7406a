package app.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvivik.serverstation.modules.bean.MessageBean;
import com.sinotrukFwz.dms.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.home.callbacks.HomeViewModel;
import app.notice.adapter.MessageAdapter;
import app.message.viewmodel.MessageViewModel;
import app.ui.base.TitleBarFragment;
import app.ui.binding.FragmentMessageBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A fixed two-row message menu. MessageBadgeObserver keeps the second row's count current.
 */
public class MessageFragment extends TitleBarFragment {

    public FragmentMessageBinding binding;
    public View rootView;
    public MessageAdapter adapter;
    public HomeViewModel viewModel;
    public List<MessageBean> messages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMessageBinding.inflate(inflater, container, false);
        rootView = binding.root;

        MessageViewModel model = new ViewModelProvider(requireActivity()).get(MessageViewModel.class);
        viewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);

        binding.titleBar.setTitle(R.string.string_tab_msg);
        binding.titleBar.setBackButtonVisible(false);

        messages = new ArrayList<>();
        // Row order matters: MessageBadgeObserver replaces index 1, so the type-2 row must stay
        // second.
        messages.add(new MessageBean(1, "\u901a\u77e5\u516c\u544a", 0));
        messages.add(new MessageBean(2, "\u5f85\u7ef4\u4fee\u4fe1\u606f", 0));

        adapter = new MessageAdapter(getActivity());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        if (messages != null && !messages.isEmpty()) {
            adapter.messages.clear();
            adapter.messages.addAll(messages);
            adapter.notifyDataSetChanged();
        }

        // The rows are fixed, so pull-to-refresh is disabled.
        binding.refreshLayout.setEnabled(false);

        // Created lazily so the observer below always has a target.
        if (viewModel.unreadCount == null) {
            viewModel.unreadCount = new MutableLiveData<>();
        }
        // The observer is bound to this view's lifecycle, so it goes when the view does.
        viewModel.unreadCount.observe(getViewLifecycleOwner(), new MessageBadgeObserver(this));

        return rootView;
    }
}
