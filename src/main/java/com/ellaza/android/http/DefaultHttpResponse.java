package com.ellaza.android.http;

/**
 * 对应答的加工：{@link #process()} 在交给监听器之前读取应答，出错时监听器收到 onError。
 */
public class DefaultHttpResponse {

	protected final HttpResponse response;

	public DefaultHttpResponse(HttpResponse response) {
		this.response = response;
	}

	/**
	 * 读取并解析应答，默认不读取。
	 */
	protected void process() throws Throwable {
	}
}
