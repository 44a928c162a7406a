/*
 * Passes the controller, the unboxed camera flag and the join point from state slots 0 to 2 into
 * setCameraTypeBody, keeping the slot order setCameraType used.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetCameraTypeClosure extends AroundClosure {
	public SetCameraTypeClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.setCameraTypeBody((ElectronEyeController) state[0], Conversions.booleanValue(state[1]),
				(JoinPoint) state[2]);
		return null;
	}
}
