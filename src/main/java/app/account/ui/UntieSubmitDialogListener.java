/*
 * Handles the unbind confirmation dialog of UntieFragment. Confirm reads userCode, certificateId,
 * phone and the entered verification code from the binding and sends untieAccount;
 * VerifyCodeCallback on the fragment's view model receives the reply. Unlike the SMS listener, it
 * does not show the loading dialog. Cancel dismisses untieConfirmDialog and sets the field to
 * null.
 */
package app.account.ui;

import app.network.ApiClient;
import app.callback3.LoginViewModel;
import app.callback3.VerifyCodeCallback;
import app.ui.dialog.ConfirmDialog;

/**
 * Listens for confirm/cancel actions of the untie submit confirmation dialog in UntieFragment.
 */
public class UntieSubmitDialogListener implements ConfirmDialog.ButtonListener {
    public final UntieFragment fragment;

    public UntieSubmitDialogListener(UntieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        LoginViewModel viewModel = this.fragment.viewModel;
        String userCode = this.fragment.binding.inputTwo.getText().toString();
        String certificateId = this.fragment.binding.inputOne.getText().toString();
        String phone = this.fragment.binding.inputFour.getText().toString();
        String verifyCode = this.fragment.binding.inputFive.getText().toString();
        // Cleared so that passWord or mobile left from the SMS request is not sent along.
        viewModel.params.clear();
        viewModel.params.put("userCode", userCode);
        viewModel.params.put("phone", phone);
        viewModel.params.put("certificateId", certificateId);
        viewModel.params.put("inputVcode", verifyCode);
        ApiClient.getApiService().untieAccount(viewModel.params).m(new VerifyCodeCallback(viewModel));
    }

    @Override
    public void onCancel() {
        this.fragment.untieConfirmDialog.dismiss();
        this.fragment.untieConfirmDialog = null;
    }
}
