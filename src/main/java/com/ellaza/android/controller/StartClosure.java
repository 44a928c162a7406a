/*
 * Casts the controller and join point from state and calls startBody, which commits an
 * electronic-eye start only while it is inactive.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StartClosure extends AroundClosure {
	public StartClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.startBody((ElectronEyeController) state[0], (JoinPoint) state[1]);
		return null;
	}
}
