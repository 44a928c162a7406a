/*
 * Casts the controller and join point from its two state slots and calls clearAllUserBody; the
 * args parameter of run is ignored.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClearAllUserClosure extends AroundClosure {
	public ClearAllUserClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.clearAllUserBody((ElectronEyeController) state[0], (JoinPoint) state[1]);
		return null;
	}
}
