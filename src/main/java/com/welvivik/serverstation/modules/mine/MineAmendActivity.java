package com.welvivik.serverstation.modules.mine;

import android.os.Bundle;

import com.welvivik.serverstation.framework.base.TitlebarActivity;
import com.welvivik.serverstation.modules.mine.fragment.MineAmendFragment;

public class MineAmendActivity extends TitlebarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MineAmendFragment mineChangePassword = new MineAmendFragment();
        // 展示fragment
        showFragment(mineChangePassword, false, getIntent() != null ? getIntent().getExtras() : null);
        getTitleBarView().setTitle("更换绑定手机号");
    }
}
