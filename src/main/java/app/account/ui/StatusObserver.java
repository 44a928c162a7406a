/*
 * Dismisses ForgetFragment's loading dialog whenever its error state changes, whatever the value.
 */
package app.account.ui;

import androidx.lifecycle.Observer;

public class StatusObserver implements Observer<Integer> {
    public final ForgetFragment fragment;


    public StatusObserver(ForgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer integer) {
        fragment.loadingDialog.dismiss();
        if (integer.equals(fragment.viewModel.stateSmsFailed)) {

        }
    }
}
