package com.ellaza.android.controller;

import k.a.b.a.a;

public class UserSettingVoicePlayClosure extends a {
	public UserSettingVoicePlayClosure(Object[] args) {
		super(args);
	}
	
	/**
	 * state[1] is the boxed playState, passed through h.g.a.j; state[2] is the join point.
	 */
	public Object run(Object[] args) {
		UserSettingController.setNaviVoicePlayState_aroundBody0((UserSettingController) state[0],h.g.a.j(state[1]),(k.a.a.a) state[2]);return null;
	}
}
