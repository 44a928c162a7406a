package com.ellaza.android.controller;

import k.a.b.a.a;

public class UserSettingElectronIconClosure extends a {
	public UserSettingElectronIconClosure(Object[] args) {
		super(args);
	}
	
	/**
	 * state[1] is the boxed state flag, passed through h.g.a.j; state[2] is the join point.
	 */
	public Object run(Object[] args) throws Throwable {
		UserSettingController.setElectronIconState_aroundBody2((UserSettingController) state[0],h.g.a.j(state[1]),(k.a.a.a) state[2]);return null;
	}
}
