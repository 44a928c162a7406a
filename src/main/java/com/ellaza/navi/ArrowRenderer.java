/*
 * Passes a route's native handle and a description index to native arrow-update code.
 */
package com.ellaza.navi;

public class ArrowRenderer {
	private static final String TAG = "[ArrowRenderer]";
	
	public static void updateByDescriptionIndex(RouteBase route, int index){
		nativeUpdateByDescriptionIndex(route.getRouteBase(), index);
	}

	private native static void nativeUpdateByDescriptionIndex(long cppRoute, int index);
}
