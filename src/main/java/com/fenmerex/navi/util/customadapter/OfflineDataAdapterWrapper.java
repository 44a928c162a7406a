/*
 * Wraps the portrait offline-data manage adapter in a swipe-menu adapter and shifts positions past
 * header rows. The constructor registers a refresh listener, so the inner adapter's refresh
 * requests redraw through the wrapper. On bind, each item row can swipe only when the inner
 * adapter says its delete menu should show, and binding is then delegated with the inner position.
 */
package com.fenmerex.navi.util.customadapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.util.customrecyclerview.SwipeAdapterWrapper;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuLayout;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuView;

import java.util.List;

public class OfflineDataAdapterWrapper extends SwipeAdapterWrapper {

    public OfflineDataManageAdapterPortrait mOfflineDataAdapter;

    public OfflineDataAdapterWrapper(Context cxt, RecyclerView.Adapter adapter) {
        super(cxt, adapter);
        // Throws ClassCastException unless the wrapped adapter is an
        // OfflineDataManageAdapterPortrait.
        mOfflineDataAdapter = (OfflineDataManageAdapterPortrait) adapter;
        mOfflineDataAdapter.setRefreshListener(new OfflineDataManageAdapterPortrait.RefreshListener() {
            @Override
            public void needRefresh() {
                notifyDataSetChanged();
            }

            @Override
            public void needRefresh(int pos) {
                // Adds the header count to turn an inner position into a wrapper position; payload
                // 0 makes the bind partial, with a non-empty payload list.
                notifyItemChanged(pos + getHeaderItemCount(), 0);
            }
        });
    }


    /**
     * Takes a position in the inner adapter, without headers.
     */
    public boolean getSwipeMenuShow(int position) {
        return mOfflineDataAdapter.getShowDelete(position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position, List<Object> payloads) {
        // Header and footer rows get no binding here.
        if (isHeaderView(position) || isFooterView(position)) {
            // 此部分 position 无需修改
        } else {
            if (vh.itemView instanceof SwipeMenuLayout) {
                SwipeMenuLayout swipeItemView = (SwipeMenuLayout) vh.itemView;
                final boolean swipeMenuShow = getSwipeMenuShow(position - getHeaderItemCount());
                if (swipeMenuShow) {
                    //滑动菜单显示 -> 开启滑动功能
                    swipeItemView.setSwipeEnable(true);
                } else {
                    //滑动菜单隐藏 -> 关闭滑动功能
                    swipeItemView.setSwipeEnable(false);
                }

                // Each SwipeMenuView child receives the current holder, because holders are reused
                // across rows.
                for (int i = 0, size = swipeItemView.getChildCount(); i < size; i++) {
                    View childAt = swipeItemView.getChildAt(i);
                    if (childAt instanceof SwipeMenuView) {
                        SwipeMenuView menuView = (SwipeMenuView) childAt;
                        menuView.bindViewHolder(vh);
                    }
                }
            }
            //mAdapter 是被包装的原始对象, 所以此处应该使用去掉头部后的真实位置
            mAdapter.onBindViewHolder(vh, position - getHeaderItemCount(), payloads);
        }
    }
}
