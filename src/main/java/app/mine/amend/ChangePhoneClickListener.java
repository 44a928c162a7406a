/*
 * Handles the first-step send-code button: it shows the loading dialog and asks the view model to
 * send a code to the fragment's current number, and OldPhoneVerifyObserver later dismisses the
 * dialog.
 */
package app.mine.amend;

import android.view.View;

import app.common.DebounceClickListener;

public class ChangePhoneClickListener extends DebounceClickListener {
    public final AmendPhoneFragment owner;

    public ChangePhoneClickListener(AmendPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDebouncedClick(View view) {
        AmendPhoneFragment.loadingDialog(owner).show();
        owner.viewModel.sendSmsCode(owner.phone);
    }
}
