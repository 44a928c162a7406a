package com.welvivik.hybrid.actionhandler;

/**
 * js 请求隐藏导航栏
 */
public interface HideNavigaTionBarHandler {
    void onHideNavigaTionBar();
}
