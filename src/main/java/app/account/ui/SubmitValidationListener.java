/*
 * Checks ChangePasswordFragment's phone, password and account before asking for SMS confirmation.
 * The checks run in that order and stop at the first failure with its message. The phone format is
 * checked with d.y.u.g0. Only when every check passes is showSmsConfirmDialog called. This click
 * is not debounced.
 */
package app.account.ui;

import android.text.TextUtils;
import android.view.View;

public class SubmitValidationListener implements View.OnClickListener {
     public final ChangePasswordFragment fragment;
    public SubmitValidationListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        String account = fragment.binding.inputTwo.getText().toString();
        String phone = fragment.binding.inputFour.getText().toString();
        String password = fragment.binding.inputThree.getText().toString();

        // 验证手机号和密码
        if (TextUtils.isEmpty(phone)) {
            fragment.showMessage("手机号不能为空");
        } else if (!d.y.u.g0(phone)) {
            fragment.showMessage("请填写正确的电话号码");
        } else if (TextUtils.isEmpty(password)) {
            fragment.showMessage("密码不能为空！");
        }else if (TextUtils.isEmpty(account)) {
            fragment.showMessage("账号不能为空！");
        } else {
            fragment.showSmsConfirmDialog();
        }
    }
}
