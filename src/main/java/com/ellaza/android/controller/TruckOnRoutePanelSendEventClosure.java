/*
 * Lets AspectJ around advice proceed into sendTruckOnRouteEvent_aroundBody4, ignoring run's args;
 * the controller and join point come from state indexes 0 and 1, and run returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class TruckOnRoutePanelSendEventClosure extends AroundClosure {
	public TruckOnRoutePanelSendEventClosure(Object[] args) {
		super(args);
	}
	
	public Object run(Object[] args) {
		TruckOnRoutePanelController.sendTruckOnRouteEvent_aroundBody4((TruckOnRoutePanelController) state[0],(JoinPoint) state[1]);return null;
	}
}
