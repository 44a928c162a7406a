package com.welvivik.hybrid.actionhandler;

/**
 * js 请求显示错误视图（如网络异常）
 */
public interface ShowErrorViewActionHandler {
    void onActionShowErrorView(String errCode, String errText);
}
