/*
 * Replays setEyeIconShow when run: unboxes the controller, the boolean flag and the join point
 * from state slots 0 to 2 and calls setEyeIconShowBody.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetEyeIconShowClosure extends AroundClosure {
	public SetEyeIconShowClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.setEyeIconShowBody((ElectronEyeController) state[0], Conversions.booleanValue(state[1]),
				(JoinPoint) state[2]);
		return null;
	}
}
