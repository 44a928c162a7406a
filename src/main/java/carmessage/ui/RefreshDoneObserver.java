/*
 * Stops the loading dialog and the pull-to-refresh spinner whenever errorState emits, ignoring the
 * emitted value.
 */
package carmessage.ui;

import androidx.lifecycle.Observer;

public class RefreshDoneObserver implements Observer {
    public final CarMessageResultFragment fragment;

    public RefreshDoneObserver(CarMessageResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object data) {
        // The same dialog that CarMessageListObserver dismisses.
        CarMessageResultFragment.getLoadingDialogForRefresh(fragment).dismiss();
        fragment.binding.swipeRefresh.setRefreshing(false);
    }
}
