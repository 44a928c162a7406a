/*
 * Hosts a VideoPlayFragment, showing the "videoTitle" extra in the title bar and passing all
 * intent extras on to the fragment as its arguments.
 */
package com.welvivik.serverstation.modules.operateguide;

import android.os.Bundle;

import app.ui.base.TitleBarActivity;
import app.guide.fragment.VideoPlayFragment;

public class BarVideoPlayActivity extends TitleBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoPlayFragment videoFramgent = new VideoPlayFragment();
        titleBar.setTitle(getIntent().getStringExtra("videoTitle"));
        showFragment(videoFramgent, false, getIntent() != null ? getIntent().getExtras():null);

    }
}
