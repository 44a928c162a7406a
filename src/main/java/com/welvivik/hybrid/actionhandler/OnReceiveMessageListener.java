package com.welvivik.hybrid.actionhandler;

import com.welvivik.hybrid.XJsCallback;

import org.json.JSONObject;

/**
 * 收到 js 的每一条消息
 */
public interface OnReceiveMessageListener {
    void onReceiveMessageFromJs(String action, JSONObject params, XJsCallback callback);
}
