/*
 * Hosts FunctionFragment under a "全部功能" title bar and passes it the launching intent's extras as
 * arguments, or null when there is no intent.
 */
package com.welvivik.serverstation.modules.home;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;

public class FunctionActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FunctionFragment fragment = new FunctionFragment();
        showFragment(fragment, false, getIntent() != null ? getIntent().getExtras() : null);
        getTitleBarView().setTitle("全部功能");
    }

}
