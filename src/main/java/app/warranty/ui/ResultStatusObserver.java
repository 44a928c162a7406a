/*
 * On any status value, this observer finishes the host activity, then stops the list's load and
 * refresh indicators and closes the loading dialog.
 */
package app.warranty.ui;

import androidx.lifecycle.Observer;

public class ResultStatusObserver implements Observer {
    public final WarrantyResultFragment resultFragment;

    public ResultStatusObserver(WarrantyResultFragment resultFragment) {
        this.resultFragment = resultFragment;
    }

    @Override
    public void onChanged(Object object) {
        // A value that is not an Integer throws ClassCastException here.
        Integer data = (Integer) object;
        resultFragment.getActivity().finish();
        resultFragment.binding.refreshLayout.setLoading(false);
        resultFragment.binding.refreshLayout.setRefreshing(false);
        resultFragment.loadingDialog.dismiss();
    }
}
