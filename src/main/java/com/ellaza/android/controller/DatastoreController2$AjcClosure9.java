package com.ellaza.android.controller;

import k.a.b.a.a;

public class DatastoreController2$AjcClosure9 extends a {
	public DatastoreController2$AjcClosure9(Object[] objects) {
		super(objects);
	}

	@Override
	public Object run(Object[] objects) {
		Object[] state = this.state;
		// Slot 1 must be an OnDatastoreItemStatusChangeListener or null; the cast rejects anything
		// else.
		DatastoreController2.setOnDatastoreItemStatusChangeListener_aroundBody8((DatastoreController2) state[0], (DatastoreController2.OnDatastoreItemStatusChangeListener) state[1], (k.a.a.a) state[2]);
		return null;
	}
}
