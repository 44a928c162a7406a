/*
 * Hosts WarrantyFragment, the warranty lookup form, in the titlebar shell. It forwards any intent
 * extras to showFragment, then sets the title bar text once the fragment has been shown.
 */
package com.welvivik.serverstation.modules.warranty;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.warranty.fragment.WarrantyFragment;

public class WarrantyActivity extends TitleBarActivity {
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WarrantyFragment warrantyFragment = new WarrantyFragment();
        showFragment(warrantyFragment,false,getIntent()!=null?getIntent().getExtras():null);
        getTitleBarView().setTitle("保修期查询");

    }
}
