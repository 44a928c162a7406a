/*
 * Lets AspectJ around advice proceed into LocationController.getLastLocation2_aroundBody2 with the
 * controller, ReverseBack callback and join point stored in state.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class LocationController$AjcClosure3 extends AroundClosure {
    public LocationController$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State must be filled in exactly this order, or the casts throw ClassCastException.
        LocationController.getLastLocation2_aroundBody2((LocationController)state[0], (LocationController.ReverseBack)state[1], (JoinPoint)state[2]);
        return null;
    }
}
