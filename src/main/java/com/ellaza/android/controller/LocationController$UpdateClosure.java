package com.ellaza.android.controller;

import k.a.b.a.a;

/**
 * Closure the aspect runs for update. state holds the controller and the join point.
 */
public class LocationController$UpdateClosure extends a {
    public LocationController$UpdateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LocationController.updateBody((LocationController)state[0], (k.a.a.a)state[1]);
        return null;
    }
}
