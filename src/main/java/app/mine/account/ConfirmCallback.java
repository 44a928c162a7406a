/*
 * Maps the outcome of a confirm request onto AccountViewModel. A failure sets errorState to
 * stateSmsFailed; any success, whatever its body holds, sets operationState to stateCodeSent and
 * smsSent to true.
 */
package app.mine.account;

import app.network.BaseCallback;
import retrofit2.Call;

public class ConfirmCallback extends BaseCallback {
    public final AccountViewModel controller;

    public ConfirmCallback(AccountViewModel controller) {
        this.controller = controller;
    }

    @Override
    public void onError(Call call, Throwable t) {
        controller.errorState.setValue(controller.stateSmsFailed);
    }

    @Override
    public void onSuccess(Call call, Object o) {
        String data = (String) o;
        try {
            // The two values are set in this order, so observers of operationState see
            // stateCodeSent before smsSent turns true; an exception from either call is printed
            // and swallowed.
            controller.operationState.setValue(controller.stateCodeSent);
            controller.smsSent.setValue(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
