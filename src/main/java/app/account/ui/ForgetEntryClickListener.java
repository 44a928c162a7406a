/*
 * Opens the password-recovery screen from the login page. When DebounceClickListener calls
 * onDebouncedClick, it starts ForGetActivity with the fragment's host activity as the Intent
 * context, so the fragment must be attached.
 */
package app.account.ui;

import android.content.Intent;
import android.view.View;

import app.common.DebounceClickListener;

import com.welvivik.serverstation.modules.login.activity.ForGetActivity;

/**
 * Opens ForGetActivity from LoginFragment.
 */
public class ForgetEntryClickListener extends DebounceClickListener {
    public final LoginFragment fragment;

    public ForgetEntryClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDebouncedClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), ForGetActivity.class));
    }
}
