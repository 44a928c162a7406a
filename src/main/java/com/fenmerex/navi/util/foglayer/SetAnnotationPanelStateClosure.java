/*
 * Around closure for setting the panel state: run calls setAnnotationPanelStateBody with the
 * controller, the FogPPanelEvent and the join point stored at indexes 0, 1 and 2, and ignores its
 * own arguments.
 */
package com.fenmerex.navi.util.foglayer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class SetAnnotationPanelStateClosure extends AroundClosure {
	public SetAnnotationPanelStateClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		FogPanelController.setAnnotationPanelStateBody((FogPanelController) state[0],  (FogPanelController.FogPPanelEvent) state[1], (JoinPoint) state[2]);
		return null;
	}
}
