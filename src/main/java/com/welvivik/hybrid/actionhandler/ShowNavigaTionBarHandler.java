package com.welvivik.hybrid.actionhandler;

/**
 * js 请求显示导航栏
 */
public interface ShowNavigaTionBarHandler {
    void onShowNavigaTionBar();
}
