package com.norrifen.zhnavimanager.bean;

/**
 * The host project's API key and secret that the SDK authenticates with.
 */
public class ZHProjectParameter {
	private String apiKey;
	private String apiSecret;

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getApiSecret() {
		return apiSecret;
	}

	public void setApiSecret(String apiSecret) {
		this.apiSecret = apiSecret;
	}
}
