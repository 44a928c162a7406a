package com.ellaza.android.http.config;

import com.ellaza.android.http.HttpMethod;

/**
 * 请求没有配置、也没有规则匹配时使用的配置：GET 请求，不附加请求头与参数。
 */
public final class ConfigurationConst {

	public static final Configuration DEFAULT_CONFIGURATION = new Configuration(new RequestConfiguration(HttpMethod.GET));

	private ConfigurationConst() {
	}
}
