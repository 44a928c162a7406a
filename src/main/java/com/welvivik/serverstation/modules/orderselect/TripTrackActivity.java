/*
 * Shows the rescue-track screen by hosting a TripTrackFragment and setting a fixed title, passing
 * along the launching intent's extras when there is an intent.
 */
package com.welvivik.serverstation.modules.orderselect;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;

public class TripTrackActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TripTrackFragment tripTrackFragment = new TripTrackFragment();
        showFragment(tripTrackFragment, false, getIntent() != null ? getIntent().getExtras() : null);
        getTitleBarView().setTitle("救援轨迹");

    }
}
