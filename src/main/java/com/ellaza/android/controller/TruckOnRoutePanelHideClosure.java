package com.ellaza.android.controller;

import k.a.b.a.a;

public class TruckOnRoutePanelHideClosure extends a {
	public TruckOnRoutePanelHideClosure(Object[] args) {
		super(args);
	}
	
	/**
	 * state[0] is the controller and state[1] the join point, matching the args order built by
	 * hideTruckOnRoutePanel.
	 */
	public Object run(Object[] args) throws Throwable {
		TruckOnRoutePanelController.hideTruckOnRoutePanel_aroundBody0((TruckOnRoutePanelController) state[0],(k.a.a.a) state[1]);return null;
	}
}
