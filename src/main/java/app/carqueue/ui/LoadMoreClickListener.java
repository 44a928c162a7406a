/*
 * Requests the next page when the footer is clicked, as long as fewer rows are loaded than the
 * ViewModel's total.
 */
package app.carqueue.ui;

import android.view.View;

import d.y.u;
import app.logging.Logger2;

public class LoadMoreClickListener implements View.OnClickListener {
    public final CarQueueFragment fragment;

    public LoadMoreClickListener(CarQueueFragment carQueueFragment) {
        this.fragment = carQueueFragment;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug(CarQueueFragment.TAG, "onLoadMore: 加载更多！");
        // Minus one drops the footer slot: 20 rows against a total of 25 request the next page,
        // while 25 rows go to the else branch.
        int itemCount = fragment.adapter.getItemCount() - 1;
        if (itemCount < fragment.viewModel.total) {
            fragment.viewModel.loadQueue(10,++fragment.page,fragment.binding.inputOne.getText().toString(), false);
        } else {
            u.F0("已经没有更多数据了！");
        }
    }
}
