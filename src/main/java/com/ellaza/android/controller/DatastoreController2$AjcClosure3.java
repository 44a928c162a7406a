package com.ellaza.android.controller;

import k.a.b.a.a;

/**
 * Runs the setHandleData body with the stored state. state[1] goes through h.g.a.j before the
 * call.
 */
public class DatastoreController2$AjcClosure3 extends a {
    public DatastoreController2$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DatastoreController2.setHandleData_aroundBody2((DatastoreController2) state[0], h.g.a.j(state[1]), (k.a.a.a) state[2]);
        return null;
    }
}
