/*
 * Turns the result of a check request into AccountViewModel state. A string body of "true" sets
 * operationState to stateRequested, while any other non-null string, and any error, sets
 * errorState to stateRetry.
 */
package app.mine.account;

import app.network.BaseCallback;
import retrofit2.Call;

public class CheckResultCallback extends BaseCallback {
    public final AccountViewModel controller;

    public CheckResultCallback(AccountViewModel controller) {
        this.controller = controller;
    }

    @Override
    public void onError(Call call, Throwable t) {
        controller.errorState.setValue(controller.stateRetry);
    }

    @Override
    public void onSuccess(Call call, Object o) {
        String data = (String) o;
        // A null body changes neither state, so observers see no update for that response.
        if (data != null) {
            if (data.equals("true")) {
                controller.operationState.setValue(controller.stateRequested);
            } else {
                controller.errorState.setValue(controller.stateRetry);
            }
        }
    }
}
