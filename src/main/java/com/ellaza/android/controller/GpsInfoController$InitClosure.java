/*
 * Lets AspectJ around advice proceed into GpsInfoController.initBody, using the controller and
 * join point held in the closure state.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GpsInfoController$InitClosure extends AroundClosure {
    public GpsInfoController$InitClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args handed to run are ignored; only the captured state is used.
        GpsInfoController.initBody((GpsInfoController)state[0], (JoinPoint)state[1]);
        return null;
    }
}
