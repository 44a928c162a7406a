/*
 * Two-slot state, controller then join point, is cast back and passed to
 * clearSpeedingWarningCountBody; run ignores its own args and returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClearSpeedingWarningCountClosure extends AroundClosure {
	public ClearSpeedingWarningCountClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.clearSpeedingWarningCountBody((ElectronEyeController) state[0], (JoinPoint) state[1]);
		return null;
	}
}
