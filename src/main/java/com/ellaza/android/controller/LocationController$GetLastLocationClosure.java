package com.ellaza.android.controller;

import k.a.b.a.a;

/**
 * Closure the aspect runs for getLastLocation. The state order is controller, callback, join
 * point.
 */
public class LocationController$GetLastLocationClosure extends a {
    public LocationController$GetLastLocationClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LocationController.getLastLocationBody((LocationController)state[0], (LocationController.ReverseBack)state[1], (k.a.a.a)state[2]);
        return null;
    }
}
