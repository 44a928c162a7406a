/*
 * Screen that hosts a single OrderPicListFragment under the shared title bar. It passes the
 * launching intent's extras to the fragment as arguments, or null when there is no intent.
 */
package com.welvivik.serverstation.modules.ordersearch;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.ordersearch.fragment.OrderPicListFragment;

public class OrderPicListActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrderPicListFragment fragment = new OrderPicListFragment();
        showFragment(fragment,false,getIntent()!=null?getIntent().getExtras():null);
    }
}
