package com.ellaza.android.network;

import java.util.Map;

/**
 * 发送前可被 {@link IRequestListener} 查看与改写的请求。
 */
public interface IHttpHandler {

	String getRequestUrl();

	void setRequestUrl(String url);

	Map<String, String> getPostParams();

	String getHttpMethod();
}
