/*
 * Wraps the fragment_message layout, exposing the title bar, a RecyclerView, the
 * RecyclerRefreshLayout and two no-data views as final fields. inflate builds the tree and hands
 * it to bind, which finds each child by id and throws on the first one missing, so a returned
 * binding always holds all five.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.widget.TitleBarView;
import com.welvivik.serverstation.widget.loadrefreshlayout.RecyclerRefreshLayout;

public final class FragmentMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;


    @NonNull
    public final RecyclerView messageRv;

    @NonNull
    public final RecyclerRefreshLayout messageSwipeRefresh;

    @NonNull
    public final TextView messageTvNoData;

    @NonNull
    public final RelativeLayout noticeRlNoData;

    /**
     * Declared last, but it is the second constructor parameter and the first id that bind checks.
     * Field order has no effect; only the constructor's parameter order must match the bind call.
     */
    @NonNull
    public final TitleBarView fragmentTitlebar;

    private FragmentMessageBinding(@NonNull LinearLayout rootView, @NonNull TitleBarView fragmentTitlebar,
                                   @NonNull RecyclerView messageRv,
                                   @NonNull RecyclerRefreshLayout messageSwipeRefresh,
                                   @NonNull TextView messageTvNoData,
                                   @NonNull RelativeLayout noticeRlNoData) {
        this.rootView = rootView;
        this.messageRv = messageRv;
        this.messageSwipeRefresh = messageSwipeRefresh;
        this.messageTvNoData = messageTvNoData;
        this.noticeRlNoData = noticeRlNoData;
        this.fragmentTitlebar = fragmentTitlebar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater so it returns the LinearLayout root rather than parent, while
     * still using parent for LayoutParams. The root is added by hand only when asked, which needs
     * a non-null parent.
     */
    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMessageBinding bind(@NonNull View rootView) {
        int id;
        // The ids are checked in the order fragment_titlebar, message_rv, message_swipe_refresh,
        // message_tv_no_data, notice_rl_no_data. The first one missing leaves its id in id and
        // jumps past the return.
        missingId: {
            id = R.id.fragment_titlebar;
            TitleBarView fragment_titlebar = rootView.findViewById(id);
            if (fragment_titlebar == null) {
                break missingId;
            }
            id = R.id.message_rv;
            RecyclerView messageRv = rootView.findViewById(id);
            if (messageRv == null) {
                break missingId;
            }

            id = R.id.message_swipe_refresh;
            RecyclerRefreshLayout messageSwipeRefresh = rootView.findViewById(id);
            if (messageSwipeRefresh == null) {
                break missingId;
            }

            id = R.id.message_tv_no_data;
            TextView messageTvNoData = rootView.findViewById(id);
            if (messageTvNoData == null) {
                break missingId;
            }

            id = R.id.notice_rl_no_data;
            RelativeLayout noticeRlNoData = rootView.findViewById(id);
            if (noticeRlNoData == null) {
                break missingId;
            }

            // The cast requires a LinearLayout at the top of the layout. The arguments follow the
            // constructor's order, with the title bar second rather than last.
            return new FragmentMessageBinding((LinearLayout) rootView,fragment_titlebar, messageRv,
                    messageSwipeRefresh, messageTvNoData, noticeRlNoData);
        }
        // Converts the failed id to its resource name so the exception says which view is missing,
        // for example one ending in id/message_rv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
