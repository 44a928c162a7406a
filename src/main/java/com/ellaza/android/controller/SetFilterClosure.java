/*
 * Calls setFilterBody with the controller, the int array, the unboxed warning flag and the join
 * point, read from state in the order setFilter packed them.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetFilterClosure extends AroundClosure {
	public SetFilterClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.setFilterBody((ElectronEyeController) state[0], (int[]) state[1],
				Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
		return null;
	}
}
