/*
 * Hosts ForGetFragment under a 忘记密码 (forgot password) title, forwarding the launching intent's
 * extras to showFragment.
 */
package com.welvivik.serverstation.modules.login.activity;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.login.fragment.ForGetFragment;

public class ForGetActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ForGetFragment fragment = new ForGetFragment();
        // With no intent, null is passed, so the fragment gets no extras.
        showFragment(fragment, false, getIntent() != null ? getIntent().getExtras() : null);
        getTitleBarView().setTitle("忘记密码");

    }

}
