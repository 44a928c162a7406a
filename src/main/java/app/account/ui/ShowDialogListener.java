/*
 * On a click passed through DebounceClickListener, shows the image request dialog and asks the
 * view model to fetch a new password image.
 */
package app.account.ui;

import android.view.View;

import app.common.DebounceClickListener;

public class ShowDialogListener extends DebounceClickListener {
    public final AmendFragment fragment;

    public ShowDialogListener(AmendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDebouncedClick(View v) {
        AmendFragment.getImageRequestDialog(fragment).show();
        fragment.viewModel.fetchPasswordImage();
    }
}
