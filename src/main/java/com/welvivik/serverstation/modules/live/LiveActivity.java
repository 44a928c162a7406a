/*
 * Hosts a LiveFragment under a title bar, hands it the launching intent's extras (or null when
 * there is no intent) as its arguments, and titles the screen as the direct-return part query.
 */
package com.welvivik.serverstation.modules.live;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.live.fragment.LiveFragment;

/**
 * 直返件查询
 */
public class LiveActivity extends TitleBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveFragment  fragment = new LiveFragment();
        showFragment(fragment, false, getIntent() != null ? getIntent().getExtras() : null);
        getTitleBarView().setTitle("直返件查询");


    }
}
