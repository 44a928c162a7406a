/*
 * Inflates R.layout.fragment_message and binds its title bar, RecyclerView, refresh layout and
 * empty-state views in one object. inflate looks up each required view by ID and either returns a
 * complete binding or throws an exception naming the first ID it could not find, so callers never
 * receive a binding with a missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.widget.TitleBarView;
import com.welvivik.serverstation.widget.loadrefreshlayout.RecyclerRefreshLayout;
import com.sinotrukFwz.dms.R;

public final class FragmentMessageBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TitleBarView titleBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerRefreshLayout refreshLayout;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RelativeLayout emptyContainer;

    public FragmentMessageBinding(@NonNull LinearLayout rootView,
                              @NonNull TitleBarView titleBar,
                              @NonNull RecyclerView recyclerView,
                              @NonNull RecyclerRefreshLayout refreshLayout,
                              @NonNull TextView emptyText,
                                   @NonNull RelativeLayout emptyContainer) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
        this.emptyContainer = emptyContainer;
    }

    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflates without attaching so that the returned view is the layout's own root, not the
        // parent; attaching, when asked, is done by hand next, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Holds the ID of the latest lookup so the exception after the block can name the view
        // that was missing.
        int viewId;
        // Each failed lookup breaks out of this labelled block to the shared throw; only a full
        // set of views reaches the return inside it.
        missingView:
        {
            viewId = R.id.fragment_titlebar;
            TitleBarView titleBar = root.findViewById(viewId);
            if (titleBar == null) {
                break missingView;
            }
            viewId = R.id.message_rv;
            final RecyclerView recyclerThird = root.findViewById(viewId);
            if (recyclerThird == null) {
                break missingView;
            }
            viewId = R.id.message_swipe_refresh;
            final RecyclerRefreshLayout smartRefreshThird = root.findViewById(viewId);
            if (smartRefreshThird == null) {
                break missingView;
            }
            viewId = R.id.message_tv_no_data;
            final TextView empty = root.findViewById(viewId);
            if (empty == null) {
                break missingView;
            }
            viewId = R.id.notice_rl_no_data;
            final RelativeLayout emptyContainer = root.findViewById(viewId);
            if (emptyContainer == null) {
                break missingView;
            }

            // The cast requires the layout's root element to be a LinearLayout; any other root
            // fails here with a ClassCastException.
            return new FragmentMessageBinding((LinearLayout) root, titleBar, recyclerThird,
                    smartRefreshThird, empty, emptyContainer);
        }
        // Example: if message_rv is absent, viewId still holds R.id.message_rv, so the message
        // reports that resource's full name.
        String missingId = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
