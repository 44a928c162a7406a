/*
 * Handles the view model's error state for the phone-change screen: it always closes the loading
 * dialog first, then acts on the code received.
 */
package app.mine.amend;

import com.welvivik.serverstation.modules.orderapply.event.UpDataUserPhone;

import androidx.lifecycle.Observer;

import app.eventbus.EventBusManager;

public class PhoneChangeErrorObserver implements Observer {
    public final AmendPhoneFragment owner;

    public PhoneChangeErrorObserver(AmendPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object result) {
        Integer errorState = (Integer) result;
        AmendPhoneFragment.loadingDialogForError(owner).dismiss();

        // 根据不同状态显示相应错误提示
        if (!errorState.equals(owner.viewModel.stateFailed)) {
            // stateFailed only closes the dialog, and stateIdle shows the wrong-code toast.
            // stateParseFailed ends the screen the same way stateBound does in
            // PhoneChangeResultObserver, and stateLoginFailed retries login with the saved
            // account. Any other value is ignored.
            if (errorState.equals(owner.viewModel.stateIdle)) {
                owner.showToast("验证码输入错误");
            } else if (errorState.equals(owner.viewModel.stateParseFailed)) {
                EventBusManager.post(new UpDataUserPhone());
                owner.getActivity().finish();
            } else if (errorState.equals(owner.viewModel.stateLoginFailed)) {
                owner.loadingDialog.show();
                owner.viewModel.loginWithSavedAccount();
            }
        }
    }
}
