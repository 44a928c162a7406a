/*
 * Extends a load-more layout by finding a RecyclerView among its descendants and linking it to the
 * inherited load-more state. Layout passes search for the list until one is found. The search
 * attaches a scroll listener that calls checkLoadMore while loading is enabled. Each layout also
 * hands the inherited footerView to a BaseListAdapter whenever the adapter holds a different one.
 * showLoadingFooter toggles that adapter's footer, and does so only when the adapter is a
 * BaseListAdapter.
 */
package com.welvivik.serverstation.widget.loadrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ui.recycler.BaseListAdapter;
import ui.recycler.loadmore.LoadMoreLayout;

public class RecyclerRefreshLayout extends LoadMoreLayout {
    public RecyclerView recyclerView;


    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static read of the inherited loadEnabled flag, checked by the scroll listener on every
     * scroll event.
     */
    public static boolean canLoadMore(RecyclerRefreshLayout layout) {
        return layout.loadEnabled;
    }

    /**
     * 展示底部正在加载的控件
     */
    @Override
    public void showLoadingFooter(boolean show) {
        // Other adapter types, or no adapter at all, leave the call with no effect.
        if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof BaseListAdapter) {
            BaseListAdapter adapter = (BaseListAdapter) recyclerView.getAdapter();
            if (show) {
                adapter.setFooterShown(true);
            } else {
                adapter.setFooterShown(false);
            }
        }
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Once a list is cached it is kept. Later layouts do not search again, even if the
        // hierarchy changes.
        if (recyclerView == null) findRecyclerView(this);
        // The comparison is by reference. A full notifyDataSetChanged happens only when the footer
        // actually differs, so repeated layout passes do not refresh the list each time. An
        // adapter set after the last layout gets the footer on the next pass.
        if (recyclerView != null && recyclerView.getAdapter() instanceof BaseListAdapter
                && ((BaseListAdapter) recyclerView.getAdapter()).footerView != footerView) {
            BaseListAdapter adapter = (BaseListAdapter) recyclerView.getAdapter();
            adapter.footerView = footerView;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 递归查找RecyclerView
     */
    public final void findRecyclerView(View mView) {
        if (mView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) mView;
            if (viewGroup.getChildCount() > 0) {
                // Depth-first in child order. Finding a direct RecyclerView child ends the loop at
                // this level. Other children are searched recursively.
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childView = viewGroup.getChildAt(i);
                    if (childView instanceof RecyclerView) {
                        recyclerView = (RecyclerView) childView;
                        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                // This runs on every scroll event in any direction while loading
                                // is enabled. Whether to load is left to checkLoadMore.
                                if (canLoadMore(RecyclerRefreshLayout.this))
                                    checkLoadMore();

                            }
                        });
                        break;
                    } else {
                        findRecyclerView(childView);
                    }
                }
            }
        }
    }


}
