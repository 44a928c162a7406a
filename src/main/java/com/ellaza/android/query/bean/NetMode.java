/*
 * Chooses whether online or offline data is tried first.
 */
package com.ellaza.android.query.bean;

public enum NetMode {
	/**
	 * 在线优先
	 */
	ONLINE_FIRST, 
	/**
	 * 离线优先
	 */
	OFFLINE_FIRST;
}
