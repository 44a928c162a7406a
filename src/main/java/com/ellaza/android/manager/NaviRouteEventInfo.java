/*
 * Payload for route-planning events typed by NaviRouteEventType, carrying one NaviConfig through a
 * public field or its getter and setter.
 */
package com.ellaza.android.manager;

import com.ellaza.android.bean.NaviConfig;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

/**
 * 描述：路径规划事件类
 */
public class NaviRouteEventInfo extends BaseEventInfo<NaviRouteEventType>{
	public NaviConfig mNaviConfig;
	
	/**
	 * 获取NaviConfig
	 * @return
	 */
	public NaviConfig getNaviConfig() {
		return mNaviConfig;
	}
	
	/**
	 * 设置NaviConfig
	 */
	public void setNaviConfig(NaviConfig naviConfig) {
		mNaviConfig = naviConfig;
	}
}
