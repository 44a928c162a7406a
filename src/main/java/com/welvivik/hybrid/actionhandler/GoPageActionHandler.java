package com.welvivik.hybrid.actionhandler;

import java.util.HashMap;

/**
 * js 请求跳转到一个已知的原生页面
 */
public interface GoPageActionHandler {
    void onGoPage(String pageName, HashMap<String, String> arguments);
}
