/*
 * HTTP verbs; the request builder sends anything but GET as a POST form.
 */
package com.ellaza.android.http;

/**
 * <p>Title: HttpMethod.java</p>
 */
public enum HttpMethod {
	POST,
	GET;
}
