/*
 * Defers a call to OverlaySetController.sendListener_aroundBody2 as an AspectJ AroundClosure, so
 * around advice can proceed with the original int argument.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class OverlaySetController$AjcClosure3 extends AroundClosure {
    public OverlaySetController$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        // Slot 1 is unboxed with Conversions.intValue, and slot 2 carries the join point.
        OverlaySetController.sendListener_aroundBody2((OverlaySetController) state[0], Conversions.intValue(state[1]),
                (JoinPoint) state[2]);
        return null;
    }
}
