package com.ellaza.android.controller;

import k.a.b.a.a;

/**
 * sendAnnotationPanelUpdateEvent 的切面闭包
 */ 
public class AnnotationPanelUpdateClosure extends a{
	public AnnotationPanelUpdateClosure(Object[] args) {
		super(args);
	}
	public Object run(Object[] args) {
		Object[] state = this.state;
		// State was packed by sendAnnotationPanelUpdateEvent: controller at 0, join point at 1.
		ReportChoosePointController.sendAnnotationPanelUpdateEvent_aroundBody2((ReportChoosePointController) state[0], (k.a.a.a) state[1]);
		return null;
	}
}
