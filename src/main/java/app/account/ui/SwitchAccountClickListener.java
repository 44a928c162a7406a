/*
 * Opens the account-switch screen from LoginFragment for a result with request code 120, but only
 * if PackageManager resolves the intent to an activity. When nothing resolves, the click does
 * nothing. The result comes back to the fragment's onActivityResult under that code.
 */
package app.account.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import app.common.DebounceClickListener;

import com.welvivik.serverstation.modules.login.activity.SwitchAccountActivity;

/**
 * Opens SwitchAccountActivity for a result from LoginFragment.
 */
public class SwitchAccountClickListener extends DebounceClickListener {
    public final LoginFragment fragment;

    public SwitchAccountClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDebouncedClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), SwitchAccountActivity.class);
        if (this.fragment.getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            this.fragment.startActivityForResult(intent, 120);
        }
    }
}
