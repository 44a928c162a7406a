package com.welvivik.serverstation.modules.repair;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.welvivik.serverstation.modules.repair.fragment.ExpertHelpFragment;

import app.ui.base.TitleBarActivity;

/**
 * 专家远程协助（启动参数 roNo 由 ExpertHelpFragment 读取）
 */
public class ExpertHelpActivity extends TitleBarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(new ExpertHelpFragment(), false, getIntent() != null ? getIntent().getExtras() : null);
        }
    }
}
