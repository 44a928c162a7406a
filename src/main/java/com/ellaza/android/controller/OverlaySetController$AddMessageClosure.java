/*
 * Packages a deferred call to OverlaySetController.addMessageBody as an AspectJ AroundClosure, so
 * around advice can proceed with it later.
 */
package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class OverlaySetController$AddMessageClosure extends AroundClosure {
    public OverlaySetController$AddMessageClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array is read by position (controller, boxed int, Poi, Poi.Key, join point),
        // and building it in another order fails the casts.
        OverlaySetController.addMessageBody((OverlaySetController) state[0], Conversions.intValue(state[1]), (Poi) state[2],
                (Poi.Key) state[3], (JoinPoint) state[4]);
        return null;
    }
}
