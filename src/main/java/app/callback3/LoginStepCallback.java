/*
 * On success this publishes codeLoginStep (125) on stepCode and sets rememberState to true,
 * without reading the body. A transport error sets resultCode to 1.
 */
package app.callback3;

import app.network.BaseCallback;
import retrofit2.Call;

public class LoginStepCallback extends BaseCallback {
    public final LoginViewModel viewModel;

    public LoginStepCallback(LoginViewModel vm) { this.viewModel = vm; }

    @Override
    public void onError(Call call, Throwable err) {
        viewModel.resultCode.setValue(1);
    }

    @Override
    public void onSuccess(Call call, Object res) {
        String result = (String) res;
        viewModel.stepCode.setValue(viewModel.codeLoginStep);
        viewModel.rememberState.setValue(true);
    }
}
