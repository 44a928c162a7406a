package com.ellaza.android.http.config;

import com.ellaza.android.http.HttpMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求方法，以及附加到每个请求上的请求头与参数。
 */
public class RequestConfiguration {

	private final HttpMethod method;
	private final Map<String, String> headers = new HashMap<String, String>();
	private final Map<String, String> params = new HashMap<String, String>();

	public RequestConfiguration(HttpMethod method) {
		this.method = method;
	}

	public HttpMethod getMethod() {
		return method;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public Map<String, String> getParams() {
		return params;
	}
}
