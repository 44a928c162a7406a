/*
 * Carries a ReportChoosePointController and its JoinPoint so ControllerAspect can later run the
 * map-center lookup body.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

/**
 * getCursorPointPoiObject 的切面闭包
 */ 
public class CursorPointClosure extends AroundClosure{
	public CursorPointClosure(Object[] args) {
		super(args);
	}
	public Object run(Object[] args) throws Throwable {
		Object[] state = this.state;
		// This method declares Throwable because the body it calls does; state index 0 is the
		// controller and index 1 is the join point.
		ReportChoosePointController.getCursorPointPoiObject_aroundBody4((ReportChoosePointController) state[0], (JoinPoint) state[1]);
		return null;
	}
}
