/*
 * Carries a ReportChoosePointController and its JoinPoint so ControllerAspect can run the
 * panel-update body later through run.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

/**
 * sendAnnotationPanelUpdateEvent 的切面闭包
 */ 
public class AnnotationPanelUpdateClosure extends AroundClosure{
	public AnnotationPanelUpdateClosure(Object[] args) {
		super(args);
	}
	public Object run(Object[] args) {
		Object[] state = this.state;
		// Index 0 holds the controller and index 1 the join point, and the args parameter is
		// ignored.
		ReportChoosePointController.sendAnnotationPanelUpdateEvent_aroundBody2((ReportChoosePointController) state[0], (JoinPoint) state[1]);
		return null;
	}
}
