/*
 * Shows MarryBindingFragment under the title "结亲绑定确认", passing the launching intent's extras as
 * the fragment's arguments (null when there is no intent), without adding it to the back stack.
 */
package com.welvivik.serverstation.modules.home;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;

public class MarryBindingActivity extends TitleBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MarryBindingFragment marryBindingFragment = new MarryBindingFragment();
        showFragment(marryBindingFragment, false, getIntent() != null ? getIntent().getExtras() : null);
        getTitleBarView().setTitle("结亲绑定确认");
    }
}
