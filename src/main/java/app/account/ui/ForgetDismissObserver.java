/*
 * Hides the ForgetFragment2 loading dialog each time the view model posts a result code, whatever
 * its value. ForgetFragment2 registers it on getResultCode with the view's lifecycle owner.
 */
package app.account.ui;

import androidx.lifecycle.Observer;

/**
 * Dismisses the loading dialog whenever the result code changes.
 */
public class ForgetDismissObserver implements Observer {
    public final ForgetFragment2 fragment;

    public ForgetDismissObserver(ForgetFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        ForgetFragment2.getForgetProgressDialog(this.fragment).dismiss();
        ((Integer) obj).equals(this.fragment.viewModel.codeRequestDone);
    }
}
