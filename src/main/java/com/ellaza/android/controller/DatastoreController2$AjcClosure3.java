package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs the setHandleData body with the stored state. state[1] goes through Conversions.booleanValue before the
 * call.
 */
public class DatastoreController2$AjcClosure3 extends AroundClosure {
    public DatastoreController2$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DatastoreController2.setHandleData_aroundBody2((DatastoreController2) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
