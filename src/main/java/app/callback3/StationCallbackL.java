/*
 * Callback for a LoginViewModel request: any successful reply, whatever its body, moves stepCode
 * to codeSendSms, and a failure sets resultCode to 1.
 */
package app.callback3;

import app.network.BaseCallback;
import retrofit2.Call;

public class StationCallbackL extends BaseCallback {
    public final LoginViewModel presenter;

    public StationCallbackL(LoginViewModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Call call, Object response) {
        String result = (String) response;
        presenter.stepCode.setValue(presenter.codeSendSms);
    }

    //网络访问异常
    @Override
    public void onError(Call call, Throwable t) {
        presenter.resultCode.setValue(1);
    }
}
