/*
 * Restarts the result list from its first page when the user pulls to refresh.
 */
package carmessage.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.logging.Logger2;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final CarMessageResultFragment fragment;

    public RefreshListener(CarMessageResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        Logger2.debug(fragment.TAG,"onRefresh: 刷新！");
        // page is reset so a later load-more asks for page 2; true as the last argument matches
        // the first load in onCreateView.
        fragment.page = 1;
        fragment.viewModel.loadCars(10, 1, fragment.chassisNo, fragment.engineNo,true);
    }
}
