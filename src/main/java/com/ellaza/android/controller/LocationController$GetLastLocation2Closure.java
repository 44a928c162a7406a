package com.ellaza.android.controller;

import k.a.b.a.a;

/**
 * Closure the aspect runs for getLastLocation2. The state order is controller, callback, join
 * point.
 */
public class LocationController$GetLastLocation2Closure extends a {
    public LocationController$GetLastLocation2Closure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LocationController.getLastLocation2Body((LocationController)state[0], (LocationController.ReverseBack)state[1], (k.a.a.a)state[2]);
        return null;
    }
}
