package com.ellaza.android.controller;

import k.a.b.a.a;

/**
 * Closure the aspect runs to execute initBody. state holds the controller and the join point.
 */
public class GpsInfoController$InitClosure extends a {
    public GpsInfoController$InitClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GpsInfoController.initBody((GpsInfoController)state[0], (k.a.a.a)state[1]);
        return null;
    }
}
