/*
 * Ends a pending login request whatever integer arrives: the login button becomes clickable again
 * and the loading dialog is dismissed.
 */
package app.account.ui;

import androidx.lifecycle.Observer;

public class IntegerResultCallback implements Observer {
    public final LoginFragment fragment;

    public IntegerResultCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object result) {
        Integer statusCode = (Integer) result;
        fragment.binding.loginButton.setClickable(true);
        fragment.loadingDialog.dismiss();
    }
}
