package app.callback3;

import app.network.BaseCallback;
import m.d_2;

/**
 * Success posts codeResend and then sets rememberState to true. A failure posts resultCode 1, the
 * same as the other login callbacks.
 */
public class StationCallbackM extends BaseCallback {
    public final LoginViewModel presenter;

    public StationCallbackM(LoginViewModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(d_2 call, Object response) {
        try {
            presenter.stepCode.j(presenter.codeResend);
            presenter.rememberState.j(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(d_2 call, Throwable t) {
        //网络访问异常
        presenter.resultCode.j(1);
    }
}
