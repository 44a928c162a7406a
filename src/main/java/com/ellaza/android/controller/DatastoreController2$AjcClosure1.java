package com.ellaza.android.controller;

import k.a.b.a.a;

/**
 * Runs the setOnStatusChangeListener body using only the state captured at construction; the args
 * passed to run are ignored.
 */
public class DatastoreController2$AjcClosure1 extends a {
    public DatastoreController2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots must keep this order: controller, listener, then the third value passed through
        // unchanged.
        DatastoreController2.setOnStatusChangeListener_aroundBody0((DatastoreController2) state[0], (DatastoreController2.OnDatastoreItemStatusChangeListener) state[1], (k.a.a.a) state[2]);
        return null;
    }
}
