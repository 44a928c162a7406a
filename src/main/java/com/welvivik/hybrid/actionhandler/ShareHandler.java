package com.welvivik.hybrid.actionhandler;

/**
 * js 请求分享
 */
public interface ShareHandler {
    void onActionShare(String title, String content, String url, String imagePath);

    void onActionShare(String title, String content, String url, String imagePath, int shareType);

    void onActionShare(String title, String content, String url, String imagePath, int shareType, int subHeight);
}
