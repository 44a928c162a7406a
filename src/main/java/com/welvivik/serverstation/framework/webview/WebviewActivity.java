package com.welvivik.serverstation.framework.webview;

import android.os.Bundle;
import android.view.KeyEvent;

import app.ui.base.TitleBarActivity;
import app.network.download.WebViewFragment;

/**
 * 通用的webview容器
 */

public class WebviewActivity  extends TitleBarActivity {

    public WebViewFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is created only on first creation. After recreation this field stays null,
        // so keys fall through to super.onKeyDown.
        if(savedInstanceState == null) {
            fragment = new WebViewFragment();
            // 打开该Activity后, 可以由参数来定显示的页面
            showFragment(fragment, false, getIntent() == null ? null : getIntent().getExtras());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the web fragment is attached, it decides how the key is handled and what is
        // returned.
        if (fragment != null && fragment.isAdded())
            return fragment.handleBackKey(keyCode);
        else
            return super.onKeyDown(keyCode, event);
    }

}
