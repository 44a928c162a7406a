/*
 * Captures a deferred call to OverlaySetController.setModeBody for AspectJ around advice, carrying
 * the requested FavoriteEvent.EventMode in its state array.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.db.FavoriteEvent;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class OverlaySetController$SetModeClosure extends AroundClosure {
    public OverlaySetController$SetModeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The mode is cast rather than unboxed, because slot 1 holds an object, not a boxed
        // primitive.
        OverlaySetController.setModeBody((OverlaySetController) state[0], (FavoriteEvent.EventMode) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
