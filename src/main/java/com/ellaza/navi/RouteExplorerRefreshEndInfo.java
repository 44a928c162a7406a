/*
 * Holds four public flags reporting how a route refresh ended; the constructor sets all of them
 * and toString renders them as name=value pairs.
 */
package com.ellaza.navi;

public class RouteExplorerRefreshEndInfo {
    /** 主动刷新or被动刷新 */
    public boolean isManual;
	/**是否请求成功 */
	public boolean isSucc;	
	/**主路线是否发生改变 */
	public boolean isCurrentRouteChanged;
	/** 有无新的路线添加 */
	public boolean isNewRouteAdded;
	
	
	/**
	 * Arguments go, in order, to manual, success, current route changed and new route added; all
	 * four are boolean, so a swapped call still compiles.
	 */
	public RouteExplorerRefreshEndInfo(boolean m, boolean s, boolean i, boolean c) {
		isManual = m;
		isSucc = s;
		isCurrentRouteChanged = i;
		isNewRouteAdded = c;
	}

	@Override
	public String toString() {
	    final StringBuilder sb = new StringBuilder("RouteExplorerRefreshEndInfo{");
	    sb.append("isManual=").append(isManual);
	    sb.append(", isSucc=").append(isSucc);
	    sb.append(", isCurrentRouteChanged=").append(isCurrentRouteChanged);
	    sb.append(", isNewRouteAdded=").append(isNewRouteAdded);
	    sb.append('}');
	    return sb.toString();
	}
}
