package com.welvivik.serverstation.framework.webview;

import android.os.Bundle;
import android.view.KeyEvent;

import app.ui.base.TitleBarActivity;

/**
 * 通用的webview容器
 */

public class WebviewActivity  extends TitleBarActivity {

    public WebviewFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is created only on first creation. After recreation the restored one is
        // looked up by its tag, so keys still reach the web page.
        if(savedInstanceState == null) {
            fragment = new WebviewFragment();
            // 打开该Activity后, 可以由参数来定显示的页面
            showFragment(fragment, false, getIntent() == null ? null : getIntent().getExtras());
        } else {
            fragment = (WebviewFragment) getSupportFragmentManager().findFragmentByTag(WebviewFragment.class.getSimpleName());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the web fragment is attached, it decides how the key is handled and what is
        // returned.
        if (fragment != null && fragment.isAdded())
            return fragment.onKeyDown(keyCode, event);
        else
            return super.onKeyDown(keyCode, event);
    }

}
