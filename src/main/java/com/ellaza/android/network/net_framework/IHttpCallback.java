package com.ellaza.android.network.net_framework;

/**
 * 请求结果的回调：成功（响应码 200）或失败（含重试用尽）。
 */
public interface IHttpCallback {

	void onResult(String message, IHttpResponse response);

	void onFail(int code, String message, IHttpResponse response);
}
