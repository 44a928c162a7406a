/*
 * Checks the recovery form in order: the account (inputThree) must not be empty, the phone
 * (inputOne) must not be empty, and the phone must be accepted by d.y.u.g0. The first failing
 * check shows a toast and stops. When all pass, it shows the loading dialog and sends
 * checkForgetCode with phone and inputVcode, handing the reply to ForgetCodeCallback on the
 * fragment's view model.
 */
package app.account.ui;

import android.text.TextUtils;
import android.view.View;

import app.common.DebounceClickListener;
import app.network.ApiClient;
import app.service.station.modules.account.viewmodel.ForgetCodeCallback;
import app.callback3.LoginViewModel;

/**
 * Validates the account and phone fields in ForgetFragment2 and submits the verification code.
 */
public class ForgetSubmitClickListener extends DebounceClickListener {
    public final ForgetFragment2 fragment;

    public ForgetSubmitClickListener(ForgetFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDebouncedClick(View view) {
        d.y.u.W(this.fragment.getActivity(), this.fragment.rootView);
        if (TextUtils.isEmpty(this.fragment.binding.inputThree.getText().toString())) {
            this.fragment.showToast("用户账号不能为空");
        } else if (TextUtils.isEmpty(this.fragment.binding.inputOne.getText().toString())) {
            this.fragment.showToast("手机号不能为空");
        } else if (!d.y.u.g0(this.fragment.binding.inputOne.getText().toString())) {
            this.fragment.showToast("请输入正确的手机号！");
            // The rejected phone is erased, so a second click without retyping fails at the
            // empty-phone check instead.
            this.fragment.binding.inputOne.setText("");
        } else {
            this.fragment.loadingDialog.show();
            LoginViewModel viewModel = this.fragment.viewModel;
            String phone = this.fragment.binding.inputOne.getText().toString();
            String verifyCode = this.fragment.binding.inputTwo.getText().toString();
            // Cleared so that keys left on the shared map by an earlier request are not sent.
            viewModel.params.clear();
            viewModel.params.put("phone", phone);
            viewModel.params.put("inputVcode", verifyCode);
            ApiClient.getApiService().checkForgetCode(viewModel.params).m(new ForgetCodeCallback(viewModel));
        }
    }
}
