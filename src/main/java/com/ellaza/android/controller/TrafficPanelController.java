/*
 * Tracks whether the traffic panel is showing and announces show and hide through EventManager
 * cycle events. showTrafficPanel first hides the annotation panels, then arms a back-handling flag
 * that hideTrafficPanel needs before it acts.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.core.EventManager;

public class TrafficPanelController {
	/** 面板状态枚举 */
	public enum TrafficPanelEvent {
		SHOW, DISMISS, UPDATE;
	}
	
	public static final class InstanceHolder {
		public static final TrafficPanelController trafficPanelController = new TrafficPanelController();
	}
	
	private TrafficPanelEvent trafficPanelState = TrafficPanelEvent.DISMISS;
	
	private boolean isNeedDealWithBackEvent;
	
	public boolean getTrafficPanelState() {
		// UPDATE counts as visible as well as SHOW, so only DISMISS reports false.
		return trafficPanelState == TrafficPanelEvent.SHOW || trafficPanelState == TrafficPanelEvent.UPDATE;
	}
	
	public void hideTrafficPanel() {
		// Only a hide that follows a show does anything, so repeated hides send one hide event.
		if (isNeedDealWithBackEvent) {
			isNeedDealWithBackEvent = false;
			trafficPanelState = TrafficPanelEvent.DISMISS;
			sendTrafficPanelHideEvent();
		}
	}
	
	public void sendTrafficPanelHideEvent() {
		EventManager.getInstance().sendToCycle(100402);
	}

	public void sendTrafficPanelShowEvent() {
		EventManager.getInstance().sendToCycle(100401);
	}
	
	public void showTrafficPanel() {
		// 显示本面板时，先隐藏标注面板
		AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
		AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
		isNeedDealWithBackEvent = true;
		trafficPanelState = TrafficPanelEvent.SHOW;
		sendTrafficPanelShowEvent();
	}
}
