/*
 * Holds the single flag telling whether a starting route refresh is manual or passive, with
 * toString showing it.
 */
package com.ellaza.navi;

public class RouteExplorerRefreshStartInfo {
	/** 主动刷新or被动刷新 */
	public boolean isManual;
	
	public RouteExplorerRefreshStartInfo(boolean m) {
		isManual = m;
	}
	
	@Override
	public String toString() {
	    final StringBuilder sb = new StringBuilder("RouteExplorerRefreshStartInfo{");
	    sb.append("isManual=").append(isManual);
	    sb.append('}');
	    return sb.toString();
	}
}
