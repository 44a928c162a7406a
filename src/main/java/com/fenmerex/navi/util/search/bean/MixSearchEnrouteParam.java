package com.fenmerex.navi.util.search.bean;

import android.graphics.Point;

import com.ellaza.navi.RouteBase;

/**
 * 沿途搜索具体搜索类别参数
 * 可根据搜索类别选择性赋值
 */

public class MixSearchEnrouteParam {
	public Point pt;
	public int searchType;
	public RouteBase routeBase;

	/**
	 * Returns the search keyword for the current search type.
	 *
	 * @return keyword, or an empty string for an unknown type
	 */
	public String getKeyword() {
		// The type-to-keyword mapping matches MixSearchAroundParam.getKeyword, so change both
		// together.
		if (searchType == 1) {
			return "加油站";
		} else if (searchType == 3) {
			return "货车停车场";
		} else if (searchType == 2) {
			return "偷油点";
		}
		return "";
	}

	public Point getPt() {
		return pt;
	}

	public RouteBase getRouteBase() {
		return routeBase;
	}

	public int getSearchType() {
		return searchType;
	}

	public void setPt(Point pt) {
		this.pt = pt;
	}

	public void setRouteBase(RouteBase routeBase) {
		this.routeBase = routeBase;
	}

	public void setSearchType(int searchType) {
		// This only stores the type, because this class has no radius tied to the type.
		this.searchType = searchType;
	}
}
