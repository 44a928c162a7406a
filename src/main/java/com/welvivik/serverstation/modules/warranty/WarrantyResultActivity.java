/*
 * Hosts WarrantyResultFragment in the titlebar shell. The intent extras passed to showFragment
 * carry the chassisNo and engineNo1 values that WarrantyFragment puts on the intent, and the title
 * is set afterwards.
 */
package com.welvivik.serverstation.modules.warranty;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.warranty.fragment.WarrantyResultFragment;

public class WarrantyResultActivity extends TitleBarActivity {
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WarrantyResultFragment warrantyResultFragment= new WarrantyResultFragment();
        showFragment(warrantyResultFragment,false,getIntent()!=null?getIntent().getExtras():null);
        getTitleBarView().setTitle("车辆信息查询");
    }
}
