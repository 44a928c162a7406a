package com.welvivik.hybrid;

/**
 * Page events of an XWebView. Each method does nothing here; a listener overrides the ones it
 * needs.
 */
public class XWebViewListener {
    public void onReceiveError(int errorCode, String description, String failingUrl) {
    }

    public void onReceiveTitle(String title) {
    }
}
