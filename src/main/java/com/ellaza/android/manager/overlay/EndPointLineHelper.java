/*
 * Singleton that keeps the end-point line overlay in step with navigation. On creation it
 * subscribes to smoothed navigation data. Each sample received while navigating passes the car
 * point to EndPointLineOverlayManager and redraws. initData loads the current route into that
 * manager, and updateMap clears the overlay during untracked or walking navigation and redraws it
 * otherwise.
 */
package com.ellaza.android.manager.overlay;

import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.listener.NaviSmoothDataInfo;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;

public class EndPointLineHelper {
	public NaviManager naviManager = NaviManager.getInstance();
	public NaviRouteManager naviRouteManager = NaviRouteManager.getInstance();
	public EndPointLineOverlayManager endPointLineOverlayManager = EndPointLineOverlayManager.getInstance();
	
	public final NaviSmoothListener naviSmoothListener = new NaviSmoothListener();

	private EndPointLineHelper() {
		naviManager.addNaviSmoothListener(naviSmoothListener);
	}
	
	public static EndPointLineHelper getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public static final class InstanceHolder {
		/**
		 * Created lazily on the first getInstance through the holder class, so the listener is
		 * subscribed exactly once.
		 */
		public static final EndPointLineHelper INSTANCE = new EndPointLineHelper();
	}
	
	public void initData() {
		endPointLineOverlayManager.initData(naviRouteManager.getRouteInfo());
	}
	
	public void updateMap() {
		if(NaviStatus.UNTRACK_NAVI.isActive() || NaviStatus.NAVI_WALK.isActive()) {
			endPointLineOverlayManager.clearMap();
		} else {
			endPointLineOverlayManager.updateMap();
		}
	}

	
	/**
	 * 导航平滑数据监听，导航中更新自车位置并刷新终点连线
	 */
	public class NaviSmoothListener implements Listener.GenericListener<NaviSmoothDataInfo> {
		private NaviSmoothListener() {
		}

		@Override
		public void onEvent(final NaviSmoothDataInfo eventInfo) {
			if (NaviStatus.NAVIGATING.isActive()) {
				// The car point is set before updateMap so the redraw uses the new position.
				endPointLineOverlayManager.setMyPoint(eventInfo.getCarPoint());
				updateMap();
			}
		}
	}
}
