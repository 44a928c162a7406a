package com.ellaza.android.http;

/**
 * 请求失败：请求的句柄与失败原因。
 */
public interface HttpError {

	Handle getHandle();

	Throwable getThrowable();
}
