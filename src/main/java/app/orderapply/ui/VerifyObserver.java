/*
 * Sets isLoading on the order fragment when the observed value is true; OrderSubmitListener
 * requires that flag before it accepts a submit.
 */
package app.orderapply.ui;

import androidx.lifecycle.Observer;

public class VerifyObserver implements Observer {

    private final OrderApplyFragment fragment;

    public VerifyObserver(OrderApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object data) {
        Boolean isSuccess = (Boolean) data;
        if (isSuccess) {
            fragment.isLoading = true;
        }
    }
}
