/*
 * Requests a forget-password SMS code for ForgetFragment's account and the phone shown in textTwo;
 * the reply goes to a ConfirmCallback holding the fragment's AccountViewModel.
 */
package app.account.ui;

import android.view.View;

import app.mine.account.AccountViewModel;
import app.mine.account.ConfirmCallback;
import app.network.ApiClient;

import java.util.HashMap;

public class SendCodeListener implements View.OnClickListener {
    public final ForgetFragment fragment;

    public SendCodeListener(ForgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // userAccount starts as an empty string and is then overwritten with the stored account,
        // so only a null stored account reaches the else branch; an empty account is still sent.
        if (fragment.userAccount != null) {
            fragment.loadingDialog.show();
            AccountViewModel viewModel = fragment.viewModel;
            String phone = fragment.binding.textTwo.getText().toString();
            String userAccount = fragment.userAccount;
            // requestParams is shared on the ViewModel, so it is cleared before this request's two
            // keys are added.
            viewModel.requestParams.clear();
            viewModel.requestParams.put("phone", phone);
            viewModel.requestParams.put("userCode", userAccount);
            ConfirmCallback callback = new ConfirmCallback(viewModel);
            HashMap<String, Object> params = viewModel.requestParams;
            ApiClient.getApiService().sendForgetCode(params).subscribe(callback);
        } else {
            fragment.showMessage("用户账号为空");
        }
    }
}
