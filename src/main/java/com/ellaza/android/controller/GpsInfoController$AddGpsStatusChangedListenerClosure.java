/*
 * Lets AspectJ around advice resume a GPS status listener registration by replaying saved state
 * into GpsInfoController.addGpsStatusChangedListenerBody.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.util.listener.Listener;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GpsInfoController$AddGpsStatusChangedListenerClosure extends AroundClosure {
    public GpsInfoController$AddGpsStatusChangedListenerClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State slots are controller, listener, then join point; the args passed to run are
        // ignored and null is returned.
        GpsInfoController.addGpsStatusChangedListenerBody((GpsInfoController)state[0], (Listener.SuccinctListener)state[1], (JoinPoint)state[2]);
        return null;
    }
}
