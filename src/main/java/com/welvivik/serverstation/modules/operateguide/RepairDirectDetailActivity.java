/*
 * Shows the repair guide detail under a fixed title and forwards the intent extras, such as
 * "guideData" or "errorData" from the scan screens, to RepairDirectDetailFragment.
 */
package com.welvivik.serverstation.modules.operateguide;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.operateguide.fragment.RepairDirectDetailFragment;

public class RepairDirectDetailActivity extends TitleBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RepairDirectDetailFragment repairDetailFragment = new RepairDirectDetailFragment();
        titleBar.setTitle(("维修作业指导书详情"));
        showFragment(repairDetailFragment, false, getIntent() != null ? getIntent().getExtras():null);
    }
}
