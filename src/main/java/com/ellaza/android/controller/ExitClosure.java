/*
 * Calls exitBody with the controller and join point cast from its two state slots; run always
 * returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExitClosure extends AroundClosure {
	public ExitClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.exitBody((ElectronEyeController) state[0], (JoinPoint) state[1]);
		return null;
	}
}
