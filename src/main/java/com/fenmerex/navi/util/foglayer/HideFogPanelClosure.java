/*
 * Around closure for hiding the panel: run ignores its own arguments and calls hideFogPanelBody
 * with the controller and join point stored at indexes 0 and 1.
 */
package com.fenmerex.navi.util.foglayer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class HideFogPanelClosure extends AroundClosure {
	public HideFogPanelClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) throws Throwable {
		Object[] state = this.state;
		FogPanelController.hideFogPanelBody((FogPanelController) state[0],  (JoinPoint) state[1]);
		return null;
	}
}
