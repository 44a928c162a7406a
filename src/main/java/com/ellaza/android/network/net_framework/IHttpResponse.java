package com.ellaza.android.network.net_framework;

import java.io.InputStream;

/**
 * 请求的响应内容。
 */
public interface IHttpResponse {

	byte[] getByte();

	InputStream getInputStream();
}
