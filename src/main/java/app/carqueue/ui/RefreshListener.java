/*
 * Reloads the first page for the current input when the user pulls to refresh.
 */
package app.carqueue.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.logging.Logger2;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CarQueueFragment fragment;

    public RefreshListener(CarQueueFragment carQueueFragment) {
        this.fragment = carQueueFragment;
    }

    @Override
    public void onRefresh() {
        Logger2.debug(CarQueueFragment.TAG, "onRefresh: 刷新！");
        // Resetting page to 1 means a later load-more continues from page 2.
        fragment.page = 1;
        fragment.viewModel.loadQueue(10,fragment.page,fragment.binding.inputOne.getText().toString(), true);

    }
}
