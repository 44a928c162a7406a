package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs the init body with the stored state. state[1] goes through Conversions.booleanValue first, and nothing
 * thrown is caught here.
 */
public class DatastoreController2$AjcClosure11 extends AroundClosure {
    public DatastoreController2$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        DatastoreController2.init_aroundBody10((DatastoreController2) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
