package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

/**
 * AspectJ around closure whose run ignores its args parameter and calls
 * DatastoreController2.setOnStatusChangeListener_aroundBody0 with the controller, listener and
 * JoinPoint held in state[0], state[1] and state[2]. It always returns null.
 */
public class DatastoreController2$AjcClosure1 extends AroundClosure {
    public DatastoreController2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DatastoreController2.setOnStatusChangeListener_aroundBody0((DatastoreController2) state[0], (DatastoreController2.OnDatastoreItemStatusChangeListener) state[1], (JoinPoint) state[2]);
        return null;
    }
}
