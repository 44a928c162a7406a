/*
 * Hosts the activity-vehicle lookup screen. It puts a CarQueueFragment inside the title-bar base
 * activity, passes the launching intent's extras as the fragment's arguments (null when there is
 * no intent), and sets the title.
 */
package com.welvivik.serverstation.modules.activitycarqueue;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.activitycarqueue.fragment.CarQueueFragment;

public class CarQueueActivity extends TitleBarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CarQueueFragment fragment = new CarQueueFragment();
        showFragment(fragment, false, getIntent() == null ? null : getIntent().getExtras());

        getTitleBarView().setTitle("活动车辆查询");
    }

}
