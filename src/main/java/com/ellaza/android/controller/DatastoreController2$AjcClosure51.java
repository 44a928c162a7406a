package com.ellaza.android.controller;

import java.util.List;

import k.a.b.a.a;

public class DatastoreController2$AjcClosure51 extends a {
	public DatastoreController2$AjcClosure51(Object[] objects) {
		super(objects);
	}

	@Override
	public Object run(Object[] objects) {
		Object[] state = this.state;
		// Five slots: controller, list, value for h.g.a.E, value for h.g.a.j, last object.
		DatastoreController2.resumeAllDownloadsInner_aroundBody50((DatastoreController2) state[0], (List) state[1], h.g.a.E(state[2]), h.g.a.j(state[3]), (k.a.a.a) state[4]);
		return null;
	}
}
