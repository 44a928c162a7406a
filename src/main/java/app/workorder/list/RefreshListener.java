/*
 * Turns a swipe-to-refresh gesture into a call to fragment.reloadData, after logging it under the
 * fragment's tag.
 */
package app.workorder.list;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.logging.Logger2;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final OrderListFragment fragment;

    public RefreshListener(OrderListFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onRefresh() {
        Logger2.debug(OrderListFragment.TAG, "onRefresh: 刷新！");
        fragment.reloadData();
    }
}
