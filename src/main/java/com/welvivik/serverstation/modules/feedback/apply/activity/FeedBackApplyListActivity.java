/*
 * Hosts the feedback apply list screen: on creation it builds a FeedBackApplyListFragment and
 * shows it through the title-bar base activity, passing on the launching intent's extras, or null
 * when there is no intent.
 */
package com.welvivik.serverstation.modules.feedback.apply.activity;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.feedback.apply.fragment.FeedBackApplyListFragment;

public class FeedBackApplyListActivity extends TitleBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeedBackApplyListFragment feedBackApplyListFragment = new FeedBackApplyListFragment();
        showFragment(feedBackApplyListFragment, false, getIntent() != null ? getIntent().getExtras() : null);

    }
}
