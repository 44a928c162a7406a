/*
 * Around closure for the hide event: run ignores its own arguments and calls
 * sendFogPanelHideEventBody with the controller and join point stored at indexes 0 and 1.
 */
package com.fenmerex.navi.util.foglayer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class SendFogPanelHideEventClosure extends AroundClosure {
	public SendFogPanelHideEventClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		FogPanelController.sendFogPanelHideEventBody((FogPanelController) state[0],  (JoinPoint) state[1]);
		return null;
	}
}
