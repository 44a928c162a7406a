package com.welvivik.hybrid.actionhandler;

import org.json.JSONArray;

/**
 * 原生调用的 js 函数把结果回传
 */
public interface CallWindowFunCallbacActionHandler {
    void onCallWindowFunCallback(JSONArray result, String funName, String requestCode, int responseCode);
}
