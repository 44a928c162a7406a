/*
 * Shows SwitchAccounFragment under a 账号列表 (account list) title, forwarding the launching intent's
 * extras.
 */
package com.welvivik.serverstation.modules.login.activity;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.login.fragment.SwitchAccounFragment;

public class SwitchAccountActivity extends TitleBarActivity {
    /**
     * Kept as a field, though only onCreate uses it here.
     */
    private SwitchAccounFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new SwitchAccounFragment();
        getTitleBarView().setTitle("账号列表");
        // Title is set before the fragment is shown; with no intent, null extras are passed.
        showFragment(fragment, false, getIntent() != null ? getIntent().getExtras() : null);
    }
}
