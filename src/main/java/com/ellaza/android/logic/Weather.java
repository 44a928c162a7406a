/*
 * Lazily created singleton that passes the weather API key and URL straight to native code.
 */
package com.ellaza.android.logic;

public class Weather{

	static Weather g_instance;

	private native void nativeAPIKey(String apiKey);

	private native void nativeSetUrl(String url);

	public static Weather getInstance() {
		// Unsynchronised null check, so concurrent first calls can each create an instance.
		if (g_instance == null) 
			g_instance = new Weather();
		

		return g_instance;
	}
	
	public void setApiKey(String apiKey) {
		 nativeAPIKey(apiKey);
	}

	public void setUrl(String url) {
		nativeSetUrl(url);
	}
	

}
