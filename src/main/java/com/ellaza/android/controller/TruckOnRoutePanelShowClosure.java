/*
 * Lets AspectJ around advice proceed into showTruckOnRoutePanel_aroundBody2, ignoring run's args;
 * state must hold the controller first and the join point second, or the casts throw.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class TruckOnRoutePanelShowClosure extends AroundClosure {
	public TruckOnRoutePanelShowClosure(Object[] args) {
		super(args);
	}
	
	public Object run(Object[] args) throws Throwable {
		TruckOnRoutePanelController.showTruckOnRoutePanel_aroundBody2((TruckOnRoutePanelController) state[0],(JoinPoint) state[1]);return null;
	}
}
