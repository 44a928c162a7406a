/*
 * Hosts the feedback record search list by placing one AdviceRecordSearchListFragment inside the
 * title-bar activity shell.
 */
package com.welvivik.serverstation.modules.feedback.detail.activity;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.feedback.detail.fragment.AdviceRecordSearchListFragment;

public class AdviceRecordSearchListActivity extends TitleBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdviceRecordSearchListFragment adviceSearchRecordListFragment = new AdviceRecordSearchListFragment();
        // Passes the launching intent's extras on as the fragment's arguments, or null when there
        // is no intent.
        showFragment(adviceSearchRecordListFragment, false, getIntent() != null ? getIntent().getExtras() : null);
    }
}
