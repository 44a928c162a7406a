/*
 * Validates the account and phone on ForgetFragment2, then asks its ViewModel to send a
 * verification code. An empty account, an empty phone, or a phone rejected by d.y.u.g0 each show a
 * message. A rejected phone also clears the phone field. Only the success path shows the loading
 * dialog.
 */
package app.account.ui;

import android.text.TextUtils;
import android.view.View;

public class PhoneCodeListener implements View.OnClickListener {
    public final ForgetFragment2 fragment;

    public PhoneCodeListener(ForgetFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        d.y.u.W(fragment.getActivity(), fragment.rootView);
        String userAccount = fragment.binding.inputFour.getText().toString();
        String phone = fragment.binding.inputTwo.getText().toString();
        if (TextUtils.isEmpty(userAccount)) {
            fragment.showMessage("请输入账号");
        } else if (TextUtils.isEmpty(phone)) {
            fragment.showMessage("手机号不可以为空");
        } else if (!d.y.u.g0(phone)) {
            fragment.showMessage("手机号格式有误，请重新输入");
            fragment.binding.inputTwo.setText("");
        } else {
            fragment.loadingDialog.show();
            fragment.getActivity();
            fragment.viewModel.sendVerificationCode(userAccount, phone);
        }
    }
}
