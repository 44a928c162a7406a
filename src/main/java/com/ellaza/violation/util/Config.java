/*
 * Holds the key and the service addresses used for violation queries; apart from the key these are
 * plain mutable statics, so setTrinity replaces its value for every later reader in the process.
 */
package com.ellaza.violation.util;

/**
 * 网络地址消息
 */
public class Config {

	/**
	 * 秘钥
	 */
	public static final String mapbarKey = "YOUR_APP_KEY";

	public static String MAPBAR_TRINITY = "example_trinity";
	/**
	 * 违章查询地址
	 */
	public static String CV_QUERY_VIOLATION_URL = "http://api.example/wzcx/services/query?";
	/**
	 * 城市列表
	 */
	public static String CV_CITYLIST_URL = "http://api.example/wzcx/services/CityList";
	
	/**
	 * 用户绑定（登录）地址
	 */
	public static String CV_BIND_USER_URL = "http://api.example/wzcx/services/Login?";
	
	public static void setTrinity(String t) {
		MAPBAR_TRINITY = t;
	}
}
