/*
 * Payload for navigation events typed by NaviEventType, carrying a route and a way-point index
 * through public fields or their plain accessors.
 */
package com.ellaza.android.manager;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.navi.RouteBase;

public class NaviEventInfo extends BaseEventInfo<NaviEventType> {
	
	public RouteBase routeBase;
	public int wayPointIndex;
	

	public RouteBase getRouteBase() {
		return routeBase;
	}

	public int getWayPointIndex() {
		return wayPointIndex;
	}

	public void setRouteBase(RouteBase routeBase) {
		this.routeBase = routeBase;
	}

	public void setWayPointIndex(int wayPointIndex) {
		this.wayPointIndex = wayPointIndex;
	}

}
