/*
 * Click handler that asks the AmendFragment view model to toggle password visibility for
 * inputThree, paired with imageFour.
 */
package app.account.ui;

import android.view.View;

import app.ui.binding.FormPanelBinding;

public class SecondaryClickListener implements View.OnClickListener {
    public final AmendFragment owner;
    public SecondaryClickListener(AmendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final FormPanelBinding binding = owner.binding;
        owner.viewModel.togglePasswordVisibility(binding.inputThree, binding.imageFour);
    }
}
