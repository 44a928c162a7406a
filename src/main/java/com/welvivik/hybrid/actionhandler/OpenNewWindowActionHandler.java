package com.welvivik.hybrid.actionhandler;

/**
 * js 请求在新窗口打开 url
 */
public interface OpenNewWindowActionHandler {
    void onOpenNewWindow(String url, String title, String extraInfo, boolean closeCurrentWindow);
}
