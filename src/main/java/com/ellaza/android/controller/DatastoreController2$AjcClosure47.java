package com.ellaza.android.controller;

import java.util.List;

import k.a.b.a.a;

public class DatastoreController2$AjcClosure47 extends a {
	public DatastoreController2$AjcClosure47(Object[] objects) {
		super(objects);
	}

	@Override
	public Object run(Object[] objects) {
		Object[] state = this.state;
		// Slots must stay in order: controller, list, value for h.g.a.j, then the last object.
		DatastoreController2.pauseAllDownloadsInner_aroundBody46((DatastoreController2) state[0], (List) state[1], h.g.a.j(state[2]), (k.a.a.a) state[3]);
		return null;
	}
}
