/*
 * Shows PrivacyFragment titled 用户协议 (user agreement) and adds a title-bar action labelled 同意并继续
 * (agree and continue) that hands acceptance to the fragment.
 */
package com.welvivik.serverstation.modules.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.login.fragment.PrivacyFragment;

public class PrivacyActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // final so the click listener below can capture the same fragment instance that is being
        // shown.
        final PrivacyFragment fragment = new PrivacyFragment();
        showFragment(fragment, false, getIntent() != null ? getIntent().getExtras() : null);
        getTitleBarView().setTitle("用户协议");
        getTitleBarView().showRightText("同意并继续", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity only forwards the tap; what agreeing does is decided by
                // agreePrivacyToLogin.
                fragment.agreePrivacyToLogin();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
