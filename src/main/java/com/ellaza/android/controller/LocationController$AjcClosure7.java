/*
 * Lets AspectJ around advice proceed into LocationController.update_aroundBody6, which takes only
 * the controller and join point from state.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class LocationController$AjcClosure7 extends AroundClosure {
    public LocationController$AjcClosure7(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only two slots are read here, so any further entries in state are ignored.
        LocationController.update_aroundBody6((LocationController)state[0], (JoinPoint)state[1]);
        return null;
    }
}
