package app.mine.amend;

import d.r.o_2;

public class OldPhoneVerifyObserver implements o_2 {
    public final AmendPhoneFragment owner;

    public OldPhoneVerifyObserver(AmendPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object result) {
        // The result is not used. The countdown starts whatever it reports.
        Boolean success = (Boolean) result;
        AmendPhoneFragment.loadingDialogForCheck(owner).dismiss();
        // Before the old number is verified, the countdown runs on label4. Afterwards it runs on
        // label2.
        if (!owner.oldPhoneVerified) {
            owner.viewModel.startCountdown(owner.binding.label4);
        } else {
            owner.viewModel.startCountdown(owner.binding.label2);
        }
    }
}
