/*
 * Runs setbForceUpdateBody when ControllerAspect proceeds with the setbForceUpdate join point; the
 * state array holds the controller, the boxed flag and the join point, in that order.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SoftwareUpdateController$AjcClosure3 extends AroundClosure {
	public SoftwareUpdateController$AjcClosure3(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		SoftwareUpdateController ajc$this_ = (SoftwareUpdateController) state[0];
		// Unboxes the Boolean that the caller stored with Conversions.booleanObject.
		boolean bForceUpdate = Conversions.booleanValue(state[1]);

		SoftwareUpdateController.setbForceUpdateBody(ajc$this_, bForceUpdate,
				(JoinPoint) state[2]);
		return null;
	}
}
