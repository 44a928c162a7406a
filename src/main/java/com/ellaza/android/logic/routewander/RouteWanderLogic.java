/*
 * Tracks distance and elapsed time for random cruising, driven by events from the RouteWanderer
 * singleton. init registers the listener and destroy removes it. start enables wandering and
 * records the start time; stop disables it and zeroes the totals. Progress events add only the
 * increase in the engine's per-route travelled distance to a running total, with passedDis as the
 * baseline shared between events. A route-change event resets that baseline to zero.
 */
package com.ellaza.android.logic.routewander;

import com.fenmerex.navi.utils.NaviUtils;
import com.ellaza.navi.RouteWanderer;
import com.ellaza.navi.RouteWandererProgress;
import com.ellaza.navi.RouteWandererRouteChangeParam;

/**
 * 随机巡航
 */
public class RouteWanderLogic {
	static RouteWanderLogic g_instance;

	private long totalDis = 0l;
	private long totalTime = 0l;
	private long passedDis = 0;
	private long startTimeStamp = 0l;

	public static RouteWanderLogic getInstance() {
		if (g_instance == null) {
			g_instance = new RouteWanderLogic();
		}
		return g_instance;
	}

	private RouteWanderer.RouteWandererListener routeWandererListener = new RouteWanderer.RouteWandererListener() {

		@Override
		public void onRouteWandererEventReceived(int eventType, Object data) {
			if (eventType == RouteWanderer.RouteWandererEvent.currentRouteChanged) {
				RouteWandererRouteChangeParam routeWandererRouteChangeParam = (RouteWandererRouteChangeParam) data;
				// 随机巡航当前路径发生变化
				passedDis = 0;//重置当前道路行驶历程
			} else if (eventType == RouteWanderer.RouteWandererEvent.progressChanged) {
				RouteWandererProgress routeWandererProgress = (RouteWandererProgress) data;
				// Example: readings of 500 then 800 add 300 to totalDis. After a route change
				// resets the baseline, a reading of 200 adds 200.
				long currentPassedDis = routeWandererProgress.travelledDistance - passedDis;//计算当前走行里程数
				passedDis = routeWandererProgress.travelledDistance;//记录下当前里程，与下次里程做对比差值
				totalDis += currentPassedDis;//累积里程
				// Whole seconds since start set startTimeStamp; integer division drops the
				// remainder, so 2500 ms gives 2.
				totalTime = (System.currentTimeMillis()-startTimeStamp)/1000;//累计时间
			}
		}
	};

	public void init() {
		RouteWanderer.getInstance().addListener(routeWandererListener);
	}

	public void destroy() {
		RouteWanderer.getInstance().removeListener(routeWandererListener);
	}

	public void start() {
		NaviUtils.cruisePlayOpen();
		RouteWanderer.getInstance().enable(true);
		startTimeStamp = System.currentTimeMillis();
	}

	public void stop() {
		NaviUtils.cruisePlayInit();
		RouteWanderer.getInstance().enable(false);
		totalDis = 0l;
		totalTime = 0l;
	}

	public boolean isEnable() {
		return RouteWanderer.getInstance().isEnabled();
	}

	public long getTotalDis() {
		return totalDis;
	}

	public long getTotalTime() {
		return totalTime;
	}

	public long getPassedDis() {
		return passedDis;
	}
}
