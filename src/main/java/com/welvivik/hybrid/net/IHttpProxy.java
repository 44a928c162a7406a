package com.welvivik.hybrid.net;

import java.util.HashMap;

/**
 * 替 js 发 http 请求：para 为空时 GET，否则以表单 POST
 */
public interface IHttpProxy {
    void sendRequest(String url, HashMap<String, String> para, HttpCallback callback);
}
