package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class UserSettingElectronIconClosure extends AroundClosure {
	public UserSettingElectronIconClosure(Object[] args) {
		super(args);
	}
	
	/**
	 * state[1] is the boxed state flag, passed through Conversions.booleanValue; state[2] is the join point.
	 */
	public Object run(Object[] args) throws Throwable {
		UserSettingController.setElectronIconState_aroundBody2((UserSettingController) state[0],Conversions.booleanValue(state[1]),(JoinPoint) state[2]);return null;
	}
}
