/*
 * Defers a call to OverlaySetController.setmIsShowFavBody for AspectJ around advice, holding the
 * boolean flag boxed in the state array.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class OverlaySetController$SetmIsShowFavClosure extends AroundClosure {
    public OverlaySetController$SetmIsShowFavClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Conversions.booleanValue turns slot 1 back into a primitive boolean before the call.
        OverlaySetController.setmIsShowFavBody((OverlaySetController) state[0], Conversions.booleanValue(state[1]),
                (JoinPoint) state[2]);
        return null;
    }
}
