/*
 * A process-wide singleton, created lazily through the holder class, that maps tags to creator
 * objects. createHttpRequest uses a registered creator first; with no creator it falls back to a
 * built-in OkHttpRequest for the OkHttp tag and throws RuntimeException for any other tag.
 */
package com.ellaza.android.network.net_framework;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestFactory {
	public static final String HTTP_REQUEST_TAG_OKHTTP = "HTTP_REQUEST_TAG_OKHTTP";
	private Map<String, HttpRequestCreator> creators = new HashMap<String, HttpRequestCreator>();
	private String defaultHttpRequestTag = HTTP_REQUEST_TAG_OKHTTP;
	private static class HttpRequestFactoryHolder{
		private static final HttpRequestFactory instance = new HttpRequestFactory();
	}
		
	/**
	 * 添加http请求创建类
	 * @param tag 标记
	 * @param httpRequestCreator 创建类
	 */
	public void addHttpRequestCreator(String tag,HttpRequestCreator httpRequestCreator){
		// A creator registered under HTTP_REQUEST_TAG_OKHTTP overrides the built-in fallback,
		// including for the no-argument createHttpRequest.
		creators.put(tag, httpRequestCreator);
	}
	
	/**
	 * 创建一个http请求
	 * @return
	 */
	public IHttpRequest createHttpRequest()
	{
		return createHttpRequest(defaultHttpRequestTag);
	}
	
	/**
	 * 创建一个http请求
	 * @param tag<br>
	 * {@link #HTTP_REQUEST_TAG_OKHTTP}
	 * @return
	 */
	public IHttpRequest createHttpRequest(String tag){
		HttpRequestCreator httpRequestCreator =  creators.get(tag);
		if(httpRequestCreator != null){
			return httpRequestCreator.createHttpRequestCreator();
		}else{
			// A null tag with no registered creator makes the switch on a String throw
			// NullPointerException.
			switch (tag) {
			case HTTP_REQUEST_TAG_OKHTTP:
				return new OkHttpRequest();
			default:
				throw new RuntimeException("tag无法匹配");
			}
		}
	}
	
	
	public static HttpRequestFactory getInstance(){
		return HttpRequestFactoryHolder.instance;
	}
	
	private HttpRequestFactory() {}
}
