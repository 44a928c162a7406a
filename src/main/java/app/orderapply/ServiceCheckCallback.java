/*
 * Handles the service check that StationCheckCallback requests for the remaining roTypes; unlike
 * the VIN and roType checks, it submits the order whatever the reply text says.
 */
package app.orderapply;

import android.text.TextUtils;

import d.y.u;

import retrofit2.Call;

import app.network.BaseCallback;

public class ServiceCheckCallback extends BaseCallback {

    public final OrderApplyViewModel viewModel;

    public ServiceCheckCallback(OrderApplyViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Call httpCall, Throwable throwable) {

        viewModel.loadingDone.setValue(true);

    }

    @Override
    public void onSuccess(Call httpCall, final Object result) {
        String response = (String) result;
        try {
            if (!TextUtils.isEmpty(response)) {
                // A non-OK reply is only passed to u.F0; control still falls through to
                // submitOrder, as it does for an empty reply.
                if (!"OK".equalsIgnoreCase(response)) {
                    u.F0(response);
                }
            }
            viewModel.submitOrder();
        } catch (Exception e) {
            // Reached only if something inside throws, ending the chain without a submission.
            viewModel.loadingDone.setValue(true);
        }
    }
}
