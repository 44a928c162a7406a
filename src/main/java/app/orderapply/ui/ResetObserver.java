/*
 * Dismisses the order fragment's progress dialog when the observed value is true; a false value
 * leaves the dialog showing.
 */
package app.orderapply.ui;

import androidx.lifecycle.Observer;

public class ResetObserver implements Observer {

    private final OrderApplyFragment fragment;

    public ResetObserver(OrderApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object data) {
        Boolean isSuccess = (Boolean) data;
        if (isSuccess) {
            fragment.dismissProgressDialog();
        }
    }
}
