package com.welvivik.hybrid;

import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * 基于{@link XWebView}的Api处理。
 */
public class BaseMobileAgent {

    public WeakReference<XWebView> bridgeRef;

    /**
     * The web view this agent was added to, or null once it is released or collected.
     */
    protected XWebView getWebView() {
        return bridgeRef == null ? null : bridgeRef.get();
    }

    /**
     * A second call only logs, since bridgeRef is already null. Callbacks created afterwards get a
     * null bridge.
     */
    public void release() {
        if (bridgeRef != null) {
            bridgeRef.clear();
            bridgeRef = null;
        }
        Log.d(TAG, "#release");
    }

    private static final String TAG = "BaseMobileAgent";
}
