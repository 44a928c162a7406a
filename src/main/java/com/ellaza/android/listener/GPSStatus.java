package com.ellaza.android.listener;

/**
 * GPS状态切换
 * 
 */
public enum GPSStatus {
	
	/**
	 * GPS连接时
	 */
	GPS_CONNECTED,
	/**
	 * GPS断开
	 */
	GPS_DISCONNECTED;
}
