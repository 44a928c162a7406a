/*
 * Ends the loading state when the ViewModel reports an error by re-enabling search, dismissing the
 * dialog and hiding the list.
 */
package app.carqueue.ui;

import android.view.View;

import androidx.lifecycle.Observer;

public class LoadingStateObserver implements Observer {
    public final CarQueueFragment fragment;

    public LoadingStateObserver(CarQueueFragment carQueueFragment) {
        this.fragment = carQueueFragment;
    }

    @Override
    public void onChanged(Object data) {
        // 当数据变化时，执行的操作
        Integer code = (Integer) data;
        fragment.binding.textOne.setClickable(true);
        fragment.loadingDialog.dismiss();
        // The list is hidden, but the no-data text is not shown.
        fragment.binding.swipeRefresh.setVisibility(View.GONE);
    }
}
