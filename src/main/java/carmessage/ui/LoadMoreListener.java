/*
 * Handles taps on the list footer by requesting the next page of results, or by showing a
 * no-more-data message once the loaded rows reach the total held by the view model.
 */
package carmessage.ui;

import android.view.View;

import d.y.u;

import app.dispatch.vm.CarListViewModel;
import app.logging.Logger2;

public class LoadMoreListener implements View.OnClickListener {
    public final CarMessageResultFragment fragment;

    public LoadMoreListener(CarMessageResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug(fragment.TAG,"onLoadMore: 加载更多！");
        // The footer takes one slot, so subtracting 1 gives the loaded rows: 20 rows plus the
        // footer gives 21 − 1 = 20, and with a total of 20 no request is made.
        int count = fragment.adapter.getItemCount() - 1;
        CarListViewModel viewModel = fragment.viewModel;
        if (count < viewModel.total) {
            // page is advanced before the call so the request asks for the next page.
            fragment.page++;
            viewModel.loadCars(10, fragment.page, fragment.chassisNo, fragment.engineNo, false);
        } else {
            u.F0("已经没有更多数据了！");
        }
    }
}
