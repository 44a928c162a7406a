package com.ellaza.android.controller;

import k.a.b.a.a;

/**
 * getCursorPointPoiObject 的切面闭包
 */ 
public class CursorPointClosure extends a{
	public CursorPointClosure(Object[] args) {
		super(args);
	}
	public Object run(Object[] args) throws Throwable {
		Object[] state = this.state;
		// State was packed by getCursorPointPoiObject: controller at 0, join point at 1.
		ReportChoosePointController.getCursorPointPoiObject_aroundBody4((ReportChoosePointController) state[0], (k.a.a.a) state[1]);
		return null;
	}
}
