package com.ellaza.android.controller;

import k.a.b.a.a;

public class TruckOnRoutePanelSendEventClosure extends a {
	public TruckOnRoutePanelSendEventClosure(Object[] args) {
		super(args);
	}
	
	/**
	 * state[0] is the controller and state[1] the join point, matching the args order built by
	 * sendTruckOnRouteEvent.
	 */
	public Object run(Object[] args) {
		TruckOnRoutePanelController.sendTruckOnRouteEvent_aroundBody4((TruckOnRoutePanelController) state[0],(k.a.a.a) state[1]);return null;
	}
}
