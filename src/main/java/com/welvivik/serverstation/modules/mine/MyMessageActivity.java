/*
 * Hosts MineMessageFragment under a title bar titled for the user's own information, handing the
 * launching intent's extras (or null when there is no intent) to showFragment together with the
 * fragment.
 */
package com.welvivik.serverstation.modules.mine;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.mine.fragment.MineMessageFragment;

public class MyMessageActivity extends TitleBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MineMessageFragment messageFragment = new MineMessageFragment();
        // 展示fragment
        showFragment(messageFragment, false, getIntent() != null ? getIntent().getExtras() : null);
        getTitleBarView().setTitle("我的信息");
    }
}
