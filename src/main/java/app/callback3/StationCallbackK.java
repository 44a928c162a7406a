package app.callback3;

import app.network.BaseCallback;
import m.d_2;

/**
 * On success, the login step moves to codeLoginStep without reading the body. A failure posts
 * resultCode 1.
 */
public class StationCallbackK extends BaseCallback {
    public final LoginViewModel presenter;

    public StationCallbackK(LoginViewModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(d_2 call, Object response) {
        String result = (String) response;
        presenter.stepCode.j(presenter.codeLoginStep);
    }

    //网络访问异常
    @Override
    public void onError(d_2 call, Throwable t) {
        presenter.resultCode.j(1);
    }
}
