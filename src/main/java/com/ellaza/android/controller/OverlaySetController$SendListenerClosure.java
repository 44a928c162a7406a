/*
 * Carries the arguments packed by OverlaySetController.sendListener and, when ControllerAspect
 * proceeds, unpacks them to call sendListenerBody.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OverlaySetController$SendListenerClosure extends AroundClosure {
    public OverlaySetController$SendListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        // Indices follow sendListener's args array; Conversions.intValue unboxes the category
        // flag.
        OverlaySetController.sendListenerBody((OverlaySetController) this.state[0], Conversions.intValue(this.state[1]), (JoinPoint) this.state[2]);
        return null;
    }
}
