package com.ellaza.android.http.config;

/**
 * 一类请求的配置；同一配置的请求共用一个 OkHttpClient（见 {@link OkHttpCache}）。
 */
public class Configuration {

	private final RequestConfiguration requestConfig;

	public Configuration(RequestConfiguration requestConfig) {
		this.requestConfig = requestConfig;
	}

	public RequestConfiguration getRequestConfig() {
		return requestConfig;
	}
}
