package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

/**
 * AspectJ around closure whose run calls DatastoreController2.onStart_aroundBody20 with the
 * controller in state[0] and the JoinPoint in state[1], returning null.
 */
public class DatastoreController2$AjcClosure21 extends AroundClosure {
    public DatastoreController2$AjcClosure21(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DatastoreController2.onStart_aroundBody20((DatastoreController2) state[0], (JoinPoint) state[1]);
        return null;
    }
}
