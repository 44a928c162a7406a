/*
 * Handles the confirmation dialog on the repair-detail screen. The confirm button sends a
 * pause-repair request for the view model's equipment code and shows the loading dialog, and the
 * cancel button only closes the pause dialog.
 */
package app.expert.help;

import app.network.ApiClient;
import app.repair.order.PauseRepairCallback;
import app.repair.order.RepairViewModel;
import app.ui.dialog.ConfirmDialog;

public class SubmitRepairListener implements ConfirmDialog.Listener2 {
    public final RepairDetailFragment fragment;

    public SubmitRepairListener(RepairDetailFragment orderDetailFragment) {
        this.fragment = orderDetailFragment;
    }

    @Override // app.ui.dialog.ConfirmDialog.Listener2
    public void onCancel() {
        this.fragment.pauseDialog.dismiss();
    }

    @Override // app.ui.dialog.ConfirmDialog.Listener2
    public void onConfirm() {
        RepairViewModel repairViewModel = this.fragment.viewModel;
        String equipmentCode = repairViewModel.equipmentCode;
        // The response goes to PauseRepairCallback, which is given the view model.
        PauseRepairCallback pauseRepairCallback = new PauseRepairCallback(repairViewModel);
        ApiClient.getApiService().pauseRepair(equipmentCode).enqueue(pauseRepairCallback);
        // The loading dialog is shown right after the call is enqueued, since enqueue returns
        // without waiting for the response.
        this.fragment.loadingDialog.show();
    }
}
