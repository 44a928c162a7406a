package com.welvivik.hybrid.actionhandler;

/**
 * js 返回给原生的数据（原始 params 文本）
 */
public interface SetResultActionHandler {
    void onActionSetResult(String result);
}
