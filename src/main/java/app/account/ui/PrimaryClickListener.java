/*
 * Click handler that asks the AmendFragment view model to toggle password visibility for
 * inputFour, paired with imageTwo.
 */
package app.account.ui;

import android.view.View;

import app.ui.binding.FormPanelBinding;

public class PrimaryClickListener implements View.OnClickListener {
    public final AmendFragment owner;
    public PrimaryClickListener(AmendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final FormPanelBinding binding = owner.binding;
        owner.viewModel.togglePasswordVisibility(binding.inputFour, binding.imageTwo);
    }
}
