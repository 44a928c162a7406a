package com.welvivik.hybrid.actionhandler;

import com.welvivik.hybrid.XJsCallback;

import java.util.HashMap;

/**
 * js 请求原生代发一个 http 请求，结果经 callBack 回传
 */
public interface OpenUrlActionHandler {
    void onActionOpenURL(String url, HashMap<String, String> postPara, XJsCallback callBack);
}
