package com.ellaza.android.query.bean;

/**
 * POI分组
 * 
 */
public enum POIGroup {
	/** 服务端 */
	SERVER,/** 客户端 */
	/**
	 * Every POIType returns CLIENT from getGroup.
	 */
	CLIENT;
}
