/*
 * Callback for a LoginViewModel request: a successful reply sets stepCode to codeResend and then
 * rememberState to true, printing any exception thrown, and a failure sets resultCode to 1.
 */
package app.callback3;

import app.network.BaseCallback;
import retrofit2.Call;

public class StationCallbackM extends BaseCallback {
    public final LoginViewModel presenter;

    public StationCallbackM(LoginViewModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Call call, Object response) {
        try {
            presenter.stepCode.setValue(presenter.codeResend);
            presenter.rememberState.setValue(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Call call, Throwable t) {
        //网络访问异常
        presenter.resultCode.setValue(1);
    }
}
