/*
 * Starts the ViewModel countdown on ForgetFragment's textThree whenever smsSent changes. The
 * Boolean value is ignored, so true and false both start it.
 */
package app.account.ui;

import androidx.lifecycle.Observer;

public class AmendPhoneObserver implements Observer<Boolean> {
    public final ForgetFragment fragment;


    public AmendPhoneObserver(ForgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean aBoolean) {
        fragment.viewModel.startCountdown(fragment.binding.textThree);
    }
}
