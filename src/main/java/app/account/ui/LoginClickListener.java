/*
 * Validates the login form and starts the user check. The account field must be non-empty, then
 * the password, and each missing one shows its own toast. On success the button is disabled, the
 * loading dialog is shown, and checkLoginUser is sent with username, device uuid and appVersion;
 * LoginCodeCallback on the fragment's view model receives the reply. The password is only tested
 * for emptiness here and is not put in params.
 */
package app.account.ui;

import android.text.TextUtils;
import android.view.View;

import app.common.DebounceClickListener;
import app.common.DeviceInfo;
import app.network.ApiClient;
import app.callback3.LoginCodeCallback;
import app.callback3.LoginViewModel;

public class LoginClickListener extends DebounceClickListener {
    public final LoginFragment fragment;
    public LoginClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public void onDebouncedClick(View view) {
        LoginFragment loginFragment = this.fragment;
        String phone = loginFragment.binding.inputAccount.getText().toString();
        String password = loginFragment.binding.inputPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            loginFragment.showToast("手机号或工号为空");
        } else if (TextUtils.isEmpty(password)) {
            loginFragment.showToast("密码为空");
        } else {
            loginFragment.binding.loginButton.setClickable(false);
            loginFragment.loadingDialog.show();
            LoginViewModel viewModel = loginFragment.viewModel;
            String deviceId = DeviceInfo.getDeviceId(loginFragment.getActivity());
            viewModel.params.clear();
            viewModel.params.put("username", phone);
            viewModel.params.put("uuid", deviceId);
            viewModel.params.put("appVersion", "1.5.9");
            ApiClient.getApiService().checkLoginUser(viewModel.params).m(new LoginCodeCallback(viewModel));
        }
    }
}
