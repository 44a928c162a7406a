/*
 * Hosts WeiCaiPhoneFragment inside the shared titlebar activity shell. The launching intent's
 * extras, or null when there is no intent, are passed as the third showFragment argument.
 */
package com.welvivik.serverstation.modules.repair.weicai;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.repair.fragment.WeiCaiPhoneFragment;

public class WeiCaiPhoneActivity extends TitleBarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WeiCaiPhoneFragment weiCaiPhoneFragment = new WeiCaiPhoneFragment();
        showFragment(weiCaiPhoneFragment,false,getIntent()!=null?getIntent().getExtras():null);
    }

}
