package com.welvivik.serverstation.modules.repair;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.welvivik.serverstation.modules.repair.fragment.TakingPhotoFragment;

import app.ui.base.TitleBarActivity;

/**
 * 工单拍照（出发、到达、维修三个阶段）。启动参数 type、repair_order_details、KEY_FAULT_CODE_MARK
 * 原样交给 TakingPhotoFragment。
 */
public class TakingPicturesActivity extends TitleBarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(new TakingPhotoFragment(), false, getIntent() != null ? getIntent().getExtras() : null);
        }
    }
}
