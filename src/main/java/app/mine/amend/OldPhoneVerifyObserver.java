/*
 * Reacts to smsSent from the view model. It always closes the loading dialog, and for a TRUE
 * result it starts the countdown on the send-code button of whichever step is shown.
 */
package app.mine.amend;

import androidx.lifecycle.Observer;

public class OldPhoneVerifyObserver implements Observer {
    public final AmendPhoneFragment owner;

    public OldPhoneVerifyObserver(AmendPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object result) {
        // The countdown starts only when the result reports success.
        Boolean success = (Boolean) result;
        AmendPhoneFragment.loadingDialogForCheck(owner).dismiss();
        // A false or null result stops here, after the dialog is closed.
        if (!Boolean.TRUE.equals(success)) {
            return;
        }
        if (!owner.oldPhoneVerified) {
            owner.viewModel.startCountdown(owner.binding.label4);
        } else {
            owner.viewModel.startCountdown(owner.binding.label2);
        }
    }
}
