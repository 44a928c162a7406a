package com.ellaza.android;

/**
 * 路况事件服务的配置：地址（以“/”结尾）与请求头中的密钥，部署时设置。
 */
public class GDConfig {

	public static String FD_TRAFFIC_IP = "http://203.0.113.10/";

	public static String SECRET_KEY = "YOUR_SECRET_KEY";

	private GDConfig() {
	}
}
