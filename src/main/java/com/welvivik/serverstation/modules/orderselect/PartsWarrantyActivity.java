/*
 * Shows the parts-warranty lookup screen by hosting a PartsWarrantyFragment and setting a fixed
 * title, passing the launching intent's extras to the fragment.
 */
package com.welvivik.serverstation.modules.orderselect;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;

public class PartsWarrantyActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PartsWarrantyFragment partsWarrantyFragment = new PartsWarrantyFragment();
        // The extras are null when there is no intent.
        showFragment(partsWarrantyFragment, false, getIntent() != null ? getIntent().getExtras() : null);
        getTitleBarView().setTitle("车辆配件保修信息");

    }
}
