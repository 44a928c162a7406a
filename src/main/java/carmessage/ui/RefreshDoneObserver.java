package carmessage.ui;

import d.r.o_2;

public class RefreshDoneObserver implements o_2 {
    public final CarMessageResultFragment fragment;

    public RefreshDoneObserver(CarMessageResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object data) {
        // Any errorState emission, whatever its value, ends both the loading dialog and the
        // refresh spinner.
        CarMessageResultFragment.getLoadingDialogForRefresh(fragment).dismiss();
        fragment.binding.swipeRefresh.setRefreshing(false);
    }
}
