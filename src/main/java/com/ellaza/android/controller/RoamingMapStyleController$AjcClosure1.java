/*
 * Runs the body of RoamingMapStyleController.setRoamingMapStyle(int) when ControllerAspect
 * proceeds with its join point; the state array holds the controller, the boxed index and the join
 * point, in that order.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RoamingMapStyleController$AjcClosure1 extends AroundClosure {
	public RoamingMapStyleController$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) throws Throwable {
		Object[] state = this.state;
		RoamingMapStyleController ajc$this_ = (RoamingMapStyleController) state[0];
		// Unboxes the Integer that the caller stored with Conversions.intObject.
		int index = Conversions.intValue(state[1]);

		RoamingMapStyleController.setRoamingMapStyleByIndexBody(ajc$this_,
				index, (JoinPoint) state[2]);
		return null;
	}
}
