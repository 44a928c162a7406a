/*
 * Click handler that asks the AmendFragment view model to toggle password visibility for inputTwo,
 * paired with imageThree.
 */
package app.account.ui;

import android.view.View;

import app.ui.binding.FormPanelBinding;

public class TertiaryClickListener implements View.OnClickListener {
    public final AmendFragment owner;
    public TertiaryClickListener(AmendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final FormPanelBinding binding = owner.binding;
        owner.viewModel.togglePasswordVisibility(binding.inputTwo, binding.imageThree);
    }
}
