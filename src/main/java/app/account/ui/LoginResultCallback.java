/*
 * Handles the boolean result observed before login. True reads the username and password fields,
 * locks the login button, shows the loading dialog and calls the view model's login. False unlocks
 * the button and opens PrivacyActivity with the entered credentials and the remember choice.
 * IntegerResultCallback and UserInfoCallback both make the button clickable again.
 */
package app.account.ui;

import android.content.Intent;

import com.welvivik.serverstation.modules.login.activity.PrivacyActivity;
import androidx.lifecycle.Observer;

public class LoginResultCallback implements Observer {

    public final LoginFragment fragment;

    public LoginResultCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object result) {
        boolean isLoginSuccess = (boolean) result;
        if (isLoginSuccess) {
            String number = fragment.binding.userNameEdit.getText().toString();
            String password = fragment.binding.passwordEdit.getText().toString();
            if (fragment.binding.rememberPasswordCheck.isChecked()) {
                fragment.binding.loginButton.setClickable(false);
                fragment.loadingDialog.show();
                // Both branches pass the same arguments except the seventh, which follows the
                // remember-password checkbox: true here, false below. The username goes through b
                // first.
                fragment.viewModel.login(
                        d.y.u.b(number),
                        password, null, null,
                        fragment.getActivity(),
                        fragment.db, true, true);
            } else {
                fragment.binding.loginButton.setClickable(false);
                fragment.loadingDialog.show();
                fragment.viewModel.login(
                        d.y.u.b(number),
                        password, null, null,
                        fragment.getActivity(),
                        fragment.db, false, true);
            }
        } else {
            fragment.binding.loginButton.setClickable(true);
            fragment.loadingDialog.dismiss();
            Intent intent = new Intent(fragment.getActivity(), PrivacyActivity.class);
            // The username goes through b as it does for login, while the password extra is the
            // raw field text.
            intent.putExtra("userName", d.y.u.b(fragment.binding.userNameEdit.getText().toString()));
            intent.putExtra("password", fragment.binding.passwordEdit.getText().toString());
            if (fragment.binding.rememberPasswordCheck.isChecked()) {
                intent.putExtra("isRememberPass", true);
            } else {
                intent.putExtra("isRememberPass", false);
            }
            fragment.getActivity().startActivity(intent);
        }
    }
}
