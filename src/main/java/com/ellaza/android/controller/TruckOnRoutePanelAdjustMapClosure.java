package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class TruckOnRoutePanelAdjustMapClosure extends AroundClosure {
	public TruckOnRoutePanelAdjustMapClosure(Object[] args) {
		super(args);
	}
	
	/**
	 * state[1] is the boxed delayMillis, passed through Conversions.longValue; state[2] is the join point.
	 */
	public Object run(Object[] args) {
		TruckOnRoutePanelController.sendTruckOnRouteAdjustMapEvent_aroundBody6((TruckOnRoutePanelController) state[0],Conversions.longValue(state[1]),(JoinPoint) state[2]);return null;
	}
}
