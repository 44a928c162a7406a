/*
 * Read-only view of a finished HTTP exchange: its status code, cancel handle and headers.
 */
package com.ellaza.android.http;

import java.util.HashMap;

/**
 * <p>Title: BaseHttpResponse.java</p>
 */
public interface BaseHttpResponse {
	int getCode();

	Handle getHandle();

	HashMap<String, String> getHeaders();
}
