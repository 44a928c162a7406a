package com.ellaza.android.controller;

import k.a.b.a.a;

public class TruckOnRoutePanelAdjustMapClosure extends a {
	public TruckOnRoutePanelAdjustMapClosure(Object[] args) {
		super(args);
	}
	
	/**
	 * state[1] is the boxed delayMillis, passed through h.g.a.K; state[2] is the join point.
	 */
	public Object run(Object[] args) {
		TruckOnRoutePanelController.sendTruckOnRouteAdjustMapEvent_aroundBody6((TruckOnRoutePanelController) state[0],h.g.a.K(state[1]),(k.a.a.a) state[2]);return null;
	}
}
