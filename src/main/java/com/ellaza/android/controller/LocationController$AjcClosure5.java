/*
 * Lets AspectJ around advice proceed into LocationController.init_aroundBody4, replaying the
 * controller, Android Context and join point saved in state.
 */
package com.ellaza.android.controller;

import android.content.Context;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class LocationController$AjcClosure5 extends AroundClosure {
    public LocationController$AjcClosure5(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args passed to run are ignored, and the advice always gets null back.
        LocationController.init_aroundBody4((LocationController)state[0], (Context)state[1], (JoinPoint)state[2]);
        return null;
    }
}
