package app.account.ui;

public class IntegerResultCallback implements d.r.o_2 {
    public final LoginFragment fragment;

    public IntegerResultCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The status value is ignored. Any result unblocks the login button and closes the loading
     * dialog.
     */
    @Override
    public void a(Object result) {
        Integer statusCode = (Integer) result;
        fragment.binding.loginButton.setClickable(true);
        fragment.loadingDialog.dismiss();
    }
}
