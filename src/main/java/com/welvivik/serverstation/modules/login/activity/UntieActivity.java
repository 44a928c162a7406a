/*
 * Shows UntieFragment under a 解绑人员资质 title, forwarding the launching intent's extras to
 * showFragment.
 */
package com.welvivik.serverstation.modules.login.activity;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.login.fragment.UntieFragment;

public class UntieActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UntieFragment fragment = new UntieFragment();
        getTitleBarView().setTitle("解绑人员资质");
        // With no intent, null is passed, so the fragment gets no extras.
        showFragment(fragment, false, getIntent() != null ? getIntent().getExtras() : null);
    }


}
