/*
 * Hosts the work-order details screen in the title-bar activity: on creation it builds an
 * OrderDetailsFragment and passes it to showFragment with the launching Intent's extras, or null
 * when there is no Intent.
 */
package com.welvivik.serverstation.modules.orderlist;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.orderlist.fragment.OrderDetailsFragment;

/**
 * 站端-救援登记-待处理工单--已完成工单--工单详情
 *
 * @Description: OrderDetailsActivity
 */
public class OrderDetailsActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OrderDetailsFragment fragment = new OrderDetailsFragment();
        showFragment(fragment, false, getIntent() != null ? getIntent().getExtras() : null);

    }
}
