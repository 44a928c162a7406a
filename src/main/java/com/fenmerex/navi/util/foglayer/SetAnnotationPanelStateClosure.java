package com.fenmerex.navi.util.foglayer;

import k.a.b.a.a;

/**
 * Runs setAnnotationPanelStateBody; state is the controller, the new state, then the join point.
 */
public class SetAnnotationPanelStateClosure extends a {
	public SetAnnotationPanelStateClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		FogPanelController.setAnnotationPanelStateBody((FogPanelController) state[0],  (FogPanelController.FogPPanelEvent) state[1], (k.a.a.a) state[2]);
		return null;
	}
}
