/*
 * Observer for the result screen's data LiveData. It closes the loading dialog on every value,
 * then either shows the rows and records the response total, or shows the no-data text. The
 * fragment's pageMode picks the action: 1 replaces the adapter's rows and stops the refresh
 * spinner, and 2 appends them and stops the load-more indicator.
 */
package app.warranty.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import com.welvivik.serverstation.modules.bean.WarrantyBean;

public class WarrantyDataObserver implements Observer {
    public final WarrantyResultFragment resultFragment;

    public WarrantyDataObserver(WarrantyResultFragment resultFragment) {
        this.resultFragment = resultFragment;
    }

    @Override
    public void onChanged(Object object) {
        WarrantyBean data = (WarrantyBean) object;
        // The dialog is dismissed before any check, so a null or empty response also closes it.
        WarrantyResultFragment.getLoadingDialog(resultFragment).dismiss();

        if (data != null && data.getRows() != null && data.getRows().size() > 0) {
            resultFragment.binding.refreshLayout.setVisibility(View.VISIBLE);
            resultFragment.binding.textView.setVisibility(View.GONE);
            // onLoad compares the next page number against this value to decide whether to request
            // more.
            resultFragment.totalPages = data.getTotal();

            // Any pageMode other than 1 or 2 updates neither the list nor an indicator.
            switch (resultFragment.pageMode) {
                case 1:
                    resultFragment.adapter.setItems(data.getRows());
                    resultFragment.binding.refreshLayout.setRefreshing(false);
                    break;
                case 2:
                    resultFragment.adapter.addAll(data.getRows());
                    resultFragment.binding.refreshLayout.setLoading(false);
                    break;
            }
        } else {
            // A null or empty response shows the no-data text and hides the list, except when
            // loading more.
            if (resultFragment.pageMode != 2) {
                resultFragment.binding.textView.setVisibility(View.VISIBLE);
                resultFragment.binding.refreshLayout.setVisibility(View.GONE);
            }

            switch (resultFragment.pageMode) {
                case 1:
                    resultFragment.binding.refreshLayout.setRefreshing(false);
                    break;
                case 2:
                    resultFragment.binding.refreshLayout.setLoading(false);
                    break;
            }
        }
    }
}
