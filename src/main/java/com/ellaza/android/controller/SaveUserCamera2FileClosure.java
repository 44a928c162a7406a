/*
 * Holds only the controller and join point; run casts both from state and calls
 * saveUserCamera2FileBody, returning null for the void method.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SaveUserCamera2FileClosure extends AroundClosure {
	public SaveUserCamera2FileClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.saveUserCamera2FileBody((ElectronEyeController) state[0], (JoinPoint) state[1]);
		return null;
	}
}
