/*
 * Describes a POI search along a route: a center point, a keyword (the constants give category
 * words for it) and the RouteBase to search along. The response type is fixed to TYPE_ALONG_ROUTE.
 */
package com.ellaza.android.query.poisearch.input;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.android.query.poisearch.utils.EnumRespType;
import com.ellaza.navi.RouteBase;

public class ParamAlongRoutePoiSearch extends AbsParam implements Cloneable {
	// 加油站
	final public static String SEARCH_TYPE_GAS_STATION = "加油站";
	// 加气站
	final public static String SEARCH_TYPE_CNG = "加气站";
	// 加水站
	final public static String SEARCH_TYPE_WATER_ADD = "加水站";
	// 美食
	final public static String SEARCH_TYPE_FOOD = "美食";
	// 高速服务区
	final public static String SEARCH_TYPE_SERVICE = "高速服务区";
	//  宾馆
	final public static String SEARCH_TYPE_REST = "宾馆";
	//  汽车维修
	final public static String SEARCH_TYPE_CAR_SERVICE = "汽车维修";
	//  超限超载检测站
	final public static String SEARCH_TYPE_CAR_CHECK = "超限超载检测站";





	/**
	 * Set only through the constructor; there is no setter, and clone shares the same instance.
	 */
	private RouteBase routeBase;

	private int pageSize;


	public RouteBase getRouteBase() {
		return routeBase;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public ParamAlongRoutePoiSearch(Point center, String keyword,RouteBase routeBase) {
		this.respType = EnumRespType.TYPE_ALONG_ROUTE;
		setCenter(center);
		setKeyword(keyword);
		this.routeBase = routeBase;
	}

	public boolean isParamValid() {
		return getCenter() != null && !TextUtils.isEmpty(getKeyword()) && routeBase != null;
	}

	/**
	 * super.clone copies fields shallowly, so the center Point is replaced with a new one to keep
	 * the two objects from sharing it; a null center makes this throw NullPointerException.
	 */
	public Object clone() throws CloneNotSupportedException {
		ParamAlongRoutePoiSearch clone = (ParamAlongRoutePoiSearch) super.clone();
		Point pointTemp = new Point(super.getCenter().x, super.getCenter().y);
		clone.setCenter(pointTemp);
		return clone;
	}
}
