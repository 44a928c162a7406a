/*
 * Integer codes naming the route manager page and its set-home and set-company pages.
 */
package com.fenmerex.navi.viewer.widget;

public class PageDataType {
	public static final int PAGE_TYPE_ROUTE_MANAGER = 100001;
	public static final int PAGE_TYPE_ROUTE_MANAGER_SET_HOME = 100002;
	
	public static final int PAGE_TYPE_ROUTE_MANAGER_SET_COMPANY = 100003;
}
