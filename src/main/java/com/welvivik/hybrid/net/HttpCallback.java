package com.welvivik.hybrid.net;

/**
 * js 代发请求的结果
 */
public interface HttpCallback {
    void onSuccess(String message);

    void onFailure(int errCode, String err);
}
