/*
 * Decides whether the main map and the small map show the current navigation routes, based on
 * NaviStatus, and hands the work to RouteOverlayManager. Main-map routes come from
 * NaviRouteManager's route list and selected index. The small map is refreshed each time it
 * reports being shown.
 */
package com.ellaza.android.manager.overlay;

import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;

public class RouteOverlayHelper {

	public final SmallMapManager smallMapManager = SmallMapManager.getInstance();
	public final Listener.SuccinctListener smallMapShownListener = new MySmallMapShownListener();

	public RouteOverlayManager routeOverlayManager;
	public NaviRouteManager naviRouteManager;

	public static final class InstanceHolder {
		public static final RouteOverlayHelper INSTANCE = new RouteOverlayHelper();
	}

	public static RouteOverlayHelper getInstance() {

		return InstanceHolder.INSTANCE;
	}

	private RouteOverlayHelper() {

		this.routeOverlayManager = RouteOverlayManager.getInstance();
		this.naviRouteManager = NaviRouteManager.getInstance();
		smallMapManager.addShownListener(smallMapShownListener);

	}

	public void updateMap() {

		// Outside navigation-related states the main map is cleared; otherwise every route is
		// redrawn, and the selected index tells which route is highlighted.
		if (!NaviStatus.NAVI_RELATED.isActive()) {
			routeOverlayManager.clearMap();
		} else {
			routeOverlayManager.updateMap(naviRouteManager.getRouteInfos(), naviRouteManager.getSelectedRouteIndex());
		}
	}

	public class MySmallMapShownListener implements Listener.SuccinctListener {

		private MySmallMapShownListener() {
		}
		
		@Override
		public void onEvent() {
			
			if (smallMapManager.isShow()) {
				updateSmallMap();
			}
		}
		
	}
	 public void updateSmallMap() {

	 // Routes are cleared whenever navigation is inactive. They are drawn only when navigation is
	 // active and the small map is visible.
	 if (!NaviStatus.NAVIGATING.isActive()) {
	 routeOverlayManager.clearSmallMap();
	 } else if(smallMapManager.isShow()){
	 routeOverlayManager.updateSmallMap();
	 }
	 }

}
