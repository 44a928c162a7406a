/*
 * Handles the VIN check that StationCheckCallback sends for certain roTypes: an OK reply, compared
 * without case, submits the order, and any other non-empty reply goes to u.F0 and ends the chain
 * through loadingDone.
 */
package app.orderapply;

import android.text.TextUtils;

import d.y.u;

import retrofit2.Call;

import app.network.BaseCallback;

public class VinCheckCallback extends BaseCallback {
    public final OrderApplyViewModel viewModel;

    public VinCheckCallback(OrderApplyViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Call httpCall, Throwable throwable) {
        // A request failure ends the chain without submitting, the same outcome as a rejected
        // reply.
        viewModel.loadingDone.setValue(true);
    }

    @Override
    public void onSuccess(final Call httpCall, final Object result) {
        String response = (String) result;
        try {
            if (!TextUtils.isEmpty(response)) {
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
