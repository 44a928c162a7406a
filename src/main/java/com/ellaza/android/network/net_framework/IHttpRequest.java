package com.ellaza.android.network.net_framework;

/**
 * 网络访问发起者
 */
public interface IHttpRequest {
	public enum HttpType {
		GET,POST;	
	}
	/**
	 * Any value below 1 allows one attempt only: the attempt count is at least 1 when checked, so
	 * it never falls below -1.
	 */
	public static final int NO_RETRY = -1;


	/** 增加请求头 */
	public void addHeader(String item, String value);

	/** 添加post的item */
	public void addParamete(String item, String value);

	/** 执行请求 */
	public void execute();

	/** 获取组名 */
	public String getRequestGroup();


	/** 设置callback */
	public void setCallback(IHttpCallback callback);

	/** 连接超时 */
	public void setConnectTimeOut(long timeOut);

	/** 设置请求的类型（GET,POST） */
	public void setHttpType(HttpType httpType);

	/** 设置访问的url */
	public void setRequest(String request);

	/**
	 * 设置组
	 * 
	 * @param group
	 */
	public void setRequestGroup(String group);
	
	/**
	 * 设置重试次数
	 * @param retryCount {@code int} 
	 */
	public void setRetryCount(int retryCount);
}
