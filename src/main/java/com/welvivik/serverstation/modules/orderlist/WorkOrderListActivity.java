/*
 * Hosts the pending work-order list in the title-bar activity: on creation it builds a
 * WorkOrderListFragment and passes it to showFragment with the launching Intent's extras, or null
 * when there is no Intent.
 */
package com.welvivik.serverstation.modules.orderlist;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.orderlist.fragment.WorkOrderListFragment;

/**
 * 站端-救援登记-待处理工单
 *
 * @Description: WorkOrderListActivity
 */
public class WorkOrderListActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WorkOrderListFragment fragment = new WorkOrderListFragment();
        showFragment(fragment, false, getIntent() != null ? getIntent().getExtras() : null);

    }
}
