/*
 * Handles the second-step confirm button by verifying the code for the new number.
 */
package app.mine.amend;

import android.text.TextUtils;
import android.view.View;

import app.common.DebounceClickListener;

public class ConfirmChangeClickListener extends DebounceClickListener {
    public final AmendPhoneFragment owner;

    public ConfirmChangeClickListener(AmendPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDebouncedClick(View view) {
        String phoneTxt = owner.binding.input2.getText().toString();
        // Only the code field is checked here; the number field is passed exactly as typed.
        if (TextUtils.isEmpty(phoneTxt)) {
            owner.showToast("请输入验证码");
        } else {
            owner.loadingDialog.show();
            // Passes stateVerified as the third argument, where the first step passes 0.
            // PhoneChangeResultObserver answers stateVerified by submitting the new number.
            owner.viewModel.verifyPhoneCode(owner.binding.input1.getText().toString(), owner.binding.input2.getText().toString(), owner.viewModel.stateVerified);
        }
    }
}
