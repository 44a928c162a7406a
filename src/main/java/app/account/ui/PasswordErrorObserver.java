/*
 * Observes password-change result codes. Every code first dismisses the wait dialog; the retry
 * state then shows a wrong-old-password toast, and the wrong-code state asks the view model for a
 * new password image.
 */
package app.account.ui;

import android.widget.Toast;

import androidx.lifecycle.Observer;

/**
 * 处理修改密码的结果码
 */
public class PasswordErrorObserver implements Observer<Integer> {
    public final AmendFragment fragment;

    public PasswordErrorObserver(AmendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer resultCode) {

        AmendFragment.getWaitDialog(fragment).dismiss();
        if (resultCode == fragment.viewModel.stateRetry) {
            Toast.makeText(fragment.baseActivity, "旧密码错误,请重新输入", Toast.LENGTH_SHORT).show();
        } else if (resultCode.equals(fragment.viewModel.stateProfileFailed)) {

        } else if (resultCode.equals(fragment.viewModel.stateWrongCode)) {
            // The profile-failed state needs nothing beyond the dismissal above.
            fragment.viewModel.fetchPasswordImage();
        }
    }
}
