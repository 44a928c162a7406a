/*
 * Unboxes the int mode from state slot 1 and calls setFilterModeBody with the controller and join
 * point around it, returning null because the method is void.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetFilterModeClosure extends AroundClosure {
	public SetFilterModeClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.setFilterModeBody((ElectronEyeController) state[0], Conversions.intValue(state[1]),
				(JoinPoint) state[2]);
		return null;
	}
}
