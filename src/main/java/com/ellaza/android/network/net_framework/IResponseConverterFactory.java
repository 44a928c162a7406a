package com.ellaza.android.network.net_framework;

/**
 * 按请求地址与响应等级（字节、字符串、Drawable、View）提供响应转换器。
 */
public interface IResponseConverterFactory {

	ResponseConverter getResponseConverter(String url, int responseLevel);

	/**
	 * 把响应的字节转换为对应等级的结果。
	 */
	interface ResponseConverter {
		Object converter(byte[] data);
	}
}
