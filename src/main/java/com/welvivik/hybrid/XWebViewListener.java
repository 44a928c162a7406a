package com.welvivik.hybrid;

/**
 * {@link XWebView} 的页面事件，按需覆盖
 */
public class XWebViewListener {

    /** 页面加载失败（找不到文件、网址错误、超时、域名解析失败、未知错误） */
    public void onReceiveError(int errorCode, String description, String failingUrl) {
    }

    public void onReceiveTitle(String title) {
    }
}
