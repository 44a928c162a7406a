/*
 * Lets AspectJ around advice proceed into hideTruckOnRoutePanel_aroundBody0, ignoring run's args;
 * state must hold the controller at index 0 and the join point at index 1.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class TruckOnRoutePanelHideClosure extends AroundClosure {
	public TruckOnRoutePanelHideClosure(Object[] args) {
		super(args);
	}
	
	public Object run(Object[] args) throws Throwable {
		TruckOnRoutePanelController.hideTruckOnRoutePanel_aroundBody0((TruckOnRoutePanelController) state[0],(JoinPoint) state[1]);return null;
	}
}
