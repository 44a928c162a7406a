package app.callback3;

import app.network.BaseCallback;

public class LoginStepCallback extends BaseCallback {
    public final LoginViewModel viewModel;

    public LoginStepCallback(LoginViewModel vm) { this.viewModel = vm; }

    @Override
    public void onError(m.d_2 call, Throwable err) {
        viewModel.resultCode.j(1);
    }

    @Override
    public void onSuccess(m.d_2 call, Object res) {
        String result = (String) res;
        viewModel.stepCode.j(viewModel.codeLoginStep);
        viewModel.rememberState.j(true);
    }
}
