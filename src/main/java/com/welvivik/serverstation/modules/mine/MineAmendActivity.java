/*
 * Hosts MineAmendFragment under a title bar titled for changing the bound phone number, handing
 * the launching intent's extras (or null when there is no intent) to showFragment together with
 * the fragment.
 */
package com.welvivik.serverstation.modules.mine;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.mine.fragment.MineAmendFragment;

public class MineAmendActivity extends TitleBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MineAmendFragment mineChangePassword = new MineAmendFragment();
        // 展示fragment
        showFragment(mineChangePassword, false, getIntent() != null ? getIntent().getExtras() : null);
        getTitleBarView().setTitle("更换绑定手机号");
    }
}
