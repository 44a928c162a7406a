/*
 * Adapts a parameterless SuccinctListener to TMC update events, forwarding only the events that
 * belong to one given route.
 */
package com.ellaza.android.listener;

import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.navi.RouteBase;

/**
 * 封装 TMC更新事件监听简化版
 * 
 */
public class TMCWarpSuccinctListener implements Listener.GenericListener<TMCUpdateEventInfo> {

	/**
	 * 路线对象
	 */
	public RouteBase routeBase;

	/**
	 * TMC更新事件简化监听器
	 */
	public Listener.SuccinctListener succinctListener;

	/**
	 * 封装 TMC更新事件监听简化版构造
	 */
	public TMCWarpSuccinctListener(
			Listener.SuccinctListener succinctListener,
			RouteBase routeBase) {

		this.routeBase = routeBase;
		this.succinctListener = succinctListener;
	}

	/**
	 * 仅当事件的路线与本监听的路线相同时通知简化监听器
	 */
	@Override
	public void onEvent(TMCUpdateEventInfo eventInfo) {
		// Calls equals on the event's route. A null route in the event throws
		// NullPointerException, while a null routeBase field simply never matches.
		if (eventInfo.getRouteBase().equals(routeBase)) {
			succinctListener.onEvent();
		}
	}

}
