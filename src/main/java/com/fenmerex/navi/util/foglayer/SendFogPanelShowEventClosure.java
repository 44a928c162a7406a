/*
 * Around closure for the show event: run ignores its own arguments and calls
 * sendFogPanelShowEventBody with the controller and join point stored at indexes 0 and 1.
 */
package com.fenmerex.navi.util.foglayer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class SendFogPanelShowEventClosure extends AroundClosure {
	public SendFogPanelShowEventClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		FogPanelController.sendFogPanelShowEventBody((FogPanelController) state[0],  (JoinPoint) state[1]);
		return null;
	}
}
