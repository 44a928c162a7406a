/*
 * Hosts the feedback apply-or-edit screen: on creation it builds a FeedBackApplyOrEditFragment and
 * shows it through the title-bar base activity, handing over the launching intent's extras, or
 * null when there is no intent.
 */
package com.welvivik.serverstation.modules.feedback.apply.activity;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.feedback.apply.fragment.FeedBackApplyOrEditFragment;

public class FeedBackApplyOrEditActivity extends TitleBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeedBackApplyOrEditFragment feedBackApplyOrEditFragment = new FeedBackApplyOrEditFragment();
        showFragment(feedBackApplyOrEditFragment, false, getIntent() != null ? getIntent().getExtras() : null);

    }
}
