/*
 * Drives the recovery flow from each stepCode value, which must be a non-null Integer. The loading
 * dialog is dismissed first on every value. A value equal to codeLoginStep re-shows it, saves the
 * account and phone fields on the fragment, and sends checkForgetAccount with a
 * ForgetAccountCallback on the same view model. A value equal to codeSendSms opens AmendActivity
 * with those saved fields and type set to true.
 */
package app.account.ui;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.network.ApiClient;
import app.service.station.modules.account.viewmodel.ForgetAccountCallback;
import app.callback3.LoginViewModel;
import com.welvivik.serverstation.modules.login.activity.AmendActivity;

/**
 * Observes the step code: sends the account check request, or opens AmendActivity.
 */
public class ForgetResultObserver implements Observer {
    public final ForgetFragment2 fragment;

    public ForgetResultObserver(ForgetFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        Integer num = (Integer) obj;
        ForgetFragment2.getForgetLoadingDialog(this.fragment).dismiss();
        if (num.equals(this.fragment.viewModel.codeLoginStep)) {
            this.fragment.loadingDialog.show();
            this.fragment.userCode = this.fragment.binding.inputThree.getText().toString();
            this.fragment.phone = this.fragment.binding.inputOne.getText().toString();
            LoginViewModel viewModel = this.fragment.viewModel;
            String phone = this.fragment.phone;
            String userCode = this.fragment.userCode;
            // params is shared by every request on this view model, so it is cleared first;
            // otherwise the inputVcode left by the submit request would be sent too.
            viewModel.params.clear();
            viewModel.params.put("phone", phone);
            viewModel.params.put("userCode", userCode);
            ApiClient.getApiService().checkForgetAccount(viewModel.params).m(new ForgetAccountCallback(viewModel));
        }
        if (num.equals(this.fragment.viewModel.codeSendSms)) {
            Intent intent = new Intent(this.fragment.getActivity(), AmendActivity.class);
            intent.putExtra("userCode", this.fragment.userCode);
            intent.putExtra("phone", this.fragment.phone);
            intent.putExtra("type", true);
            this.fragment.startActivity(intent);
        } else {
            num.equals(this.fragment.viewModel.codeResend);
        }
    }
}
