package app.account.ui;

import com.welvivik.serverstation.modules.bean.UserInfoBean;

public class UserInfoCallback implements d.r.o_2 {
    public final LoginFragment fragment;

    public UserInfoCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The user value is not used. Any result re-enables login and closes the loading dialog.
     */
    @Override
    public void a(Object result) {
        UserInfoBean user = (UserInfoBean) result;
        fragment.binding.loginButton.setClickable(true);
        fragment.loadingDialog.dismiss();
    }
}
