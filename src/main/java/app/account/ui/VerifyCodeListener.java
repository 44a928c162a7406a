/*
 * Checks that ForgetFragment's code field is filled, then asks the ViewModel to verify it against
 * the phone shown in textTwo, passing 0 as the third argument. An empty code shows a short toast
 * and returns before the loading dialog appears; the reply arrives through the observers
 * ForgetFragment registers.
 */
package app.account.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

public class VerifyCodeListener implements View.OnClickListener {
    public final ForgetFragment fragment;

    public VerifyCodeListener(ForgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        d.y.u.W(fragment.getActivity(), fragment.root);
        if (TextUtils.isEmpty(fragment.binding.inputOne.getText().toString())) {
            Toast.makeText(fragment.baseActivity, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        } else {
            fragment.loadingDialog.show();
            fragment.viewModel.verifyPhoneCode(fragment.binding.textTwo.getText().toString(), fragment.binding.inputOne.getText().toString(),0);
        }

    }
}
