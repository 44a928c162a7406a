package com.ellaza.android.network;

/**
 * 请求发送前的监听：可把请求改写到测试环境（地址、参数）。
 */
public interface IRequestListener {
	void setTestEnvironment(IHttpHandler httpHandler);
}
