/*
 * Pairs the former route with the current one so both travel together as one value.
 */
package com.ellaza.navi;

public class RouteWandererRouteChangeParam {

	public RouteBase formerRoute;

	public RouteBase currentRoute;

	public RouteWandererRouteChangeParam(RouteBase formerRoute,
			RouteBase currentRoute) {
		this.formerRoute = formerRoute;
		this.currentRoute = currentRoute;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("RouteWandererRouteChangeParam{");
		// Both routes must be non-null before toString is called, or it throws
		// NullPointerException.
		sb.append("formerRoute=").append(formerRoute.toString());
		sb.append(", currentRoute=").append(currentRoute.toString());
		sb.append('}');
		return sb.toString();
	}

}
