package com.ellaza.android.http.config;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * 每个配置一个 OkHttpClient，首次使用时创建。
 */
public class OkHttpCache {

	private final Map<Configuration, OkHttpClient> clients = new HashMap<Configuration, OkHttpClient>();

	public synchronized OkHttpClient getValue(Configuration configuration) {
		OkHttpClient client = clients.get(configuration);
		if (client == null) {
			client = new OkHttpClient();
			clients.put(configuration, client);
		}
		return client;
	}
}
