/*
 * Handles the two buttons of a ConfirmDialog on the login screen: cancel dismisses it, and confirm
 * opens UntieActivity.
 */
package app.account.ui;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.welvivik.serverstation.modules.login.activity.UntieActivity;

import app.ui.dialog.ConfirmDialog;

public class UntieDialogListener implements ConfirmDialog.Listener2 {
    public final LoginFragment fragment;

    public UntieDialogListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        Intent priUntieIntent = new Intent(fragment.getActivity(), UntieActivity.class);
        // The activity starts only when the package manager resolves the intent; otherwise confirm
        // does nothing and the dialog stays open.
        if (fragment.getActivity().getPackageManager().resolveActivity(priUntieIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            fragment.getActivity().startActivity(priUntieIntent);
        }
    }
}
