package com.fenmerex.navi.util.foglayer;

import k.a.b.a.a;

/**
 * Runs hideFogPanelBody; state is the controller, then the join point.
 */
public class HideFogPanelClosure extends a {
	public HideFogPanelClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) throws Throwable {
		Object[] state = this.state;
		FogPanelController.hideFogPanelBody((FogPanelController) state[0],  (k.a.a.a) state[1]);
		return null;
	}
}
