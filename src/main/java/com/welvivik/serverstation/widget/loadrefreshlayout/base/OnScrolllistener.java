/*
 * Callback pair that mirrors AbsListView scroll events: state changes and the visible item range.
 */
package com.welvivik.serverstation.widget.loadrefreshlayout.base;

import android.widget.AbsListView;

public interface OnScrolllistener {
    //滑动状态改变
    void onScrollStateChanged(AbsListView absListView, int state);

    void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
