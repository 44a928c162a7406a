/*
 * Hosts the vehicle-information query form: on creation it shows a new CarMessageFragment, hands
 * it the launching intent's extras (or null when there is no intent), and sets the page title.
 */
package com.welvivik.serverstation.modules.carmessage;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.carmessage.fragment.CarMessageFragment;

public class CarMessageActivity extends TitleBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CarMessageFragment carMessageFragment=new CarMessageFragment();
        showFragment(carMessageFragment,false,getIntent()!=null?getIntent().getExtras():null);
        getTitleBarView().setTitle("车辆信息查询");
    }
}
