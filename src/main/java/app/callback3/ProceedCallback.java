/*
 * On success this publishes codeFlowB (128) on stepCode without reading the body. An exception
 * while publishing, or a transport error, sets resultCode to 1.
 */
package app.callback3;

import app.network.BaseCallback;
import retrofit2.Call;

public class ProceedCallback extends BaseCallback {
    public final LoginViewModel viewModel;

    public ProceedCallback(LoginViewModel vm) { this.viewModel = vm; }

    @Override
    public void onError(Call call, Throwable err) {
        viewModel.resultCode.setValue(1);
    }

    @Override
    public void onSuccess(Call call, Object res) {
        String result = (String) res;
        try {
            viewModel.stepCode.setValue(viewModel.codeFlowB);
        } catch (Exception e) {
            viewModel.resultCode.setValue(1);
        }
    }
}
