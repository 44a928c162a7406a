/*
 * Carries the RouteBase whose traffic information was updated, so that listeners such as
 * TMCWarpSuccinctListener can tell which route the event refers to.
 */
package com.ellaza.android.listener;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.navi.RouteBase;

/**
 * 封装 TMC更新事件
 *
 */
public class TMCUpdateEventInfo extends BaseEventInfo{

	/**
	 * 路线对象
	 */
	public RouteBase routeBase;
	
	/**
	 * TMC更新事件构造
	 */
	public TMCUpdateEventInfo(RouteBase routeBase) {
		this.routeBase = routeBase;
	}
	
	/**
	 * 获取路线对象
	 */
	public RouteBase getRouteBase() {
		return routeBase;
	}
}
