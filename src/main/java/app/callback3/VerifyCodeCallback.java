/*
 * Handles the verification-code check. On failure it logs the throwable and sets resultCode to 1.
 * On success it logs and publishes codeBindPassed (126) on stepCode, ignoring the body; an
 * exception while publishing also sets resultCode to 1.
 */
package app.callback3;

import app.logging.Logger2;
import app.network.BaseCallback;
import retrofit2.Call;

public class VerifyCodeCallback extends BaseCallback {
    public final LoginViewModel viewModel;

    public VerifyCodeCallback(LoginViewModel vm) {
        this.viewModel = vm;
    }

    @Override
    public void onError(Call call, Throwable t) {
        Logger2.info(viewModel.logTag, "onFailed: 失败原因==" + t.toString());
        Logger2.info(viewModel.logTag, "onFailed: 资质解绑验证码校验 验证码校验失败");
        viewModel.resultCode.setValue(1);
    }

    @Override
    public void onSuccess(Call call, Object res) {
        String responseStr = (String) res;
        Logger2.info(viewModel.logTag, "onSuccess:资质解绑验证码校验 验证码成功");
        try {
            viewModel.stepCode.setValue(viewModel.codeBindPassed);
        } catch (Exception e) {
            viewModel.resultCode.setValue(1);
        }
    }
}
