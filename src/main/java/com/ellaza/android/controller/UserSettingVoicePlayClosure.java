package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class UserSettingVoicePlayClosure extends AroundClosure {
	public UserSettingVoicePlayClosure(Object[] args) {
		super(args);
	}
	
	/**
	 * state[1] is the boxed playState, passed through Conversions.booleanValue; state[2] is the join point.
	 */
	public Object run(Object[] args) {
		UserSettingController.setNaviVoicePlayState_aroundBody0((UserSettingController) state[0],Conversions.booleanValue(state[1]),(JoinPoint) state[2]);return null;
	}
}
