/*
 * Validates the new number typed in the second step and, if it passes, requests a code for it.
 * Empty input and input rejected by u.g0 each show a toast and send nothing.
 */
package app.mine.amend;

import android.text.TextUtils;
import android.view.View;

import d.y.u;

import app.common.DebounceClickListener;

public class PhoneSubmitClickListener extends DebounceClickListener {
    public final AmendPhoneFragment owner;

    public PhoneSubmitClickListener(AmendPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDebouncedClick(View view) {
        String phoneTxt = owner.binding.input1.getText().toString();
        if (TextUtils.isEmpty(phoneTxt)) {
            owner.showToast("请输入手机号");
        } else if (!u.g0(phoneTxt)) {
            owner.showToast("手机号格式有误，请重新输入");
        } else {
            owner.loadingDialog.show();
            // When oldPhoneVerified is true, as it is after the switch to this step,
            // OldPhoneVerifyObserver runs the countdown on label2 once the send succeeds.
            owner.viewModel.sendSmsCode(owner.binding.input1.getText().toString());
        }
    }
}
