package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.util.listener.Listener;

import k.a.b.a.a;

/**
 * Closure the aspect runs for addGpsStatusChangedListener. The state order is controller,
 * listener, join point, matching the array built in that method.
 */
public class GpsInfoController$AddGpsStatusChangedListenerClosure extends a {
    public GpsInfoController$AddGpsStatusChangedListenerClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GpsInfoController.addGpsStatusChangedListenerBody((GpsInfoController)state[0], (Listener.SuccinctListener)state[1], (k.a.a.a)state[2]);
        return null;
    }
}
