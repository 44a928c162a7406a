/*
 * Handles the accept-order confirm dialog. Confirm sends receptOrder with the view model's vin,
 * with ReceptOrderCallback handling the reply, then shows the loading dialog and closes the accept
 * dialog. Cancel only closes it.
 */
package app.dispatch.dialog;

import dispatch.order.service.DispatchOrderViewModel;
import dispatch.order.service.ReceptOrderCallback;
import app.network.ApiClient;
import app.ui.dialog.ConfirmDialog;

/**
 * 接受对话框回调
 */
public class UnfinishedActivityDialogCallback implements ConfirmDialog.Listener2 {
    public final DispatchOrderDetailsFragment fragment;

    public UnfinishedActivityDialogCallback(DispatchOrderDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() { // 确定
        DispatchOrderViewModel viewModel = fragment.viewModel;
        String vin = viewModel.vin;
        ReceptOrderCallback callback = new ReceptOrderCallback(viewModel);
        ApiClient.getApiService().receptOrder(vin).m(callback);
        // The loading dialog opens right after queuing, before any reply arrives.
        fragment.loadingDialog.show();
        fragment.acceptDialog.dismiss();
    }

    @Override
    public void onCancel() { // 取消
        fragment.acceptDialog.dismiss();
    }
}
