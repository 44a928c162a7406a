package com.ellaza.android.controller;

import android.content.Context;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

/**
 * Closure the aspect runs for init. The state order is controller, context, join point.
 */
public class LocationController$InitClosure extends AroundClosure {
    public LocationController$InitClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LocationController.initBody((LocationController)state[0], (Context)state[1], (JoinPoint)state[2]);
        return null;
    }
}
