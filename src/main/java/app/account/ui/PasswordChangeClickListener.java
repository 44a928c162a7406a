/*
 * Validates the change-password form on a click and starts the request. It hides the keyboard,
 * copies four input fields into fragment fields, then checks them in order and shows the message
 * for the first failure. When fragment.type is true, the change is requested at once. Otherwise
 * the old password must be non-empty and is checked through the API first, with the response
 * handed to a CheckResultCallback.
 */
package app.account.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

import app.mine.account.AccountViewModel;
import app.mine.account.CheckResultCallback;
import app.network.ApiClient;

public class PasswordChangeClickListener implements View.OnClickListener {
    public final AmendFragment fragment;

    public PasswordChangeClickListener(AmendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden only when some view in the activity has focus.
        if (fragment.getActivity().getCurrentFocus() != null) {
            ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(fragment.root.getWindowToken(), 0);
        }

        // The fields are copied crosswise: newPassword gets oldPasswordEdit, confirmPassword gets
        // newPasswordEdit, oldPassword gets confirmPasswordEdit, and accountName gets codeEdit.
        // The checks below and ChangePasswordObserver use these names.
        fragment.newPassword = fragment.binding.oldPasswordEdit.getText().toString();
        fragment.confirmPassword = fragment.binding.newPasswordEdit.getText().toString();
        fragment.oldPassword = fragment.binding.confirmPasswordEdit.getText().toString();
        fragment.accountName = fragment.binding.codeEdit.getText().toString();

        if (TextUtils.isEmpty(fragment.confirmPassword)) {
            fragment.showMessage("新密码不能为空");
        } else if (TextUtils.isEmpty(fragment.oldPassword)) {
            fragment.showMessage("请再次输入新密码");
        } else if (!d.y.u.f0(fragment.confirmPassword)) {
            fragment.showMessage("密码必须包含数字、字母、字符至少两种,长度大于等于8位小于等于16位");
        } else if (fragment.accountName.isEmpty()) {
            fragment.showMessage("验证码不能为空!");
        } else if (!TextUtils.equals(fragment.confirmPassword, fragment.oldPassword)) {
            fragment.showMessage("两次密码不一致，请重新输入");
        } else {
            if (fragment.type) {
                fragment.loadingDialog.show();
                fragment.viewModel.changePassword(
                        d.y.u.A0(fragment.binding.confirmPasswordEdit.getText().toString()),
                        fragment.userCode,
                        fragment.phone,
                        fragment.accountName,
                        fragment.smsCode);
            } else {
                // The old-password check runs only in this branch, after all the shared checks
                // have passed.
                if (TextUtils.isEmpty(fragment.newPassword)) {
                    fragment.showMessage("旧密码不能为空");
                } else {
                    fragment.loadingDialog.show();
                    // the old password is checked on the server before the new one is sent
                    AccountViewModel viewModel = fragment.viewModel;
                    // requestParams is shared on the view model, so it is cleared before filling
                    // to drop keys left by earlier requests.
                    viewModel.requestParams.clear();
                    viewModel.requestParams.put("userCode", fragment.userCode);
                    viewModel.requestParams.put("phone", fragment.phone);
                    viewModel.requestParams.put("pwd", fragment.confirmPassword);
                    viewModel.requestParams.put("pwdSeconds", fragment.oldPassword);
                    viewModel.requestParams.put("oldpwd", d.y.u.B0(fragment.newPassword));
                    CheckResultCallback callback = new CheckResultCallback(viewModel);
                    HashMap<String, Object> params = viewModel.requestParams;
                    ApiClient.getApi().checkOldPassword(params).m(callback);
                }
            }
        }
    }
}
