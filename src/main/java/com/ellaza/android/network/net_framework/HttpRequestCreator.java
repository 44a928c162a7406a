package com.ellaza.android.network.net_framework;

/**
 * 按标签注册到 HttpRequestFactory 的请求创建者。
 */
public interface HttpRequestCreator {
	IHttpRequest createHttpRequestCreator();
}
