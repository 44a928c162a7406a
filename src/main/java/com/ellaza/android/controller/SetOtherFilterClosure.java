/*
 * Calls setOtherFilterBody with the controller, the warn flag unboxed through Conversions, and the
 * join point, all read from state in the order setOtherFilter stored them.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetOtherFilterClosure extends AroundClosure {
	public SetOtherFilterClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.setOtherFilterBody((ElectronEyeController) state[0], Conversions.booleanValue(state[1]),
				(JoinPoint) state[2]);
		return null;
	}
}
