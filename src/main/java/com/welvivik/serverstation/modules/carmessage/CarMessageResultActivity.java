/*
 * Hosts the query result list: it shows a new CarMessageResultFragment and forwards the launching
 * intent's extras, which carry the chassisNo and engineNo1 strings put there by
 * CarMessageFragment, under the same title as the form.
 */
package com.welvivik.serverstation.modules.carmessage;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.carmessage.fragment.CarMessageResultFragment;

public class CarMessageResultActivity extends TitleBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CarMessageResultFragment carResultMessageFragment=new CarMessageResultFragment();
        showFragment(carResultMessageFragment,false,getIntent()!=null?getIntent().getExtras():null);
        getTitleBarView().setTitle("车辆信息查询");
    }
}
