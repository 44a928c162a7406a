/*
 * Carries a ReportChoosePointController and its JoinPoint so ControllerAspect can run the
 * panel-event body later through run.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

/**
 * sendAnnotationPanelEvent 的切面闭包
 */ 
public class AnnotationPanelEventClosure extends AroundClosure{
	public AnnotationPanelEventClosure(Object[] args) {
		super(args);
	}
	public Object run(Object[] args) {
		Object[] state = this.state;
		// Index 0 holds the controller and index 1 the join point, and the args parameter is
		// ignored.
		ReportChoosePointController.sendAnnotationPanelEvent_aroundBody0((ReportChoosePointController) state[0], (JoinPoint) state[1]);
		return null;
	}
}
