/*
 * Runs setCheckUpdateModelBody when ControllerAspect proceeds with the setCheckUpdateModel join
 * point; the state array holds the controller, the new CheckUpdateModel and the join point at
 * indexes 0 to 2.
 */
package com.ellaza.android.controller;

import com.fenmerex.navi.model.CheckUpdateModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SoftwareUpdateController$AjcClosure5 extends
		AroundClosure {
	public SoftwareUpdateController$AjcClosure5(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		SoftwareUpdateController ajc$this_ = (SoftwareUpdateController) state[0];
		CheckUpdateModel checkUpdateModel = (CheckUpdateModel) state[1];

		SoftwareUpdateController.setCheckUpdateModelBody(ajc$this_,
				checkUpdateModel, (JoinPoint) state[2]);
		return null;
	}
}
