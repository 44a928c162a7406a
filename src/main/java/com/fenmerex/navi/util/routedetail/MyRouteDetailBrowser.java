/*
 * Wraps the SDK route detail browser so that a load callback is passed on to one listener along
 * with a RouteInfo. Every instance is also kept in a static list so that clearAll can destroy all
 * of them at once. A listener must be set before loading finishes, and removing it makes later
 * callbacks do nothing.
 */
package com.fenmerex.navi.util.routedetail;

import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RouteDetailBrowser;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* @ClassName: MyRouteDetailBrowser 
* @Description: 路径信息 
*
 */
public class MyRouteDetailBrowser extends RouteDetailBrowser {

	public MyRouteDetailBrowser(RouteBase route) {
		super(route);
		// Registration happens in the constructor, so every instance stays referenced by the
		// static list until clearAll runs, including instances never given a listener.
		routeDetailBrowsers.add(this);
	}

	/**
	 * Holds the route info and listener as one pair; null means callbacks are not forwarded.
	 */
	private MyRouteDetailParam mMyRouteDetailParam;

	@Override
	protected void onRouteDetailLoaded(int loadType, int routeId, boolean over) {
		// Forwarding needs the pair and both of its parts to be non-null; otherwise the callback
		// is dropped and is not replayed to a listener set later.
		if (mMyRouteDetailParam != null
				&& mMyRouteDetailParam.listener != null
				&& mMyRouteDetailParam.routeInfo != null) {
			mMyRouteDetailParam.listener.onRouteDetailBrowserLoaded(this,
					mMyRouteDetailParam.routeInfo, loadType, routeId, over);
		}

	}

	public void setRouteDetailBrowserLoadedListener(RouteInfo routeInfo,
			MyRouteDetailBrowserLoadedListener mMyRouteDetailBrowserLoadedListener) {
		// A new pair replaces any earlier one, so only the most recently set listener receives
		// callbacks.
		mMyRouteDetailParam = new MyRouteDetailParam();
		mMyRouteDetailParam.routeInfo = routeInfo;
		mMyRouteDetailParam.listener = mMyRouteDetailBrowserLoadedListener;
	}
	

	public void removeRouteDetailBrowserLoadedListener() {
		mMyRouteDetailParam = null;
	}

	private class MyRouteDetailParam {
		public RouteInfo routeInfo;
		public MyRouteDetailBrowserLoadedListener listener;
	}

	public static interface MyRouteDetailBrowserLoadedListener {
		public void onRouteDetailBrowserLoaded(
				RouteDetailBrowser detailBrowser, RouteInfo route, int type,
				int successRouteId, boolean over);
	}

	private static List<RouteDetailBrowser> routeDetailBrowsers = new ArrayList<RouteDetailBrowser>();

	/**
	 * Destroys every registered browser that is not null, then empties the list, so these
	 * instances are no longer tracked afterwards.
	 */
	public static void clearAll() {
		for (RouteDetailBrowser routeDetailBrowser : routeDetailBrowsers) {			
			if (routeDetailBrowser != null) {
				routeDetailBrowser.destroy();	
			}
		}
		routeDetailBrowsers.clear();

	}
}
