/*
 * Lets AspectJ around advice proceed into LocationController.forceUpdateMode_aroundBody8 with the
 * controller, a flag and the join point saved in state.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class LocationController$AjcClosure9 extends AroundClosure {
    public LocationController$AjcClosure9(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Because state is an Object array, the flag sits in it boxed, and
        // Conversions.booleanValue turns it back into a primitive boolean.
        LocationController.forceUpdateMode_aroundBody8((LocationController)state[0], Conversions.booleanValue(state[1]), (JoinPoint)state[2]);
        return null;
    }
}
