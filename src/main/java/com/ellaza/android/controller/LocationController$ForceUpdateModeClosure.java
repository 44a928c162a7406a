package com.ellaza.android.controller;

import k.a.b.a.a;

/**
 * Closure the aspect runs for forceUpdateMode. state[1] holds the boxed flag and is turned back
 * into a boolean here.
 */
public class LocationController$ForceUpdateModeClosure extends a {
    public LocationController$ForceUpdateModeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LocationController.forceUpdateModeBody((LocationController)state[0], h.g.a.j(state[1]), (k.a.a.a)state[2]);
        return null;
    }
}
