package com.fenmerex.navi.util.customrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView whose rows get the swipe menus of a SwipeMenuCreator: the adapter it is given is
 * wrapped in a SwipeAdapterWrapper, and a touch on another row closes the menu that is open.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    protected SwipeAdapterWrapper mAdapterWrapper;
    protected SwipeItemClickListener mSwipeItemClickListener;
    protected SwipeItemLongClickListener mSwipeItemLongClickListener;
    protected SwipeMenuCreator mSwipeMenuCreator;
    protected SwipeMenuItemClickListener mSwipeMenuItemClickListener;
    protected List<View> mHeaderViewList = new ArrayList<>();
    protected List<View> mFooterViewList = new ArrayList<>();
    private SwipeMenuLayout openLayout;

    /**
     * Passes the wrapped adapter's changes on to the wrapper, shifted past the header rows.
     */
    protected AdapterDataObserver mAdapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mAdapterWrapper.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mAdapterWrapper.notifyItemRangeChanged(positionStart + mAdapterWrapper.getHeaderItemCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mAdapterWrapper.notifyItemRangeChanged(positionStart + mAdapterWrapper.getHeaderItemCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mAdapterWrapper.notifyItemRangeInserted(positionStart + mAdapterWrapper.getHeaderItemCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mAdapterWrapper.notifyItemRangeRemoved(positionStart + mAdapterWrapper.getHeaderItemCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int headers = mAdapterWrapper.getHeaderItemCount();
            mAdapterWrapper.notifyItemMoved(fromPosition + headers, toPosition + headers);
        }
    };

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set before setAdapter: the wrapper takes the creator when it is made.
     */
    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.mSwipeMenuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.mSwipeMenuItemClickListener = listener;
        if (mAdapterWrapper != null) {
            mAdapterWrapper.setSwipeMenuItemClickListener(listener);
        }
    }

    public void setSwipeAllEnable(boolean canSwipe) {
        if (mAdapterWrapper != null) {
            mAdapterWrapper.setSwipeAllEnable(canSwipe);
        }
    }

    /**
     * Adds a row above the adapter's rows.
     */
    public void addHeaderView(View view) {
        mHeaderViewList.add(view);
        if (mAdapterWrapper != null) {
            mAdapterWrapper.addHeaderView(view);
            mAdapterWrapper.notifyItemInserted(mAdapterWrapper.getHeaderItemCount() - 1);
        }
    }

    /**
     * Adds a row below the adapter's rows.
     */
    public void addFooterView(View view) {
        mFooterViewList.add(view);
        if (mAdapterWrapper != null) {
            mAdapterWrapper.addFooterView(view);
            mAdapterWrapper.notifyItemInserted(mAdapterWrapper.getItemCount() - 1);
        }
    }

    public int getFooterItemCount() {
        return mFooterViewList.size();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A subclass that made its own wrapper hands it in here; it is shown as it is.
        if (adapter == null || adapter != mAdapterWrapper) {
            if (mAdapterWrapper != null) {
                mAdapterWrapper.getOriginAdapter().unregisterAdapterDataObserver(mAdapterDataObserver);
            }
            mAdapterWrapper = null;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(mAdapterDataObserver);
                mAdapterWrapper = new SwipeAdapterWrapper(getContext(), adapter);
                mAdapterWrapper.setSwipeItemClickListener(mSwipeItemClickListener);
                mAdapterWrapper.setSwipeItemLongClickListener(mSwipeItemLongClickListener);
                mAdapterWrapper.setSwipeMenuCreator(mSwipeMenuCreator);
                mAdapterWrapper.setSwipeMenuItemClickListener(mSwipeMenuItemClickListener);
                for (View view : mHeaderViewList) {
                    mAdapterWrapper.addHeaderView(view);
                }
                for (View view : mFooterViewList) {
                    mAdapterWrapper.addFooterView(view);
                }
            }
        }
        super.setAdapter(mAdapterWrapper);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View row = findChildViewUnder(ev.getX(), ev.getY());
            if (openLayout != null && openLayout != row && openLayout.isMenuOpen()) {
                // A touch beside the open menu only closes it.
                openLayout.smoothCloseMenu();
                openLayout = null;
                return true;
            }
            openLayout = row instanceof SwipeMenuLayout ? (SwipeMenuLayout) row : null;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
