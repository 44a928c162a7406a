package app.account.ui;

import androidx.lifecycle.Observer;

/**
 * Starts the countdown on the get-code button when the state changes.
 */
public class ForgetCaptchaObserver implements Observer {
    public final ForgetFragment2 fragment;

    public ForgetCaptchaObserver(ForgetFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        // The Boolean value is not read. Every change, true or false, starts the countdown on
        // textTwo.
        Boolean bool = (Boolean) obj;
        ForgetFragment2 fragment = this.fragment;
        fragment.viewModel.startCountdown(fragment.binding.textTwo);
    }
}
