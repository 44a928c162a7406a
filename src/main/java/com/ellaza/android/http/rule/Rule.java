package com.ellaza.android.http.rule;

import com.ellaza.android.http.HttpRequest;
import com.ellaza.android.http.config.Configuration;

/**
 * 按请求选择配置的规则。
 */
public interface Rule {

	/**
	 * @return 规则适用于该请求时的配置，不适用时为 null
	 */
	Configuration getConfiguration(HttpRequest request);
}
