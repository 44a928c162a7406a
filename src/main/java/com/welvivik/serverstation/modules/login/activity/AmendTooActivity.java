/*
 * Hosts AmendTooFragment under the same 修改密码 title, forwarding the launching intent's extras to
 * showFragment.
 */
package com.welvivik.serverstation.modules.login.activity;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.login.fragment.AmendTooFragment;

public class AmendTooActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AmendTooFragment fragment = new AmendTooFragment();
        // With no intent, null is passed, so the fragment gets no extras.
        showFragment(fragment, false, getIntent() != null ? getIntent().getExtras() : null);
        getTitleBarView().setTitle("修改密码");

    }

}
