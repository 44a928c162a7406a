/*
 * Logs and dismisses ChangePasswordFragment's loading dialog whenever the observed failure state
 * changes; the state value itself is never inspected.
 */
package app.account.ui;

import androidx.lifecycle.Observer;

import app.logging.Logger2;

public class FailureObserver implements Observer<Integer> {
    public final ChangePasswordFragment fragment;

    public FailureObserver(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer state) {
        Logger2.debug(ChangePasswordFragment.TAG, "失败回调");
        fragment.loadingDialog.dismiss(); // 隐藏加载对话框
    }
}
