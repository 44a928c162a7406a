package com.ellaza.android.http;

import com.ellaza.android.http.config.Configuration;

import java.util.Map;

/**
 * 待发送的请求：地址、参数、请求头，以及可选的请求配置。
 */
public interface HttpRequest {

	void setConfiguration(Configuration configuration);

	Configuration getConfiguration();

	void setUrl(String url);

	String getUrl();

	void setMethod(HttpMethod method);

	HttpMethod getMethod();

	void putParam(String key, String value);

	Map<String, String> getParams();

	void putHeader(String key, String value);

	Map<String, String> getHeaders();
}
