/*
 * Runs SoftwareUpdateController.initUpdateTaskBody when ControllerAspect proceeds; the state array
 * holds only the controller and the join point.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SoftwareUpdateController$AjcClosure1 extends AroundClosure {
	public SoftwareUpdateController$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		SoftwareUpdateController ajc$this_ = (SoftwareUpdateController) state[0];

		SoftwareUpdateController.initUpdateTaskBody(ajc$this_,
				(JoinPoint) state[1]);
		return null;
	}
}
