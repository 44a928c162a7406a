/*
 * Checks the code entered for the current number in the first step.
 */
package app.mine.amend;

import android.text.TextUtils;
import android.view.View;

import d.y.u;

import app.common.DebounceClickListener;

public class VerifyCodeClickListener extends DebounceClickListener {
    public final AmendPhoneFragment owner;

    public VerifyCodeClickListener(AmendPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDebouncedClick(View view) {
        u.W(owner.getActivity(), owner.rootView);
        String phoneTxt = owner.binding.input3.getText().toString();
        if (TextUtils.isEmpty(phoneTxt)) {
            owner.showToast("请输入验证码");
        } else {
            // The loading dialog shown here is closed by the fragment's observers, each of which
            // dismisses it before acting.
            owner.loadingDialog.show();
            // Verifies against the number from the fragment's arguments, not a typed one, with 0
            // as the third argument.
            owner.viewModel.verifyPhoneCode(owner.phone, owner.binding.input3.getText().toString(), 0);
        }
    }
}
