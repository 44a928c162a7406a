/*
 * Estimates how far a ScrollView, ListView or RecyclerView is scrolled. When isSlidingUp is true
 * it measures from the top, and when it is false it gives the distance still left to the bottom.
 * The list estimates multiply an item index by one child's height, so they assume every item has
 * the same height. A null view, an empty or unsupported view, or a list without an adapter gives
 * 0.
 */
package com.fenmerex.navi.util.slidinguppanel;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollableViewHelper {

    /**
     * 计算可滚动的View组件滚动的y坐标
     *
     * @param scrollableView
     * @return 已滚动的y坐标
     */
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        if (scrollableView == null)
            return 0;

        if (scrollableView instanceof ScrollView) {
            if (isSlidingUp) {
                return scrollableView.getScrollY();
            } else {
                ScrollView sv = (ScrollView) scrollableView;
                View child = sv.getChildAt(0);
                if (child == null) return 0;
                // This is the distance still hidden below the viewport. For a child bottom of
                // 2000, a height of 800 and a scrollY of 500, the result is 2000 - 1300 = 700, and
                // 0 means the end has been reached.
                return (child.getBottom() - (sv.getHeight() + sv.getScrollY()));
            }
        } else if (scrollableView instanceof ListView && ((ListView) scrollableView).getChildCount() > 0) {
            ListView lv = (ListView) scrollableView;
            if (lv.getAdapter() == null) return 0;
            if (isSlidingUp) {
                View child = lv.getChildAt(0);
                // This gives the pixels above the viewport. With first visible position 3, a child
                // height of 100 and a child top of -40, the result is 3*100 - (-40) = 340.
                int scrollY = lv.getFirstVisiblePosition() * child.getHeight() - child.getTop();
                return scrollY;
            } else {
                View child = lv.getChildAt(lv.getChildCount() - 1);
                return ((lv.getAdapter().getCount() - lv.getLastVisiblePosition() - 1) * child.getHeight() + child.getBottom()) - lv.getBottom();
            }
        } else if (scrollableView instanceof RecyclerView && ((RecyclerView) scrollableView).getChildCount() > 0) {
            RecyclerView rv = (RecyclerView) scrollableView;
            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            if (rv.getAdapter() == null) return 0;
            if (isSlidingUp) {
                View child = rv.getChildAt(0);
                int position = rv.getChildLayoutPosition(child);
                // Decorated measurements are used so that item decorations count toward the
                // height. The result follows the same index-times-height estimate as the ListView
                // branch.
                return position * layoutManager.getDecoratedMeasuredHeight(child) - layoutManager.getDecoratedTop(child);
            } else {
                View child = rv.getChildAt(rv.getChildCount() - 1);
                return ((rv.getAdapter().getItemCount() - rv.getChildLayoutPosition(child) - 1) * layoutManager.getDecoratedMeasuredHeight(child) + layoutManager.getDecoratedBottom(child)) - rv.getBottom();
            }
        } else {
            return 0;
        }
    }

}
