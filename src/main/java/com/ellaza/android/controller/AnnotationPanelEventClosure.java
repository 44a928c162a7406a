package com.ellaza.android.controller;

import k.a.b.a.a;

/**
 * sendAnnotationPanelEvent 的切面闭包
 */ 
public class AnnotationPanelEventClosure extends a{
	public AnnotationPanelEventClosure(Object[] args) {
		super(args);
	}
	public Object run(Object[] args) {
		Object[] state = this.state;
		// State was packed by sendAnnotationPanelEvent: controller at 0, join point at 1.
		ReportChoosePointController.sendAnnotationPanelEvent_aroundBody0((ReportChoosePointController) state[0], (k.a.a.a) state[1]);
		return null;
	}
}
