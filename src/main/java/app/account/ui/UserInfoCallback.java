/*
 * Runs when user info arrives: the bean is not read, but the login button becomes clickable again
 * and the loading dialog is dismissed.
 */
package app.account.ui;

import com.welvivik.serverstation.modules.bean.UserInfoBean;
import androidx.lifecycle.Observer;

public class UserInfoCallback implements Observer {
    public final LoginFragment fragment;

    public UserInfoCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object result) {
        UserInfoBean user = (UserInfoBean) result;
        fragment.binding.loginButton.setClickable(true);
        fragment.loadingDialog.dismiss();
    }
}
