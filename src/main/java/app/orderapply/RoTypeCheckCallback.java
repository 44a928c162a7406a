/*
 * Handles the roType check that StationCheckCallback starts for one roType value: an OK reply
 * moves on to submitOrder, and any other non-empty reply is handed to u.F0 and ends the chain
 * through loadingDone.
 */
package app.orderapply;

import android.text.TextUtils;

import d.y.u;

import retrofit2.Call;

import app.network.BaseCallback;

public class RoTypeCheckCallback extends BaseCallback {
    public final OrderApplyViewModel viewModel;

    public RoTypeCheckCallback(OrderApplyViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Call httpCall, Throwable throwable) {
        viewModel.loadingDone.setValue(true);
    }

    @Override
    public void onSuccess(Call httpCall, Object result) {
        String response = (String) result;
        try {
            if (!TextUtils.isEmpty(response)) {
                // The comparison ignores case, so "ok" and "OK" both submit; a reply such as "not
                // eligible" goes to u.F0 and sets loadingDone.
                if ("OK".equalsIgnoreCase(response)) {
                    viewModel.submitOrder();
                } else {
                    u.F0(response);
                    viewModel.loadingDone.setValue(true);
                }

            }
        } catch (Exception e) {
            // Catches exceptions thrown from submitOrder or u.F0, so loadingDone is still set.
            viewModel.loadingDone.setValue(true);
        }
    }


}
