/*
 * Screen that sets its title bar text and then shows a VideoPlayFragment. It hands the fragment
 * the launching intent's extras, or null when there is no intent, so the fragment receives
 * whatever the caller put in the intent.
 */
package com.welvivik.serverstation.modules.ordersearch;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.ordersearch.fragment.VideoPlayFragment;

public class VideoPlayActivity extends TitleBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoPlayFragment fragment = new VideoPlayFragment();
        getTitleBarView().setTitle("服务云终端视频");
        showFragment(fragment,false,getIntent()!=null?getIntent().getExtras():null);
    }
}
