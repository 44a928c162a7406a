package com.ellaza.android.manager;

import com.ellaza.android.bean.NaviConfig;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RouteCollection;
import com.ellaza.navi.RouterErrorInfo;

import java.util.List;

/**
 * 算路事件的数据：算路完成时的路线集合、重新规划或探索时的路线列表与所选路线位置、失败原因，
 * 以及发起算路的路线点与导航配置。
 */
public class RouteEventInfo extends BaseEventInfo<RouteEventType> {

	private List<RouteBase> routeBase;
	private int reroutePos;
	private RouterErrorInfo routerErrorInfo;
	private RouteCollection routeCollection;
	private RoutePoisInfo routePoisInfo;
	private NaviConfig naviConfig;

	public List<RouteBase> getRouteBase() {
		return routeBase;
	}

	public void setRouteBase(List<RouteBase> routeBase) {
		this.routeBase = routeBase;
	}

	public int getReroutePos() {
		return reroutePos;
	}

	public void setReroutePos(int reroutePos) {
		this.reroutePos = reroutePos;
	}

	public void setRouterErrorInfo(RouterErrorInfo routerErrorInfo) {
		this.routerErrorInfo = routerErrorInfo;
	}

	public RouteCollection getRouteCollection() {
		return routeCollection;
	}

	public void setRouteCollection(RouteCollection routeCollection) {
		this.routeCollection = routeCollection;
	}

	public RoutePoisInfo getRoutePoisInfo() {
		return routePoisInfo;
	}

	public void setRoutePoisInfo(RoutePoisInfo routePoisInfo) {
		this.routePoisInfo = routePoisInfo;
	}

	public NaviConfig getNaviConfig() {
		return naviConfig;
	}

	public void setNaviConfig(NaviConfig naviConfig) {
		this.naviConfig = naviConfig;
	}

	@Override
	public String toString() {
		return "RouteEventInfo{event=" + getEvent() + ", reroutePos=" + reroutePos
				+ ", routerErrorInfo=" + routerErrorInfo + '}';
	}
}
