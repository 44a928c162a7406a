/*
 * SwipeMenuRecyclerView that wraps every adapter it is given in OfflineDataAdapterWrapper. It
 * passes along to that wrapper the swipe listeners, the menu creator and the header and footer
 * views already stored on this view.
 */
package com.fenmerex.navi.util.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.util.customadapter.OfflineDataAdapterWrapper;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuRecyclerView;

/**
 * @desc: 自定义Recycler View, 修改Adapter Wrapper为自定义Adapter Wrapper
 */
public class MyRecyclerView extends SwipeMenuRecyclerView {

    public MyRecyclerView(Context context) {
        this(context, null);
    }


    public MyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The observer is removed from the previously wrapped adapter first, so a replaced adapter
        // no longer forwards its changes to this view.
        if (mAdapterWrapper != null) {
            mAdapterWrapper.getOriginAdapter().unregisterAdapterDataObserver(mAdapterDataObserver);
        }
        if (adapter == null) {
            // A null adapter clears the wrapper, and null is then handed to RecyclerView.
            mAdapterWrapper = null;
        } else {
            // The observer is registered on the original adapter, not on the wrapper, so the
            // original adapter's change notifications reach mAdapterDataObserver.
            adapter.registerAdapterDataObserver(mAdapterDataObserver);
            mAdapterWrapper = new OfflineDataAdapterWrapper(getContext(), adapter);
            // Listeners and the creator already stored on this view are copied onto the new
            // wrapper.
            mAdapterWrapper.setSwipeItemClickListener(mSwipeItemClickListener);
            mAdapterWrapper.setSwipeItemLongClickListener(mSwipeItemLongClickListener);
            mAdapterWrapper.setSwipeMenuCreator(mSwipeMenuCreator);
            mAdapterWrapper.setSwipeMenuItemClickListener(mSwipeMenuItemClickListener);
            // Header and footer views added before the adapter are replayed onto the wrapper in
            // their stored order.
            if (mHeaderViewList.size() > 0) {
                for (View headerView : mHeaderViewList) {
                    mAdapterWrapper.addHeaderView(headerView);
                }
            }
            if (mFooterViewList.size() > 0) {
                for (View footerView : mFooterViewList) {
                    mAdapterWrapper.addFooterView(footerView);
                }
            }
        }
        // RecyclerView is given the wrapper, not the original adapter.
        super.setAdapter(mAdapterWrapper);
    }
}
