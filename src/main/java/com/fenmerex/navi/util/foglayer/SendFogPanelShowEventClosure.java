package com.fenmerex.navi.util.foglayer;

import k.a.b.a.a;

/**
 * Runs sendFogPanelShowEventBody; state is the controller, then the join point.
 */
public class SendFogPanelShowEventClosure extends a {
	public SendFogPanelShowEventClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		FogPanelController.sendFogPanelShowEventBody((FogPanelController) state[0],  (k.a.a.a) state[1]);
		return null;
	}
}
