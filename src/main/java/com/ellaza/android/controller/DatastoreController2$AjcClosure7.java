package com.ellaza.android.controller;

import k.a.b.a.a;

public class DatastoreController2$AjcClosure7 extends a {
	public DatastoreController2$AjcClosure7(Object[] objects) {
		super(objects);
	}

	@Override
	public Object run(Object[] objects) {
		Object[] state = this.state;
		// Slot 1 goes through h.g.a.E before the call; slot 2 is passed last.
		DatastoreController2.notifyStateChange_aroundBody6((DatastoreController2) state[0], h.g.a.E(state[1]), (k.a.a.a) state[2]);
		return null;
	}
}
