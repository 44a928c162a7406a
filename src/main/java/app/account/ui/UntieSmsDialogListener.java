/*
 * Handles the SMS confirmation dialog of UntieFragment. Confirm shows the loading dialog and sends
 * sendUntieSmsCode with userCode, mobile and passWord read from the binding; UntieSmsCallback on
 * the fragment's view model receives the reply. Cancel dismisses the dialog and clears the
 * fragment's reference to it, so the next showSmsConfirmDialog builds a new one.
 */
package app.account.ui;

import app.network.ApiClient;
import app.callback3.LoginViewModel;
import app.service.station.modules.account.viewmodel.UntieSmsCallback;
import app.ui.dialog.ConfirmDialog;

/**
 * Listens for confirm/cancel actions of the SMS confirmation dialog in UntieFragment.
 */
public class UntieSmsDialogListener implements ConfirmDialog.ButtonListener {
    public final UntieFragment fragment;

    public UntieSmsDialogListener(UntieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        UntieFragment.getUntieLoadingDialog(this.fragment).show();
        LoginViewModel viewModel = this.fragment.viewModel;
        String userCode = this.fragment.binding.inputTwo.getText().toString();
        String mobile = this.fragment.binding.inputFour.getText().toString();
        String password = this.fragment.binding.inputThree.getText().toString();
        // Cleared first because params is shared with the other requests on this view model. Note
        // that this request uses the key mobile where the unbind request uses phone.
        viewModel.params.clear();
        viewModel.params.put("userCode", userCode);
        viewModel.params.put("mobile", mobile);
        viewModel.params.put("passWord", password);
        ApiClient.getApiService().sendUntieSmsCode(viewModel.params).m(new UntieSmsCallback(viewModel));
    }

    @Override
    public void onCancel() {
        this.fragment.smsConfirmDialog.dismiss();
        this.fragment.smsConfirmDialog = null;
    }
}
