/*
 * Runs setExistUpdateBody when ControllerAspect proceeds with the setExistUpdate join point; the
 * state array holds the controller, the boxed flag and the join point, in that order.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SoftwareUpdateController$AjcClosure7 extends
		AroundClosure {
	public SoftwareUpdateController$AjcClosure7(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		SoftwareUpdateController ajc$this_ = (SoftwareUpdateController) state[0];
		boolean isExistUpdate = Conversions.booleanValue(state[1]);

		SoftwareUpdateController.setExistUpdateBody(ajc$this_, isExistUpdate,
				(JoinPoint) state[2]);
		return null;
	}
}
