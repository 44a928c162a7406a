/*
 * Holds only a weak reference to its XWebView, so the agent does not keep the view alive; after
 * release clears it, getWebView returns null.
 */
package com.welvivik.hybrid;

import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * 基于{@link XWebView}的Api处理。
 */
public class BaseMobileAgent {

    public WeakReference<XWebView> bridgeRef;

    /** 注入到的 WebView；未注入或已释放时为 null */
    public XWebView getWebView() {
        return bridgeRef == null ? null : bridgeRef.get();
    }

    public void release() {
        if (bridgeRef != null) {
            bridgeRef.clear();
            bridgeRef = null;
        }
        Log.d(TAG, "#release");
    }

    private static final String TAG = "BaseMobileAgent";
}
