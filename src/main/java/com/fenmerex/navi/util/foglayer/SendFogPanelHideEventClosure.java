package com.fenmerex.navi.util.foglayer;

import k.a.b.a.a;

/**
 * Runs sendFogPanelHideEventBody; state is the controller, then the join point.
 */
public class SendFogPanelHideEventClosure extends a {
	public SendFogPanelHideEventClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		FogPanelController.sendFogPanelHideEventBody((FogPanelController) state[0],  (k.a.a.a) state[1]);
		return null;
	}
}
