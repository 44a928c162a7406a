/*
 * Reads the controller, boxed warn flag and join point from state, unboxes the flag and calls
 * setOtherFilterWarningBody, not setOtherFilterBody; returns null since nothing is produced.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetOtherFilterWarningClosure extends AroundClosure {
	public SetOtherFilterWarningClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.setOtherFilterWarningBody((ElectronEyeController) state[0], Conversions.booleanValue(state[1]),
				(JoinPoint) state[2]);
		return null;
	}
}
