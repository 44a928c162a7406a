package com.ellaza.android.controller;

import k.a.b.a.a;

/**
 * Runs the init body with the stored state. state[1] goes through h.g.a.j first, and nothing
 * thrown is caught here.
 */
public class DatastoreController2$AjcClosure11 extends a {
    public DatastoreController2$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        DatastoreController2.init_aroundBody10((DatastoreController2) state[0], h.g.a.j(state[1]), (k.a.a.a) state[2]);
        return null;
    }
}
