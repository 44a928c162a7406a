/*
 * Rebuilds the checkAutoElectronEye call from state: the controller, the unboxed back flag and the
 * join point go to checkAutoElectronEyeBody, and run returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CheckAutoElectronEyeClosure extends AroundClosure {
	public CheckAutoElectronEyeClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.checkAutoElectronEyeBody((ElectronEyeController) state[0], Conversions.booleanValue(state[1]),
				(JoinPoint) state[2]);
		return null;
	}
}
