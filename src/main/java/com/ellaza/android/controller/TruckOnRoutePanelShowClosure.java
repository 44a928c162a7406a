package com.ellaza.android.controller;

import k.a.b.a.a;

public class TruckOnRoutePanelShowClosure extends a {
	public TruckOnRoutePanelShowClosure(Object[] args) {
		super(args);
	}
	
	/**
	 * state[0] is the controller and state[1] the join point, matching the args order built by
	 * showTruckOnRoutePanel.
	 */
	public Object run(Object[] args) throws Throwable {
		TruckOnRoutePanelController.showTruckOnRoutePanel_aroundBody2((TruckOnRoutePanelController) state[0],(k.a.a.a) state[1]);return null;
	}
}
