package com.ellaza.android.http;

/**
 * 请求的监听：onRequest 中填写请求，之后收到应答或失败。
 */
public interface HttpListener {

	void onRequest(HttpRequest request);

	void onResponse(HttpResponse response);

	void onError(HttpError error);
}
