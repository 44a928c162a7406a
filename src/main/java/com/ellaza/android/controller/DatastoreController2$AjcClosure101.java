package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

/**
 * AspectJ around closure whose run calls DatastoreController2.initUpdateDataDialog_aroundBody100
 * with the controller, String and JoinPoint from state[0] to state[2], ignoring args and returning
 * null.
 */
public class DatastoreController2$AjcClosure101 extends AroundClosure {
    public DatastoreController2$AjcClosure101(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DatastoreController2.initUpdateDataDialog_aroundBody100((DatastoreController2) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
